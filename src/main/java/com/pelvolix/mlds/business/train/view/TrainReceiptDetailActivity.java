/*
 * An Android screen for filling in or editing a training check-in form for one class. It reads the
 * class, a bus list in JSON and, in edit mode, an existing ReceiptDetailBean from the launching
 * intent. It builds one bottom picker per choice, and each picker's select callback writes
 * straight into receiptDetail as well as the matching TextView. The submit button checks the
 * mobile number and posts receiptDetail through a lazily created BaseLoadRequestHandler. onSuccess
 * tells the save reply (tag 1) from the second-unit list reply (tag 2), and the second reply
 * finishes building the unit picker.
 */
package com.pelvolix.mlds.business.train.view;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.train.bean.BusDetailBean;
import com.pelvolix.mlds.business.train.bean.ReceiptDetailBean;
import com.pelvolix.mlds.business.train.bean.SecondUnitBean;
import com.pelvolix.mlds.business.train.bean.TrainClassDetail;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.bean.UserBean;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.MapParamsUtils;
import com.pelvolix.mlds.common.utils.MapUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.BaseRequestParams;
import com.pelvolix.mlds.component.http.RequestTask;
import com.pelvolix.mlds.component.http.TrianRequestParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

/**
 * 培训报到单
 */
public class TrainReceiptDetailActivity extends SimpleActivity implements LoadRequesHandlerCallBack {
    private TextView mAccountTv, mNameTv, mApartmentTv, mOccupationTv;
    private LinearLayout mStartTimeLl, mArriveTimeLl, mTrafficLl, mFoodLl, mLivingLl, mCarLl;
    private TextView mStartTimeTv, mArriveTimeTv, mTrafficTv, mFoodTv, mLivingTv, mCarTv, mInfoSex;
    private EditText mFlightEt, mMobileEt;
    private Button submitBtn;
    private ImageView mLivingIv;

    /**
     * Intent extra "classDetail"; supplies the class id sent on save and, when creating a new
     * form, the accommodation mode given to showLiving.
     */
    private TrainClassDetail classDetail;
    private BaseLoadRequestHandler requestHandler;
    /**
     * Raw JSON array of buses from the intent; initBusPicker parses it into busItem.
     */
    private String findBus;
    /**
     * Name of the launching screen; a value equal to TrainSignUpActivity's simple name means
     * create a new form, anything else means edit the passed-in receiptDetail.
     */
    private String tag;
    /**
     * Picker option lists whose positions match the indexes handed to the select callbacks, so
     * those indexes can be stored directly as codes.
     */
    ArrayList<String> trafficItem = new ArrayList<>(),
            foodItem = new ArrayList<>(),
            livingItem = new ArrayList<>();
    List<BusDetailBean> busItem = new ArrayList<>();
    ArrayList<String> mSecondUnitList = new ArrayList<>();
    /**
     * Stays null until a tag-2 response parses a non-empty list; initSecondUnitPicker and the
     * apartment click both test this to decide whether to request again.
     */
    ArrayList<SecondUnitBean> mSecondUnitBeanList = null;
    List<String> mSexItem = null;
    private ReceiptDetailBean receiptDetail;
    private UserBean mUserBean;
    private OptionsPickerView mTrafficPicker, mFoodPicker, mLivingPicker, mBusPicker;
    private OptionsPickerView mSecondUnitPicker, mSexPicker;
    private TimePickerView mStartTimePicker, mArriveTimePicker;
    /**
     * Set in edit mode so the first unit-list response can turn the stored second_unit code into a
     * display name; cleared after that one use.
     */
    boolean mNeedSetName = false;
    /**
     * When true, the unit picker opens as soon as it is built and the flag is reset.
     */
    boolean mNeedShowSecondUnit = false;
    /**
     * True for a new form so initSexPicker preselects the first sex entry; edit mode clears it to
     * keep the stored value.
     */
    boolean mNeedInitSex = true;

    @Override
    public int getLayout() {
        return R.layout.train_activity_receipt;
    }

    @Override
    public SimpleControllerImpl getController() {
        // No controller is supplied; this screen sends its requests through requestHandler
        // instead.
        return null;
    }

