/*
 * Confirms an order for one mall goods item passed in the launching intent, letting the user pick
 * a quantity and either the custom checkbox option or a delivery address. Each onResume posts
 * mall/confirmOrder for the goods id, and parsJsonForOrder uses the reply to show the express
 * payment caption and decide whether to offer setting a pay password. commitOrderBtn validates the
 * quantity against stock and the user's points and hands the order parameters to the PasswordView.
 * openPassWord then shows a wait dialog, and after one second the handler opens the password
 * popup. Finishing input opens OrderDetailsActivity, while password callbacks and the set-password
 * dialog lead to VerifyIdActivity.
 */
package com.pelvolix.mlds.business.maket.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.maket.base.BaseDialog;
import com.pelvolix.mlds.business.maket.base.MaketBaseActivity;
import com.pelvolix.mlds.business.maket.bean.AddressBean;
import com.pelvolix.mlds.business.maket.bean.GdDescribeBean;
import com.pelvolix.mlds.business.maket.bean.SureOrderBean;
import com.pelvolix.mlds.business.maket.controller.FirstNetRequestController;
import com.pelvolix.mlds.business.maket.controller.MallHandler;
import com.pelvolix.mlds.business.maket.view.oderdetails.OnPasswordInputFinish;
import com.pelvolix.mlds.business.maket.view.oderdetails.OrderDetailsActivity;
import com.pelvolix.mlds.business.maket.view.oderdetails.PasswordView;
import com.pelvolix.mlds.common.base.controller.ImageController;
import com.pelvolix.mlds.common.base.view.dialog.BaseLoadDialog;
import com.pelvolix.mlds.common.myview.popupwindow.BottomPopupWindow;
import com.pelvolix.mlds.common.myview.view.EmojiFilter;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.BaseRequestParams;
import com.pelvolix.mlds.component.http.RequestTask;

import java.util.Map;

