/*
 * Lists a training class schedule from ScheduleBean items, one row per entry. A row shows a type
 * icon, name, start and end time, description, a play icon, a survey marker, a course status badge
 * and a sign button. Whether sign buttons may appear at all is fixed in the constructor from the
 * class's TrainClassDetail, and each row then decides from its own bean. A tap on the button goes
 * to the SginedCallBackInterf with the position and bean. refresh swaps in new data, and getView
 * reuses rows through a ViewHolder in the view tag.
 */
package com.pelvolix.mlds.business.train.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.train.bean.ScheduleBean;
import com.pelvolix.mlds.business.train.bean.TrainClassDetail;
import com.pelvolix.mlds.business.train.controller.CurrentUserRoleManage;
import com.pelvolix.mlds.business.train.controller.SginedCallBackInterf;
import com.pelvolix.mlds.business.train.controller.TrainClassRoleManage;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ScheduleAdapter extends ListAdapter {

    /**
     * Receives sign taps from the click listener each row installs in doSgined.
     */
    private SginedCallBackInterf sginedCallBackInterf;
    private TrainClassDetail classDetailBean;
    /**
     * Computed once in the constructor, so a later change to the class's identity or user status
     * is not seen by this adapter.
     */
    private boolean is_display_sgined = false;

    public ScheduleAdapter(Context context, List<?> list, SginedCallBackInterf sginedCallBackInterf, TrainClassDetail classDetailBean) {
        super(context, list);
        // classDetailBean must be assigned before isStudent runs, because isStudent reads its
        // identity and user status.
        this.classDetailBean = classDetailBean;
        is_display_sgined = isStudent();
        this.sginedCallBackInterf = sginedCallBackInterf;
    }

    private boolean isStudent() {
        // True only when CurrentUserRoleManage accepts the identity as student and
        // TrainClassRoleManage accepts the user status as passed.
        return CurrentUserRoleManage.isStudent(classDetailBean.getIdentity()) && TrainClassRoleManage.isPass(classDetailBean.getUser_status());
    }

    public void refresh(List list) {
        // Clears and refills the existing list in place instead of replacing the reference.
        // notifyDataSetChanged then makes the list view rebind its rows.
        this.list.clear();
        this.list.addAll(list);
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View scheduleAdapter, ViewGroup parent) {

        ScheduleAdapter.ViewHolder viewHolder = null;

        // The holder is filled inline here rather than in an initView helper. All nine views are
        // looked up once per new row.
        if (scheduleAdapter == null) {
            viewHolder = new ScheduleAdapter.ViewHolder();
            scheduleAdapter = super.getView(position, scheduleAdapter, parent);
            viewHolder.schedule_name = (TextView) scheduleAdapter.findViewById(R.id.schedule_name);
            viewHolder.startTime = (TextView) scheduleAdapter.findViewById(R.id.more_class_tv_start_time);
            viewHolder.endTime = (TextView) scheduleAdapter.findViewById(R.id.more_class_tv_end_time);
            viewHolder.schedule_address = (TextView) scheduleAdapter.findViewById(R.id.schedule_address);
            viewHolder.sgined = (TextView) scheduleAdapter.findViewById(R.id.btn_sgined);

            viewHolder.suveys_over = (ImageView) scheduleAdapter.findViewById(R.id.suveys_over);

            viewHolder.type = (ImageView) scheduleAdapter.findViewById(R.id.iv_type);
            viewHolder.icon_play = (ImageView) scheduleAdapter.findViewById(R.id.icon_play);
            viewHolder.courseStatusImg = (ImageView) scheduleAdapter.findViewById(R.id.courseStatusImg);
            scheduleAdapter.setTag(viewHolder);
        } else {
            viewHolder = (ScheduleAdapter.ViewHolder) scheduleAdapter.getTag();
        }

        setTitle(viewHolder, getBean(position));
        setTextView(viewHolder.schedule_name, getBean(position).getName());
        viewHolder.startTime.setText(ResourceUtils.getString(R.string.trian_questionnaire_start_time)
                + getBean(position).getBegin_time());
        // Unlike the questionnaire adapters, the end time is always shown with its label, even
        // when the value is empty.
        viewHolder.endTime.setText(ResourceUtils.getString(R.string.trian_questionnaire_end_time)
                + getBean(position).getEnd_time());
        viewHolder.schedule_address.setText(getBean(position).getDescription());
        // The play icon is hidden only for identity "0" with a user status other than "3"; every
        // other combination shows it. INVISIBLE keeps the icon's space in the layout.
        if (StringUtils.isEquals(classDetailBean.getIdentity(), "0") && !StringUtils.isEquals("3", classDetailBean.getUser_status())) {
            viewHolder.icon_play.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.icon_play.setVisibility(View.VISIBLE);
        }

        // Both helpers set visibility in every branch, so a recycled row keeps no button or marker
        // state from an earlier item.
        doSgined(position, viewHolder);
        showSuveysWatermark(position, viewHolder);
        return scheduleAdapter;
    }

    private void showSuveysWatermark(int position, ViewHolder viewHolder) {
        // Only type "4" items can show the marker, and then only when is_done is "1"; every other
        // item hides it.
        if (StringUtils.isEquals(getBean(position).getType(), "4")) {
            viewHolder.suveys_over.setVisibility(StringUtils.isEquals(getBean(position).getIs_done(), "1") ? View.VISIBLE : View.GONE);
        } else {
            viewHolder.suveys_over.setVisibility(View.GONE);
        }

    }


    private void doSgined(final int position, ViewHolder viewHolder) {
        if (showSginBtn(position)) {
            viewHolder.sgined.setVisibility(View.VISIBLE);
            // A new listener replaces the old one on every bind, so a recycled button reports the
            // current position. position is final so the anonymous class can capture it.
            viewHolder.sgined.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sginedCallBackInterf.sgined(position, getBean(position));
                }
            });

        } else {
            viewHolder.sgined.setVisibility(View.GONE);
        }
    }

    private boolean showSginBtn(int position) {
        // All four conditions must hold: sign display enabled for this user, item type "1", the
        // class not yet signed ("0") and the item not yet signed ("0"). For example, a type "2"
        // item never shows the button.
        return is_display_sgined
                && StringUtils.isEquals(getBean(position).getType(), "1")
                && StringUtils.isEquals(classDetailBean.getIs_signed(), "0")
                && StringUtils.isEquals(getBean(position).getIs_signed(), "0");
    }

    private void setTitle(ViewHolder viewHolder, ScheduleBean scheduleBean) {

        // Type picks the icon: "1" teaching, "2" other, "3" online, "4" survey. Only type "3" can
        // show the status badge, and every other branch hides it.
        if (StringUtils.isEquals(scheduleBean.getType(), "1")) {
            setItemBg(viewHolder.type, R.drawable.train_icon_teaching);
            viewHolder.courseStatusImg.setVisibility(View.GONE);
        } else if (StringUtils.isEquals(scheduleBean.getType(), "2")) {
            setItemBg(viewHolder.type, R.drawable.train_icon_other);
            viewHolder.courseStatusImg.setVisibility(View.GONE);
        } else if (StringUtils.isEquals(scheduleBean.getType(), "3")) {
            setItemBg(viewHolder.type, R.drawable.train_icon_online);
            // A finish_status of "1" shows the studying badge and "2" the done badge; "0" or any
            // other value hides it. The value must be non-null, because equals is called on it.
            if (scheduleBean.getFinish_status().equals("0")) {
                viewHolder.courseStatusImg.setVisibility(View.GONE);
            } else if (scheduleBean.getFinish_status().equals("1")) {
                viewHolder.courseStatusImg.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.course_icon_studying));
                viewHolder.courseStatusImg.setVisibility(View.VISIBLE);
            } else if (scheduleBean.getFinish_status().equals("2")) {
                viewHolder.courseStatusImg.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.course_icon_done));
                viewHolder.courseStatusImg.setVisibility(View.VISIBLE);
            } else {
                viewHolder.courseStatusImg.setVisibility(View.GONE);
            }

        } else if (StringUtils.isEquals(scheduleBean.getType(), "4")) {
            setItemBg(viewHolder.type, R.drawable.train_icon_survey);
            viewHolder.courseStatusImg.setVisibility(View.GONE);

        } else {
            viewHolder.courseStatusImg.setVisibility(View.GONE);
        }
    }


    private void setTextView(TextView v, String text) {
        v.setText(text);
    }


    static class ViewHolder {
        TextView schedule_name;
        ImageView type;
        ImageView icon_play;
        TextView startTime;
        TextView endTime;
        TextView schedule_address;
        TextView sgined;
        ImageView suveys_over;
        ImageView courseStatusImg;
    }

    /**
     * 本类的数据记录实体对象
     */
    public ScheduleBean getBean(int position) {
        // Every list element must be a ScheduleBean, or this cast throws ClassCastException.
        return (ScheduleBean) list.get(position);
    }


    @SuppressLint("SimpleDateFormat")
    private String getWeek(Date date) {
        // Pattern "EEEE" gives the full weekday name in the default locale, for example "Monday"
        // under an English locale. The lint check for an implicit locale is suppressed on this
        // method.
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
        String week = sdf.format(date);
        return week;
    }


    @Override
    public View inflate() {
        // Supplies the schedule row layout to the base adapter.
        return InflaterUtils.inflater(context, R.layout.train_schedule_list_item);
    }


    private void setItemBg(ImageView layout, int resID) {
        // Resolves the drawable through the context's resources and sets it as the view's
        // background rather than its image content.
        Resources res = context.getResources();
        Drawable normal_bg = res.getDrawable(resID);
        layout.setBackgroundDrawable(normal_bg);
    }

}