    @Override
    protected void initView() {
        mAccountTv = (TextView) findViewById(R.id.info_account);
        mNameTv = (TextView) findViewById(R.id.info_name);
        mApartmentTv = (TextView) findViewById(R.id.info_apartment);
        mOccupationTv = (TextView) findViewById(R.id.info_occupation);
        mMobileEt = (EditText) findViewById(R.id.info_mobile);
        mInfoSex = (TextView) findViewById(R.id.info_sex);

        mTrafficLl = (LinearLayout) findViewById(R.id.ll_traffic);
        mTrafficTv = (TextView) findViewById(R.id.info_traffic);
        mFlightEt = (EditText) findViewById(R.id.info_flight);

        mStartTimeLl = (LinearLayout) findViewById(R.id.ll_start_time);
        mStartTimeTv = (TextView) findViewById(R.id.info_start_time);

        mArriveTimeLl = (LinearLayout) findViewById(R.id.ll_arrive_time);
        mArriveTimeTv = (TextView) findViewById(R.id.info_arrive_time);

        mFoodLl = (LinearLayout) findViewById(R.id.ll_food);
        mFoodTv = (TextView) findViewById(R.id.info_food);

        mLivingLl = (LinearLayout) findViewById(R.id.ll_living);
        mLivingTv = (TextView) findViewById(R.id.info_living);
        mLivingIv = (ImageView) findViewById(R.id.iv_living);

        mCarLl = (LinearLayout) findViewById(R.id.ll_car);
        mCarTv = (TextView) findViewById(R.id.info_car);

        submitBtn = (Button) findViewById(R.id.btn_opt);

    }

    @Override
    protected void initEvent() {
        findViewById(R.id.back).setOnClickListener(this);
        getTextView(R.id.action_bar_title).setText(preStr(R.string.train_receipt_title));

        //获取跳转课程详情传递的数据
        Intent intent = getIntent();
        // Without an intent nothing below runs, so the pickers, receiptDetail and the click
        // listeners all stay unset.
        if (intent != null) {
            classDetail = (TrainClassDetail) intent.getSerializableExtra("classDetail");
            findBus = intent.getStringExtra("findBus");
            /**
             * 判断是否存在报到表数据
             * 培训不存在---新增
             * 培训存在 ---修改
             */
            tag = intent.getStringExtra("tag");
            // A new form starts from an empty bean; in edit mode the bean is taken from the intent
            // and used without a null check, so that extra must be present.
            if (StringUtils.isEquals(tag, TrainSignUpActivity.class.getSimpleName())) {
                receiptDetail = new ReceiptDetailBean();
                submitBtn.setText(R.string.train_receipt_btn_submit);
            } else {
                receiptDetail = (ReceiptDetailBean) intent.getSerializableExtra("receiptDetail");
                submitBtn.setText(R.string.train_receipt_btn_modify);
                mNeedSetName = true;
                mOccupationTv.setText(receiptDetail.getThird_unit());
                mInfoSex.setText(receiptDetail.getChineseSex());
                mNeedInitSex = false;
            }
            //获取用户信息
            mUserBean = DataSupport.findLast(UserBean.class);

            // Order matters: every picker callback writes into receiptDetail, which is set above;
            // initBusPicker must fill busItem before initData looks up the bus name; initSexPicker
            // may write the default sex into receiptDetail.
            initStartTimePicker(); //时间选择器
            initArriveTimePicker(); //时间选择器
            initTrafficPicker();
            initFoodPicker();
            initBusPicker();
            initSecondUnitPicker();
            initSexPicker();
            //初始化数据
            initData();
            //设置点击事件
            mStartTimeLl.setOnClickListener(this);
            mArriveTimeLl.setOnClickListener(this);
            mTrafficLl.setOnClickListener(this);
            mFoodLl.setOnClickListener(this);
            mCarLl.setOnClickListener(this);
            submitBtn.setOnClickListener(this);
            mApartmentTv.setOnClickListener(this);
            mInfoSex.setOnClickListener(this);
        }
    }

    /**
     * Shows the user's account and name, then fills the form from receiptDetail in edit mode or
     * takes only the accommodation rule from the class when creating.
     */
    private void initData() {
        mAccountTv.setText(mUserBean.getLogin_name());
        mNameTv.setText(mUserBean.getName());

        if (!StringUtils.isEquals(tag, TrainSignUpActivity.class.getSimpleName())
                && receiptDetail != null) {
            //修改
            mMobileEt.setText(receiptDetail.getMobile());
            mTrafficTv.setText(getTrafficName(receiptDetail.getTransport()));
            mFlightEt.setText(receiptDetail.getTransportnum());
            mStartTimeTv.setText(receiptDetail.getBegin_time());
            mArriveTimeTv.setText(receiptDetail.getEnd_time());
            // Food is stored as the food picker index, so "0" shows "无" and any other value shows
            // "清真".
            mFoodTv.setText(StringUtils.isEquals(receiptDetail.getFood(), "0") ? "无" : "清真");
            //住宿处理
            showLiving(receiptDetail.getAccommodation());

            // Needs busItem already parsed; a bus id not in the list leaves the field blank.
            mCarTv.setText(showBusName(receiptDetail.getBusid()));
        } else {
            //新增
            //住宿处理
            showLiving(classDetail.getAccommodation());
        }
    }