public class SureOrderActivity extends MaketBaseActivity {
    private EditText sureorderNumTv;
    /**
     * Quantity mirrored in sureorderNumTv, starting at 1; the text watcher and the plus and minus
     * buttons keep it in step, and the minus button never drives it below 0.
     */
    private int number = 1;
    private boolean btnFlag = false;
    private GdDescribeBean gdDescribeBean;
    private RelativeLayout sureorderAddressLayout;
    /**
     * Set when VerifyIdActivity is launched through toVerifId and cleared again in
     * onActivityResult.
     */
    private boolean returnForPay = false;
    private BottomPopupWindow popupWindow;
    private BaseDialog setPwdDialog;
    private TextView addressLvNameTv;
    private TextView addressLvPhoneNumTv;
    private TextView addressLvAddressTv, sureOrderExpressTypeTv;
    private AddressBean address;
    private CheckBox customCheckBox;
    private SureOrderBean sureOrderBean;
    private ImageView addressBtn;
    private ImageView orderDetailsImg;
    private TextView orderDetailsPriceTv;
    private TextView orderDetailsdStockTv;
    private TextView orderDetailsNameTv;
    private PasswordView passwordView;
    /**
     * Bound to the looper of the thread that builds the activity, so the background thread in
     * openPassWord can post to it; it closes the wait dialog and shows the password popup anchored
     * to baseView.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            loadDialog.loadDialogDismiss();
          popupWindow.showPopup( baseView );
        }
    };
    /**
     * Callback for the mall/confirmOrder request; only a successful reply is acted on, passing the
     * raw JSON to parsJsonForOrder.
     */
    private MallHandler sureOrderHandler = new MallHandler() {
        @Override
        protected void handlerNewData() {

        }

        @Override
        protected void handlerCache() {

        }

        @Override
        protected void handlerError() {

        }

        @Override
        protected void handlerStart() {

        }

        @Override
        public void handlerSuc(String result) {
            parsJsonForOrder(result);
        }
    };
    private View baseView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launching intent must carry a bundle extra "bundle" holding a GdDescribeBean under
        // "gdBannerBeen"; setText, the commit checks and both request paths read it.
        gdDescribeBean = (GdDescribeBean) getIntent().getBundleExtra("bundle").getSerializable("gdBannerBeen");
        // baseView must already hold the layout inflated by getLayout here, and init's
        // findViewById lookups need the content view set first.
        setContentView(baseView);
        init();
    }

    public View getLayout() {
        baseView = InflaterUtils.inflater(this, R.layout.sureorder_layout);
        return baseView;
    }

    private void init() {
        // findView runs first because hideLayout, initView and setText all use the fields it
        // fills; initPassWord builds the popup that commitOrderBtn and parsJsonForOrder later use.
        findView();
        hideLayout();
        initTitle();
        initView();
        initPassWord();
        setText();
    }

    @Override
    protected void onResume() {
        // Requests the order confirmation again each time the activity comes back to the
        // foreground, for example after the address picker or the verification screen, so the pay
        // type and pay-password state are refreshed.
        sureOrderRequest();
        super.onResume();
    }

    /**
     * Shows a wait dialog, then a background thread sleeps one second and signals handler, which
     * dismisses the dialog and opens the password popup; if the sleep is interrupted, no message
     * is sent and the popup does not open.
     */
    private void openPassWord() {
        loadDialog = new BaseLoadDialog();
        loadDialog.createLoadDialog(this);
        loadDialog.loadHint(ResourceUtils.getString(R.string.waitting));
        loadDialog.loadDialogShow();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                    handler.obtainMessage().sendToTarget();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void initPassWord() {
        // The popup's content is pay_layout, whose PasswordView takes the pay password for the
        // order described by commitOrderBtn.
        popupWindow = new BottomPopupWindow(this, R.layout.pay_layout);
        passwordView = (PasswordView) popupWindow.getContentView().findViewById(R.id.pwd_view);
        passwordView.setPopupWindow(popupWindow);
        passwordView.setOnFinishInput(new OnPasswordInputFinish() {
            @Override
            public void inputFinish(String message) {
                // inputFinish receives an order number; the details screen opens with type 2 and
                // this activity finishes, so going back does not return to the confirmation
                // screen.
                Intent intent = new Intent(SureOrderActivity.this,OrderDetailsActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("order_no", message);
                startActivity(intent);
                finish();
            }

            @Override
            public void passwordCallBack(String message) {
                // passwordCallBack passes its message straight through as the verification type.
                toVerifId(message);
            }
        });
    }

    private void setText() {
        orderDetailsNameTv.setText(gdDescribeBean.getName());
        // The price text is the point value followed by a unit suffix, and only the numeric prefix
        // is coloured. Example: with a two-character suffix, "120" plus suffix has length 5, so
        // the span covers 0 to 3.
        SpannableString sp1 = new SpannableString(gdDescribeBean.getPoint()
                + ResourceUtils.getString(R.string.goods_details_inte));
        int end1 = sp1.length();
        sp1.setSpan(new ForegroundColorSpan(
                        ORIGEN_SKIN), 0,
                end1 - ResourceUtils.getString(R.string.goods_details_inte).length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        orderDetailsPriceTv.setText(sp1);

        // The stock text is prefix, stock and suffix; the span starts after the prefix and stops
        // before the suffix, so only the stock number is coloured.
        SpannableString spStock = new SpannableString(
                ResourceUtils.getString(R.string.goods_details_remain)
                        + gdDescribeBean.getStock()
                        + ResourceUtils.getString(R.string.goods_details_single_num));
        int endStock = spStock.length();
        spStock.setSpan(
                new ForegroundColorSpan(ORIGEN_SKIN),
                ResourceUtils.getString(R.string.goods_details_remain).length(),
                endStock
                        - ResourceUtils.getString(R.string.goods_details_single_num)
                        .length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        orderDetailsdStockTv.setText(spStock);

        ImageController.loadingCoverUrl(orderDetailsImg, gdDescribeBean.getImgUrl(),R.drawable.new_shop_nopic2x);
    }

    /**
     * Hides the edit, delete, state and exchange-information parts of the shared item layout, and
     * keeps the address block hidden until an address is picked.
     */
    private void hideLayout() {
        baseView.findViewById(R.id.address_lv_address_edit).setVisibility(View.GONE);
        baseView.findViewById(R.id.address_lv_address_delete).setVisibility(View.GONE);
        baseView.findViewById(R.id.myoder_lv_item_state).setVisibility(View.GONE);
        baseView.findViewById(R.id.goods_detatils_exchange_information_layout).setVisibility(View.GONE);
        sureorderAddressLayout.setVisibility(View.GONE);
    }

    private void initTitle() {
        maketTitleNameTv.setText(ResourceUtils.getString(R.string.sure_order));
    }

    private void findView() {
        sureorderNumTv = (EditText) findViewById(R.id.sureorder_num_tv);
        sureorderAddressLayout = (RelativeLayout) findViewById(R.id.address_item_layout);
        addressLvNameTv = (TextView) findViewById(R.id.address_lv_name_tv);
        addressLvPhoneNumTv = (TextView) findViewById(R.id.address_lv_phoneNum_tv);
        addressLvAddressTv = (TextView) findViewById(R.id.address_lv_address_tv);
        customCheckBox = (CheckBox) findViewById(R.id.sureorder_custom_btn);
        addressBtn = (ImageView) findViewById(R.id.sureorder_change_address_img);
        orderDetailsPriceTv = (TextView) findViewById(R.id.orderdetails_price_tv);
        orderDetailsdStockTv = (TextView) findViewById(R.id.orderdetails_stock_tv);
        orderDetailsNameTv = (TextView) findViewById(R.id.orderdetails_name_tv);
        orderDetailsImg = (ImageView) findViewById(R.id.orderdetails_img);
        sureOrderExpressTypeTv = ((TextView) findViewById(R.id.sureorder_express_type_tv));
    }

    private void initView() {
        sureorderNumTv.setText(number + "");
        sureorderNumTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field leaves number unchanged, so the plus and minus buttons continue
                // from the last non-empty value.
                String num = String.valueOf(sureorderNumTv.getText());
                if (!TextUtils.isEmpty(num)) {
                    number = Integer.valueOf(num);
                }
            }
        });
        EmojiFilter.filtEmojiEditText(this,sureorderNumTv);
        // Starts with the custom option checked, so an order can be committed before any address
        // is chosen.
        customCheckBox.setChecked(true);

        // Shown by parsJsonForOrder when the server reports pay_pwd "0"; confirming opens
        // VerifyIdActivity with type setPayPwd, and exiting does nothing.
        setPwdDialog = new BaseDialog(this) {
            @Override
            public String getSureString() {
                return ResourceUtils.getString(R.string.setpwd);
            }

            @Override
            public String getExitString() {
                return ResourceUtils.getString(R.string.exit);
            }

            @Override
            public String getContentString() {
                return ResourceUtils.getString(R.string.set_pwd_content);
            }

            @Override
            public void sureMotion() {
                toVerifId("setPayPwd");
            }

            @Override
            public void exitMotion() {
            }
        };
    }

    /**
     * Uses request code 1. onActivityResult only handles code 0 specially, so for this code it
     * just clears returnForPay.
     */
    private void toVerifId(String type){
        returnForPay = true;
        Intent intent = new Intent(SureOrderActivity.this, VerifyIdActivity.class);
        intent.putExtra("type", type);
        startActivityForResult(intent, 1);
    }
    /**
     * Opens the address picker with request code 0 only when the network is available;
     * onActivityResult handles the result.
     */
    public void chooseAddress(View v) {
        if (PhoneUtils.isNetworkOk(this)) {
            Intent intent = new Intent(this, AddressActivity.class);
            ActivityUtils.startActivityForResult(SureOrderActivity.this,intent, 0);
        } else {
            ToastUtils.show(this, ResourceUtils.getString(R.string.common_network_wrong));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A returned address shows the address block and unchecks the custom option, making the
        // address the delivery choice. A null address, or a pick with code 0 that does not return
        // RESULT_OK, reverts to the custom option with the right arrow.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            address = (AddressBean) data.getSerializableExtra("address");
            if (address != null) {
                sureorderAddressLayout.setVisibility(View.VISIBLE);
                addressLvAddressTv.setText(address.getAddress());
                addressLvNameTv.setText(address.getName());
                addressLvPhoneNumTv.setText(address.getPhone());
                addressBtn.setImageResource(R.drawable.new_common_arrow_down);
                customCheckBox.setChecked(false);
            } else {
                sureorderAddressLayout.setVisibility(View.GONE);
                customCheckBox.setChecked(true);
                addressBtn.setImageResource(R.drawable.new_common_arrow_right);
            }
        } else if (requestCode == 0) {
            sureorderAddressLayout.setVisibility(View.GONE);
            customCheckBox.setChecked(true);
            addressBtn.setImageResource(R.drawable.new_common_arrow_right);
        }

        if (returnForPay) {
            returnForPay = false;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Minus clamps at 0, so 1 becomes 0 and then stays 0; plus has no upper bound here, because
     * stock is checked only on commit. Each setText also fires the watcher, which reads the same
     * value back.
     */
    public void numListener(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.sureorder_reduce_img:
                number = number - 1;
                if (number < 0) {
                    number = 0;
                }
                sureorderNumTv.setText(number + "");
                break;

            case R.id.sureorder_add_img:
                number = number + 1;
                sureorderNumTv.setText(number + "");
                break;

            default:
                break;
        }
    }

    /**
     * Checking the custom box hides the address block; unchecking it changes nothing here, so the
     * block stays hidden until an address is picked.
     */
    public void changeButtonStatus(View v) {
        boolean flag = ((CheckBox) v).isChecked();
        if (flag) {
            sureorderAddressLayout.setVisibility(View.GONE);
            addressBtn.setImageResource(R.drawable.new_common_arrow_right);
        }
    }
    public void commitOrderBtn(View v) {
        boolean isCheck = customCheckBox.isChecked();
        int addressVi = sureorderAddressLayout.getVisibility();
        // The checks run in order: a delivery method (custom checked or an address shown), then
        // network, a non-empty quantity, a nonzero quantity, a quantity within stock, and total
        // points within the balance. Each failure shows a toast and returns before anything is
        // sent.
        if (!isCheck && addressVi == View.GONE) {
            ToastUtils.show(this, ResourceUtils.getString(R.string.choose_get_goods_method));
            return;
        }

        if (PhoneUtils.isNetworkOk(this)) {
            String wholeNumStr = String.valueOf(sureorderNumTv.getText());
            if (TextUtils.isEmpty(wholeNumStr)) {
                ToastUtils.show(SureOrderActivity.this,
                        ResourceUtils.getString(R.string.goods_details_num_null));
                return;
            }
            int stock = gdDescribeBean.getStock();
            int wholeNum = Integer.valueOf(wholeNumStr);
            if (wholeNum == 0) {
                ToastUtils.show(SureOrderActivity.this,
                        ResourceUtils.getString(R.string.goods_details_num_zero));
                return;
            }

            if (wholeNum > stock) {
                ToastUtils.show(SureOrderActivity.this,
                        ResourceUtils.getString(R.string.goods_details_num_not_enough));
                return;
            }

            // Example: quantity 3 at 120 points needs 360, so a balance of 300 from
            // FirstNetRequestController rejects the order.
            if (wholeNum * gdDescribeBean.getPoint() > FirstNetRequestController
                    .singleInstance().getPoint()) {
                ToastUtils.show(SureOrderActivity.this,
                        ResourceUtils.getString(R.string.num_total_point));
                return;
            }
            // The custom option sends type "1" with empty address fields. Otherwise the address
            // fields are sent with type "3" when the confirmed pay type is "0", and "2" when it is
            // "1", unknown, or the confirmOrder reply has not yet arrived.
            if (customCheckBox.isChecked()) {
                passwordView.requestParam("", String.valueOf(sureorderNumTv.getText()),
                        "1", gdDescribeBean.getGoods_id(), gdDescribeBean.getName(), "",
                        gdDescribeBean.getPoint() + "", "", "", "");
            } else {
                String typeId = "2";
                String payType = sureOrderBean != null ? sureOrderBean.getExpress_payment_type() : null;
                if ("0".equals(payType)) {
                    typeId = "3";
                } else if ("1".equals(payType)) {
                    typeId = "2";
                }
                passwordView.requestParam(address.getAddress(),
                        String.valueOf(sureorderNumTv.getText()), typeId,
                        gdDescribeBean.getGoods_id(), gdDescribeBean.getName(),
                        address.getName(), gdDescribeBean.getPoint() + "",
                        address.getPhone(), address.getPost_code(), address.getMy_id());
            }
            // requestParam is called before the popup opens, so the PasswordView has this order's
            // parameters by the time the user enters the password.
            openPassWord();
        } else {
            ToastUtils.show(SureOrderActivity.this,
                    ResourceUtils.getString(R.string.common_network_wrong));
            return;
        }
    }

    private void sureOrderRequest() {
        // Posts the session params plus goods_id to mall/confirmOrder; without a network it only
        // shows a toast and leaves sureOrderBean as it was.
        String url = RequestTask.getUrl("mall/confirmOrder");
        if (PhoneUtils.isNetworkOk(this)) {
            Map<String, Object> map = BaseRequestParams.sidParams();
            map.put("goods_id", gdDescribeBean.getGoods_id());
            RequestTask.task(url,map,sureOrderHandler);
        } else {
            ToastUtils.show(this,
                    ResourceUtils.getString(R.string.common_network_wrong));
        }
    }

    /**
     * Pay type "0" or "1" picks one of two express payment captions, and other values leave the
     * text unchanged. pay_pwd "0" passes true to showForgetPWD and shows setPwdDialog; "1" passes
     * false.
     */
    private void parsJsonForOrder(String json) {
        JSON.parseObject(json);
        sureOrderBean = JSON.parseObject(json, SureOrderBean.class);
        String payType = sureOrderBean.getExpress_payment_type();
        if ("0".equals(payType)) {
            sureOrderExpressTypeTv.setText(ResourceUtils.getString(R.string.goods_details_express_pay_company));
        } else if ("1".equals(payType)) {
            sureOrderExpressTypeTv.setText(ResourceUtils.getString(R.string.goods_details_express_pay_person));
        }
        if(passwordView != null){
            if ("0".equals(sureOrderBean.getPay_pwd())) {
                passwordView.showForgetPWD(true);
                setPwdDialog.show();
            } else if ("1".equals(sureOrderBean.getPay_pwd())) {
                passwordView.showForgetPWD(false);
            }
        }
    }
}
