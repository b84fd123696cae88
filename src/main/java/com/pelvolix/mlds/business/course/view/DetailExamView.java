/*
 * An image view that serves as the exam entry on the course detail screen, but only when its
 * context is a CourseDetailActivity. A click checks network and course completion, then either
 * rejects the exam, requests exam info directly, or fetches the exam history. The history result
 * arrives in examHistoryScoreHandler, which opens DetailExamInfoActivity through animView(false).
 * The static hasCourseExam flag gates all visibility changes, and viewStatus records whether the
 * view was last shown.
 */
package com.pelvolix.mlds.business.course.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.course.bean.CourseExamDetailBean;
import com.pelvolix.mlds.common.base.model.exam.ExamPagerActivity;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

/**
 * 课程详情中考试view
 */
public class DetailExamView extends ImageView implements View.OnClickListener {

    /**
     * 是否有考试
     */
    public static boolean hasCourseExam = false;

    //显示状态
    private boolean viewStatus;

    /**
     * Set only when the context is a CourseDetailActivity; otherwise it stays null, no click
     * listener is attached and the methods that use it would fail.
     */
    private CourseDetailActivity activity;

    //考试详情信息
    private CourseExamDetailBean detailBean;

    public DetailExamView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context instanceof CourseDetailActivity) {
            activity = (CourseDetailActivity) context;
            setOnClickListener(this);
            setVisibility(GONE);
            viewStatus = false;
        }
    }


    @Override
    public void onClick(View v) {
        if (PhoneUtils.isNetworkOk(activity)) {
            // Only a completion rate of exactly 100 allows an exam. Status "4" means not
            // supported, "3" requests exam info directly, and any other status first fetches the
            // user's exam history.
            if (activity.getDetailBean().getCompleted_rate() == 100) {//完成度
                if (activity.getDetailBean().getExam_status().equals("4")) {//不支持考试
                    ToastUtils.show(activity, ResourceUtils.getString(R.string.course_detail_exam_no_support));
                } else if (activity.getDetailBean().getExam_status().equals("3")) {//直接请求考试信息
                    activity.getController().getPagerController().requesExamInfo(activity.getDetailBean().getCourse_id(), "0");
                } else {//判断该用户考试状态
                    activity.getController().getPagerController().requestExamHistoryScore(activity.getDetailBean().getCourse_id(), examHistoryScoreHandler);
                }
            } else {//完成度不到100
                ToastUtils.show(activity, ResourceUtils.getString(R.string.course_detail_tab_exam_nofinish));
            }
        } else {
            ToastUtils.show(activity, ResourceUtils.getString(R.string.common_network_wrong));
        }
    }


    /**
     * true starts ExamPagerActivity in exam mode with request code 2. false opens the detail
     * screen as a course exam with an empty exam_id and request code 1001, and it needs detailBean
     * already filled by the handler.
     */
    public void animView(boolean isStartExam) {
        //开始考试
        if (isStartExam) {
            Intent intent = new Intent(activity, ExamPagerActivity.class);
            intent.putExtra("show_style", "show_exam");
            intent.putExtra("exam_type", "course_exam");//课程考试
            ActivityUtils.startActivityForResult(activity, intent, 2);
        } else {//考试详情
            // The fetched bean takes its exam status from the course detail bean before it is
            // handed to DetailExamInfoActivity.
            detailBean.setExam_status(activity.getDetailBean().getExam_status());
            //课程考试 使用通用课程考试界面
            ActivityUtils.startCourseExamActivity(activity, activity.getDetailBean().getCourse_id(), "", DetailExamInfoActivity.COURSE_TAG, detailBean, DetailExamInfoActivity.class, 1001);//1001=课程详情
        }


    }

    /**
     * Reattaches the click listener only while viewStatus records the view as shown.
     */
    public void backAnim() {
        //可以点击可跳转
        if (viewStatus)
            setOnClickListener(this);
    }


    /**
     * viewStatus becomes true even when hasCourseExam keeps the view GONE.
     */
    public void showView() {
        if (hasCourseExam)
            setVisibility(View.VISIBLE);
        else
            setVisibility(View.GONE);
        viewStatus = true;
    }

    public void hideView() {
        setVisibility(View.GONE);
        viewStatus = false;
    }

    /**
     * Any VISIBLE request sets viewStatus, but the view is drawn only when hasCourseExam is true;
     * otherwise every call ends as GONE.
     */
    @Override
    public void setVisibility(int visibility) {
        if (visibility == View.VISIBLE)
            viewStatus = true;
        if (hasCourseExam)
            super.setVisibility(visibility);
        else
            super.setVisibility(View.GONE);
    }


    /**
     * 返回(参加考试用得到（get）课程考试）
     */
    private Handler examHistoryScoreHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // what 1 shows the activity's loading dialog, 3 parses msg.obj into detailBean and
            // opens the detail screen, and 4 and 7 only dismiss the dialog.
            switch (msg.what) {
                case 1:
                    activity.loadDialog.loadDialogShow();
                    break;
                case 3:
                    try {
                        // If parsing fails, animView is skipped and the dialog is still dismissed.
                        detailBean = JsonUtils.parseToObjectBean((String) msg.obj, CourseExamDetailBean.class);
                        animView(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    activity.loadDialog.loadDialogDismiss();
                    break;
                case 4:
                    activity.loadDialog.loadDialogDismiss();
                    break;
                case 7:
                    activity.loadDialog.loadDialogDismiss();
                    break;
                default:
                    break;
            }
            return true;
        }
    });


}