    /**
     * Linear search of busItem by my_id, building a label as name(parentname/bustime/busaddress),
     * the same layout as the bus picker rows; returns an empty string when nothing matches.
     */
    private String showBusName(String busId) {
        for (BusDetailBean bus : busItem) {
            if (StringUtils.isEquals(bus.getMy_id(), busId)) {
                return bus.getName() + "(" + bus.getParentname() + "/" + bus.getBustime() + "/" + bus.getBusaddress() + ")";
            }
        }
        return "";
    }

    /**
     * Builds the departure-time picker; it starts at the current moment and is bounded by
     * startDate and endDate.
     */
    private void initStartTimePicker() {
        //选中时间
        Calendar selectedDate = Calendar.getInstance();

        //开始时间
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so the middle argument is one less than the calendar
        // month it means.
        startDate.set(2017, 1, 23);

        //结束时间
        Calendar endDate = Calendar.getInstance();
        endDate.set(2030, 2, 28);
         /*时间选择器*/
        mStartTimePicker = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                mStartTimeTv.setText(getTime(date));
                // The same "yyyy-MM-dd HH:mm" string is both shown and stored as begin_time, so
                // the server receives exactly what the user sees.
                receiptDetail.setBegin_time(getTime(date));


            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                        tvSubmit.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData hands the current wheel values to the
                                // OnTimeSelectListener above, then the dialog is closed; cancel
                                // only closes it and changes nothing.
                                mStartTimePicker.returnData();
                                mStartTimePicker.dismiss();
                            }
                        });
                        tvCancel.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mStartTimePicker.dismiss();
                            }
                        });

                    }
                })
                .setContentSize(18)
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(true)
                .setDividerColor(0xFF24AD9D)
                .build();
    }

    /**
     * Same setup as the departure picker, but the chosen time is written to end_time and the
     * arrival field.
     */
    private void initArriveTimePicker() {
        //选中时间
        Calendar selectedDate = Calendar.getInstance();

        //开始时间
        Calendar startDate = Calendar.getInstance();
        startDate.set(2017, 1, 23);

        //结束时间
        Calendar endDate = Calendar.getInstance();
        endDate.set(2030, 2, 28);
         /*时间选择器*/
        mArriveTimePicker = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                mArriveTimeTv.setText(getTime(date));
                receiptDetail.setEnd_time(getTime(date));
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                        tvSubmit.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mArriveTimePicker.returnData();
                                mArriveTimePicker.dismiss();
                            }
                        });
                        tvCancel.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mArriveTimePicker.dismiss();
                            }
                        });

                    }
                })
                .setContentSize(18)
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(true)
                .setDividerColor(0xFF24AD9D)
                .build();
    }


    /**
     * Formats to four-digit year, two-digit month and day, and 24-hour hour and minute; a new
     * SimpleDateFormat is made for each call.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    /**
     * Entry order fixes the stored transport codes: position 0 is "else", 1 Pudong airport, 2
     * Hongqiao airport, 3 train, matching the cases in getTrafficName.
     */
    private void initTrafficPicker() {
        trafficItem.add(ResourceUtils.getString(R.string.train_receipt_traffic_else));
        trafficItem.add(ResourceUtils.getString(R.string.train_receipt_traffic_pudong_airplane));
        trafficItem.add(ResourceUtils.getString(R.string.train_receipt_traffic_hongqiao_airplane));
        trafficItem.add(ResourceUtils.getString(R.string.train_receipt_traffic_tran));

        mTrafficPicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = trafficItem.get(options1);
                mTrafficTv.setText(tx);
                // The picker position becomes the code, e.g. choosing the third entry gives
                // options1 = 2, stored as "2", which getTrafficName maps back to the Hongqiao
                // label.
                receiptDetail.setTransport(String.valueOf(options1));
            }
        })

                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                        tvSubmit.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mTrafficPicker.returnData();
                                mTrafficPicker.dismiss();
                            }
                        });
                        tvCancel.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mTrafficPicker.dismiss();
                            }
                        });

                    }
                })
                .build();
        mTrafficPicker.setPicker(trafficItem);
    }

    /**
     * Two fixed options; their positions 0 and 1 are the food codes saved on the form.
     */
    private void initFoodPicker() {
        foodItem.add(ResourceUtils.getString(R.string.train_receipt_food_none));
        foodItem.add(ResourceUtils.getString(R.string.train_receipt_food_muslim));

        mFoodPicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = foodItem.get(options1);
                mFoodTv.setText(tx);
                // Saves "0" or "1"; initData treats "0" as none and any other value as the muslim
                // option.
                receiptDetail.setFood(String.valueOf(options1));
            }
        })

                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                        tvSubmit.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mFoodPicker.returnData();
                                mFoodPicker.dismiss();
                            }
                        });
                        tvCancel.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mFoodPicker.dismiss();
                            }
                        });

                    }
                })
                .build();
        mFoodPicker.setPicker(foodItem);
    }

    //住宿处理
    private void showLiving(String accommodation) {
        // Here nothing is written to receiptDetail, so accommodation stays unset until the user
        // picks from the living picker.
        if (StringUtils.isEmpty(accommodation)) {
            //没有住宿选项时显示，可以选择
            initLivingPicker();
            mLivingLl.setOnClickListener(this);
        } else if (StringUtils.isEquals(accommodation, "0")) {
            //0为无住宿要求 可以选择
            initLivingPicker();
            mLivingLl.setOnClickListener(this);
        } else if (StringUtils.isEquals(accommodation, "1")) {
            //1为自行安排住宿，不能选择
            mLivingTv.setText(ResourceUtils.getString(R.string.train_receipt_living_situations3));
            // No listener is attached to the living row in this branch, so the picker is never
            // built or shown for this mode.
            mLivingIv.setVisibility(View.INVISIBLE);
            receiptDetail.setAccommodation(accommodation);
        } else if (StringUtils.isEquals(accommodation, "2")) {
            //2为不住宿，不能选择
            mLivingTv.setText(ResourceUtils.getString(R.string.train_receipt_living_situations4));
            mLivingIv.setVisibility(View.INVISIBLE);
            receiptDetail.setAccommodation(accommodation);
        } else if (StringUtils.isEquals(accommodation, "3")) {
            //3为单房，可以选择
            mLivingTv.setText(ResourceUtils.getString(R.string.train_receipt_living_situations1));
            initLivingPicker();
            mLivingLl.setOnClickListener(this);
            mLivingIv.setVisibility(View.VISIBLE);
            receiptDetail.setAccommodation(accommodation);
        } else if (StringUtils.isEquals(accommodation, "4")) {
            //4为合住，可以选择
            mLivingTv.setText(ResourceUtils.getString(R.string.train_receipt_living_situations2));
            initLivingPicker();
            mLivingLl.setOnClickListener(this);
            mLivingIv.setVisibility(View.VISIBLE);
            receiptDetail.setAccommodation(accommodation);
        } else if (StringUtils.isEquals(accommodation, "5")) {
            //5为钟点房，不能选择
            mLivingTv.setText(ResourceUtils.getString(R.string.train_receipt_living_situations5));
            mLivingIv.setVisibility(View.INVISIBLE);
            receiptDetail.setAccommodation(accommodation);
        } else if (StringUtils.isEquals(accommodation, "6")) {
            //6为非钟点房，不能选择
            mLivingTv.setText(ResourceUtils.getString(R.string.train_receipt_living_situations6));
            mLivingIv.setVisibility(View.INVISIBLE);
            receiptDetail.setAccommodation(accommodation);
        }
    }

    //住宿选择
    private void initLivingPicker() {
        livingItem.add(ResourceUtils.getString(R.string.train_receipt_living_situations1));
        livingItem.add(ResourceUtils.getString(R.string.train_receipt_living_situations2));

        mLivingPicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = livingItem.get(options1);
                mLivingTv.setText(tx);
                //单房为3，合住为4
                receiptDetail.setAccommodation(String.valueOf(options1 + 3));
            }
        })

                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                        tvSubmit.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mLivingPicker.returnData();
                                mLivingPicker.dismiss();
                            }
                        });
                        tvCancel.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mLivingPicker.dismiss();
                            }
                        });

                    }
                })
                .build();
        mLivingPicker.setPicker(livingItem);
    }

    //登车地点
    private void initBusPicker() {

        busItem = JsonUtils.parseToObjectList(findBus, BusDetailBean.class);
        List<String> busNameItem = new ArrayList<>();
        for (BusDetailBean bus : busItem) {
            //要求显示拼接
            String busName = bus.getName() + "(" + bus.getParentname() + "/" + bus.getBustime() + "/" + bus.getBusaddress() + ")";
            busNameItem.add(busName);
        }


        mBusPicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = busItem.get(options1).getName();
                mCarTv.setText(tx);
                receiptDetail.setBusid(busItem.get(options1).getMy_id());
            }
        })

                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                        tvSubmit.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mBusPicker.returnData();
                                mBusPicker.dismiss();
                            }
                        });
                        tvCancel.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                mBusPicker.dismiss();
                            }
                        });

                    }
                })
                .build();
        mBusPicker.setPicker(busNameItem);
    }

    //选择单位
    private void initSecondUnitPicker() {
        // mSecondUnitPicker stays null on this path; the apartment click avoids showing it by
        // testing the same list first.
        if (ListUtils.isEmpty(mSecondUnitBeanList)) {
            requestSecondUnitList();
            return;
        } else {
            // Names are rebuilt from the beans in order, so a picker position indexes both
            // mSecondUnitList and mSecondUnitBeanList.
            mSecondUnitList.clear();
            for (SecondUnitBean tempBean : mSecondUnitBeanList) {
                mSecondUnitList.add(tempBean.getName());
            }
        }

        mSecondUnitPicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String unit = mSecondUnitList.get(options1);
                mApartmentTv.setText(unit);
                // The row shows the unit name but saves its code; onSuccess uses that code to find
                // the name again in edit mode.
                receiptDetail.setSecond_unit(mSecondUnitBeanList.get(options1).getCode());
            }
        })

                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                        tvSubmit.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mSecondUnitPicker.returnData();
                                mSecondUnitPicker.dismiss();
                            }
                        });
                        tvCancel.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mSecondUnitPicker.dismiss();
                            }
                        });

                    }
                })
                .build();
        mSecondUnitPicker.setPicker(mSecondUnitList);

        // Opens the picker once, right after the list arrives, and then clears the request so
        // later rebuilds do not open it.
        if (mNeedShowSecondUnit) {
            mSecondUnitPicker.show();
            mNeedShowSecondUnit = false;
        }
    }

    //选择性别
    private void initSexPicker() {
        mSexItem = Arrays.asList(ResourceUtils.getStringArray(R.array.train_receipt_sex_list));

        mSexPicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String sex = mSexItem.get(options1);
                mInfoSex.setText(sex);
                receiptDetail.setSex(sex);
            }
        })

                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                        tvSubmit.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mSexPicker.returnData();
                                mSexPicker.dismiss();
                            }
                        });
                        tvCancel.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mSexPicker.dismiss();
                            }
                        });
                    }
                })
                .build();
        mSexPicker.setPicker(mSexItem);
        // For a new form the first entry is preselected and saved, so sex is filled even if the
        // user never opens this picker.
        if (mNeedInitSex) {
            //默认选中第一项
            mSexPicker.setSelectOptions(0);
            receiptDetail.setSex(mSexItem.get(0));
            mInfoSex.setText(mSexItem.get(0));
        }
    }

    /**
     * Routes each click to its picker or action; every row here only opens a dialog, and the
     * values are saved in the pickers' own callbacks.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                ActivityUtils.finishActivity(this);
                break;
            case R.id.btn_opt://提交
                // Only a number that passes the exact mobile check is saved and submitted;
                // otherwise a toast is shown and nothing is sent. The flight or train number is
                // copied in at the same time.
                if (StringUtils.isMobileExact(mMobileEt.getText().toString())) {
                    receiptDetail.setMobile(mMobileEt.getText().toString());
                    if (receiptDetail != null) {
                        receiptDetail.setTransportnum(mFlightEt.getText().toString());
                    }
                    //提交信息
                    submitReceipt();
                } else {
                    ToastUtils.show(this, R.string.right_phoneNum_type);
                }

                break;
            case R.id.info_sex:
                mSexPicker.show();
                break;
            case R.id.info_apartment:
                // With no unit list yet, this re-sends the list request and the picker is built
                // when it returns; once loaded, the existing picker is shown.
                if (ListUtils.isEmpty(mSecondUnitBeanList)) {
                    initSecondUnitPicker();
                } else {
                    mSecondUnitPicker.show();
                }
                break;
            case R.id.ll_car:
                mBusPicker.show();
                break;
            case R.id.ll_traffic://出行
                mTrafficPicker.show();
                break;
            case R.id.ll_start_time://出发时间
                mStartTimePicker.show();
                break;
            case R.id.ll_arrive_time://抵达时间
                mArriveTimePicker.show();
                break;
            case R.id.ll_food://民族与风俗
                mFoodPicker.show();
                break;
            // The living row only has this listener when showLiving has also built mLivingPicker.
            case R.id.ll_living://住宿
                mLivingPicker.show();
                break;
        }
    }

    /**
     * Creates the request handler on first use and shares it with requestSecondUnitList; the reply
     * comes back to onSuccess with tag 1.
     */
    private void submitReceipt() {
        if (requestHandler == null) {
            requestHandler = new BaseLoadRequestHandler(this, this);
        }
        //组织单位
        receiptDetail.setThird_unit(mOccupationTv.getText().toString());
        requestHandler.sendRequest(
                RequestTask.getUrl("train/class/saveReceipt"),
                TrianRequestParams.saveReceipt(classDetail.getMy_id(), receiptDetail),
                MapParamsUtils.callbackTag(1)
        );
    }

    /**
     * Asks for the company list with the session parameters; the reply comes back to onSuccess
     * with tag 2.
     */
    private void requestSecondUnitList() {
        if (requestHandler == null) {
            requestHandler = new BaseLoadRequestHandler(this, this);
        }
        requestHandler.sendRequest(
                RequestTask.getUrl("train/class/findCompanyList"),
                BaseRequestParams.sidParams(),
                MapParamsUtils.callbackTag(2)
        );
    }


    /**
     * Handles replies for both requests sent through requestHandler, telling them apart by the
     * callback tag; an empty response map is ignored.
     */
    @Override
    public void onSuccess(Map<String, Object> res, String result) {
        if (MapUtils.isEmpty(res)) return;

        switch (MapParamsUtils.getTag(res)) {
            case 1://保存报到信息
                // The save counts as done only when the JSON field "result" equals "1"; the screen
                // then returns RESULT_OK to its caller and closes, and any other value keeps the
                // form open with an error toast.
                if (StringUtils.isEquals(JsonUtils.getKeyResult(result, "result"), "1")) {
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    ActivityUtils.finishActivity(this);
                } else {
                    ToastUtils.show(this, R.string.train_receipt_submit_error);
                }
                break;

            case 2://获取二级单位列表
                // The parsed list is cast to ArrayList, because the field holding it is declared
                // as one.
                mSecondUnitBeanList = (ArrayList<SecondUnitBean>) JsonUtils.parseToObjectList(result, SecondUnitBean.class);
                // An empty or unparsable list leaves mSecondUnitBeanList empty, so the next
                // apartment click requests it again.
                if (ListUtils.isEmpty(mSecondUnitBeanList)) {
                    ToastUtils.show(this, "请求二级单位列表失败");
                    mNeedShowSecondUnit = false;
                    return;
                }

                // Edit mode only: finds the bean whose code equals the saved second_unit and shows
                // its name; if none matches, the field keeps its old text.
                if (mNeedSetName) {
                    if (!StringUtils.isEmpty(receiptDetail.getSecond_unit())) {
                        for (SecondUnitBean secondUnitBean : mSecondUnitBeanList) {
                            if (receiptDetail.getSecond_unit().equals(secondUnitBean.getCode())) {
                                mApartmentTv.setText(secondUnitBean.getName());
                                break;
                            }
                        }
                    }
                    mNeedSetName = false;
                }
                // Now that the list is loaded, this second call builds the unit picker instead of
                // requesting again.
                initSecondUnitPicker();
                break;
        }
    }

    /**
     * Reverse of the traffic picker's position codes: "0" to "3" map to the labels in the same
     * order as trafficItem, and any other value is shown as it is.
     */
    private String getTrafficName(String idStr) {
        String name;
        switch (idStr) {
            case "0":
                name = ResourceUtils.getString(R.string.train_receipt_traffic_else);
                break;
            case "1":
                name = ResourceUtils.getString(R.string.train_receipt_traffic_pudong_airplane);
                break;
            case "2":
                name = ResourceUtils.getString(R.string.train_receipt_traffic_hongqiao_airplane);
                break;
            case "3":
                name = ResourceUtils.getString(R.string.train_receipt_traffic_tran);
                break;
            default:
                name = idStr;
                break;
        }
        return name;
    }
}
