/*
 * Drives the course detail screen. The constructor builds the tab pager, bottom tab and exam pager
 * controllers, and the tab pager doubles as the display controller handed back to SimpleActivity.
 * initDetailBean copies the static CourseDetailActivity.categoryBean into the activity's detail
 * bean. initStudyStatus and initCourseExamStatus then read only that detail bean, so they must run
 * after it. Those two methods choose which study, bottom-tab and exam views to show from the apply
 * and exam status, and both fall back to the enrol view if anything throws.
 */
package com.pelvolix.mlds.business.course.controller;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.course.view.CourseDetailActivity;
import com.pelvolix.mlds.business.course.view.DetailExamView;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.model.dislayout.DisControllerImpl;
import com.pelvolix.mlds.common.base.model.exam.ExamPagerController;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;

/**
 * 课程详情页，视图控制
 * <p>
 *
 */
public class CourseDetailController implements SimpleActivity.SubDisControllerImpl {

    private CourseDetailActivity activity;
    private TabViewPagerController tabPagerController;
    private TabBottomController tabBottomController;
    private ExamPagerController pagerController;

    public CourseDetailController(CourseDetailActivity activity) {
        this.activity = activity;
        tabPagerController = new TabViewPagerController(activity);
        tabBottomController = new TabBottomController(activity);
        pagerController = new ExamPagerController(activity, "course_exam");
    }

    public TabViewPagerController getTabPagerController() {
        return tabPagerController;
    }

    public TabBottomController getTabBottomController() {
        return tabBottomController;
    }

    public ExamPagerController getPagerController() {
        return pagerController;
    }

    @Override
    public DisControllerImpl getDisControllerImpl() {
        return tabPagerController;
    }

    //视图初始化之前，重新赋值伪实体，给视图复用
    public void initDetailBean() {
        // categoryBean must be set before this runs; unlike the status methods this one has no try
        // block, so a null here throws out to the caller.
        activity.getDetailBean().setExam_status(CourseDetailActivity.categoryBean.getExam_status());
        activity.getDetailBean().setApply_status(CourseDetailActivity.categoryBean.getApply_status());
        activity.getDetailBean().setIs_scored(CourseDetailActivity.categoryBean.getIs_scored());
        activity.getDetailBean().setIs_favourited(CourseDetailActivity.categoryBean.getIs_favourited());
        activity.getDetailBean().setCan_abandon(CourseDetailActivity.categoryBean.getCan_abandon());

        // Field names differ between the beans: my_id becomes course_id and cover becomes
        // cover_url.
        activity.getDetailBean().setCourse_id(CourseDetailActivity.categoryBean.getMy_id());
        // The getters have already applied their fallbacks, so the detail bean receives the
        // resource text for an empty name or description and "2" for an empty client type.
        activity.getDetailBean().setName(CourseDetailActivity.categoryBean.getName());
        activity.getDetailBean().setDescription(CourseDetailActivity.categoryBean.getDescription());
        activity.getDetailBean().setCompleted_rate(CourseDetailActivity.categoryBean.getCompleted_rate());
        activity.getDetailBean().setCover_url(CourseDetailActivity.categoryBean.getCover());

        activity.getDetailBean().setRegister_id(CourseDetailActivity.categoryBean.getRegister_id());
        activity.getDetailBean().setExam_id(CourseDetailActivity.categoryBean.getExam_id());
        activity.getDetailBean().setClient_type(CourseDetailActivity.categoryBean.getClient_type());

        // studyCompleted is static, so it holds this course's completion rate on the activity
        // class until the next call overwrites it.
        CourseDetailActivity.studyCompleted = activity.getDetailBean().getCompleted_rate();
    }

    //学习状态更改
    public void initStudyStatus() {
        try {
            int apply_status = activity.getDetailBean().getApply_status();
            // Example: apply_status 2 calls getStudyView().showView(2); 4 instead shows the bottom
            // tabs and exam view without touching the study view; 7 or -1 shows the study view in
            // state 0.
            switch (apply_status) {
                case 1://显示可以学习按钮
                case 2://显示待审核
                case 3://显示审核不通过(无点击)
                case 0://显示立即报名
                    activity.getStudyView().showView(apply_status);
                    break;
                case 4://学习中
                    activity.getTabBottomView().showView();
                    activity.getExamView().showView();
                    break;
                default:
                    activity.getStudyView().showView(0);
            }
        } catch (Exception e) {
            // Any exception, such as a null detail bean or view, still leaves the study view
            // showing state 0.
            e.printStackTrace();
            activity.getStudyView().showView(0);
        }
    }

    //课程考试，考试状态更改
    public void initCourseExamStatus() {
        try {
            String exam_id = activity.getDetailBean().getExam_id();
            // hasCourseExam is a static flag on DetailExamView, shared across detail screens, and
            // it is reset to false only here, when the course has no exam id.
            if (StringUtils.isEmpty(exam_id)) {
                DetailExamView.hasCourseExam = false;
            } else {
                //0:考试不合格；1：未答题；2:有考试不合格； 3：考试合格
                String exam_status = activity.getDetailBean().getExam_status();

                // For any apply status other than 4 nothing changes, so hasCourseExam keeps
                // whatever value an earlier call left.
                if (activity.getDetailBean().getApply_status() == 4) {
                    // exam_status is dereferenced without a null check; a null status throws, and
                    // the catch below shows the study view in state 0 instead of the exam view.
                    if (exam_status.equals("3")) {//考试合格    查看成绩、再考一次
                        DetailExamView.hasCourseExam = true;
                        activity.getExamView().setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.course_btn_exam));
                        activity.getExamView().showView();
                    } else if (exam_status.equals("0") || exam_status.equals("2") || exam_status.equals("1")) {//有考试未通过 	查看成绩、再考一次
                        DetailExamView.hasCourseExam = true;
                        activity.getExamView().setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.course_btn_result));
                        activity.getExamView().showView();
                    } else {
                        DetailExamView.hasCourseExam = true;
                        activity.getExamView().setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.course_btn_exam));
                        activity.getExamView().showView();
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.getStudyView().showView(0);
        }
    }

}
