/*
 * Shows a learning path's stages as an expandable list of groups, each holding the path's
 * elements, and routes a tapped element to course study, an exam screen or a notice. It first
 * fills the list from the detail bean the hosting PathDetailActivity already holds; each later
 * updateView call re-requests the path detail and rebuilds the list through dirHandler.
 * onChildClick saves the tapped element into fields. It applies the path-level and stage-level
 * order checks before study() uses those fields. Study then sends a request whose answer arrives
 * in couserInfoHandler or examHistoryScoreHandler, or it is passed to the activity's pager
 * controller.
 */
package com.pelvolix.mlds.business.path.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.course.bean.CourseExamDetailBean;
import com.pelvolix.mlds.business.course.view.DetailExamInfoActivity;
import com.pelvolix.mlds.business.path.adapter.PathDetailCourseAdapter;
import com.pelvolix.mlds.business.path.bean.PathCourseChapterBean;
import com.pelvolix.mlds.business.path.bean.PathCourseSectionBean;
import com.pelvolix.mlds.business.path.bean.PathDetailBCourseBean;
import com.pelvolix.mlds.business.path.bean.PathDetailBean;
import com.pelvolix.mlds.business.path.bean.PathDetailStageBean;
import com.pelvolix.mlds.business.path.controller.TabViewPagerController;
import com.pelvolix.mlds.common.base.view.layout.BaseTabView;
import com.pelvolix.mlds.common.base.view.prompt.BasePromptView;
import com.pelvolix.mlds.common.myview.listview.UpAndDownExpandableListView;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;

import java.util.ArrayList;
import java.util.List;

public class DetailDirView extends BaseTabView implements ExpandableListView.OnChildClickListener {

    /**
     * Group data for the adapter; indexes here line up with the groupPosition and childPosition
     * that the list reports on click.
     */
    private ArrayList<PathDetailStageBean> pathDetailStageBeans = new ArrayList<PathDetailStageBean>();

    /**
     * Course chapters from the last good course-info reply, replaced as a whole and only when
     * parsing yields a non-null list.
     */
    private ArrayList<PathCourseChapterBean> pathCourseChapterBeans = new ArrayList<PathCourseChapterBean>();

    private UpAndDownExpandableListView listView;
    public PathDetailCourseAdapter adapter;
    private BasePromptView promptView;
    private PathDetailActivity activity;

    private TabViewPagerController tabPagerController;

    /**
     * Snapshot of the last tapped element, written in onChildClick and read later by study() and
     * the reply handlers, so a new tap overwrites what a pending reply will use.
     */
    private int mChildPosition, mGroupPosition;
    private String elements_type;
    private String course_id;
    private String client_type;
    private String exam_id;// 考试ID
    /**
     * Values of an element's elements_type that study() compares against to choose the course,
     * exam or face-to-face branch.
     */
    private static final String COURSE = "1";
    private static final String EXAM = "2";
    private static final String FACE_TO_FACE = "3";
    private String exam_status;
    /**
     * Scratch list rebuilt on each order check: one code per counted earlier element, where "0" or
     * "1" blocks the tap.
     */
    private List<String> course_neccessary_status = new ArrayList<>();

    @Override
    public int getLayout() {
        return R.layout.course_view_detail_dir;
    }

    @Override
    public void initEvent() {
        // isLoadData makes this setup run once; it is set before the network check, so a failed
        // first load leaves later updateView calls to send the request.
        if (!isLoadData) {
            isLoadData = true;
            activity = (PathDetailActivity) mContext;
            tabPagerController = activity.getPathDetailController().getTabPagerController();
            promptView = new BasePromptView(mContext, this);
            ((RelativeLayout) baseView).addView(promptView.getPromptView(), RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

            listView = (UpAndDownExpandableListView) baseView.findViewById(R.id.ExpandlistView);
            listView.setOnChildClickListener(this);
            listView.setDividerHeight(0);
            listView.setVisibility(View.VISIBLE);
            listView.setChildDivider(mContext.getResources().getDrawable(R.drawable.line));// 子项分割线

            if (!PhoneUtils.isNetworkOk(mContext)) {
                promptView.displayNetworkError();
            } else {
                // The first fill uses the stages the activity already holds, with no request.
                pathDetailStageBeans.addAll(activity.getDetailBean().getList());
                requestSuccess();
            }
        }
    }

    /**
     * Handles the reply to path/scorm/getCourseInfo sent by study(); only code 3 with a non-empty
     * body does anything.
     */
    private Handler couserInfoHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 3://请求数据成功
                    if (!StringUtils.isEmpty((String) msg.obj)) {
                        List<PathCourseChapterBean> chapterBeans = parsePathCourseDir((String) msg.obj);
                        // A failed parse leaves the previous chapters and the video view
                        // unchanged.
                        if (chapterBeans == null) {
                            break;
                        }
                        pathCourseChapterBeans.clear();
                        pathCourseChapterBeans.addAll(chapterBeans);
                        // With exactly one chapter holding exactly one item, the pop view is
                        // hidden and study starts on that item at once instead of showing the
                        // directory.
                        if (pathCourseChapterBeans.size() == 1 && pathCourseChapterBeans.get(0).getItemlist().size() == 1) {
                            activity.getVedioView().getPopView().setVisibility(View.GONE);
                            activity.getVedioView().getCouerseDirView().initEvent(pathCourseChapterBeans, course_id);//传课程目录实体类、课程id
                            tabPagerController.studyCourse(pathCourseChapterBeans.get(0), pathCourseChapterBeans.get(0).getItemlist().get(0));
                        } else {
                            // Otherwise the directory pop view slides in, and the open-state pop
                            // view slides out if it is showing.
                            activity.getVedioView().getPopView().setVisibility(View.VISIBLE);
                            activity.getVedioView().getPopView().setAnimation(AnimationUtils.makeInAnimation(mContext, false));
                            if (activity.getVedioView().getPopViewOpen().isShown()) {
                                activity.getVedioView().getPopViewOpen().setVisibility(View.GONE);
                                activity.getVedioView().getPopViewOpen().setAnimation(AnimationUtils.makeOutAnimation(mContext, true));
                            }
                            activity.getVedioView().getCouerseDirView().initEvent(pathCourseChapterBeans, course_id);//传课程目录实体类、课程id
                        }
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    });

    /**
     * Handles the path/pathDetail reply sent by updateView: code 1 shows loading, 3 rebuilds the
     * list, 4 and 7 show the service error.
     */
    private Handler dirHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 4:
                    promptView.displayServiceError();
                    break;
                case 3://请求数据成功
                    if (StringUtils.isEmpty((String) msg.obj)) {
                        promptView.displayEmpty();
                    } else {
                        PathDetailBean dirBean = parsePathDir((String) msg.obj);
                        if (dirBean == null) {
                            promptView.displayServiceError();
                            break;
                        }
                        // The activity's bean is replaced too, so later getDetailBean calls see
                        // the refreshed apply_status and is_sort.
                        activity.pathDetailBean=dirBean;
                        pathDetailStageBeans.clear();
                        pathDetailStageBeans.addAll(dirBean.getList());
                        requestSuccess();
                    }
                    break;
                case 1:// 加载中
                    promptView.getLayoutPrompt().setBackgroundColor(ResourceUtils.getColor(com.gensee.rtmpresourcelib.R.color.white));
                    promptView.displayLoad();
                    break;
                case 7:
                    promptView.displayServiceError();
                    break;
            }
            return true;
        }
    });

    /**
     * Builds a new adapter over the current stages, expands every group and hides the prompt
     * overlay.
     */
    private void requestSuccess() {
        adapter = new PathDetailCourseAdapter(mContext, pathDetailStageBeans);
        listView.setAdapter(adapter);
        // The adapter was just set, so no group is expanded yet; the loop expands each position up
        // to this count.
        int groupCount = listView.getCount();
        // 去掉分组指示图标
        listView.setGroupIndicator(null);
        // 展开所有分组
        for (int i = 0; i < groupCount; i++) {
            listView.expandGroup(i);
        }
        promptView.getPromptView().setVisibility(View.GONE);
    }


    /**
     * Offline taps and taps before the user has applied (apply_status "0") only show a toast.
     * Otherwise the tapped element is saved and ordering is checked. Returning false leaves the
     * click to the list's default handling.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {
        if (PhoneUtils.isNetworkOk(activity)) {
            if (activity.getDetailBean().getApply_status().equalsIgnoreCase("0")) {
                ToastUtils.show(activity, ResourceUtils.getString(R.string.path_detail_head_study_noregister));
            } else {
                mChildPosition = childPosition;
                mGroupPosition = groupPosition;
                // These fields are read later by study() and the reply handlers; course_id holds
                // the element id whatever the element type.
                elements_type = pathDetailStageBeans.get(groupPosition).getStage_list().get(childPosition).getElements_type();
                exam_status = pathDetailStageBeans.get(groupPosition).getStage_list().get(childPosition).getExam_status();
                client_type = pathDetailStageBeans.get(groupPosition).getStage_list().get(childPosition).getClient_type();
                course_id = pathDetailStageBeans.get(groupPosition).getStage_list().get(childPosition).getElement_id();
                exam_id = pathDetailStageBeans.get(groupPosition).getStage_list().get(childPosition).getExam_id();
                String course_is_sort = pathDetailStageBeans.get(groupPosition).getIs_sort();
                // When the whole path is ordered, every counted element in earlier stages and
                // every counted element before the tapped one in its own stage must pass first. In
                // the first stage only the stage-level check in courseInnerStudy applies.
                if (activity.getDetailBean().getIs_sort().equalsIgnoreCase("1")) {
                    if (mGroupPosition == 0) {
                        courseInnerStudy(course_is_sort, groupPosition, childPosition);
                    } else {
                        course_neccessary_status.clear();
                        // Example: tapping group 2, child 1 scans all children of groups 0 and 1,
                        // then only child 0 of group 2.
                        for (int i = 0; i <=mGroupPosition; i++) {

                            int course_size = pathDetailStageBeans.get(i).getStage_list().size();
                            if (i==mGroupPosition){
                                for (int j = 0; j <childPosition; j++) {
                                    // Only children whose type is "2" are counted; others never
                                    // block.
                                    if ("2".equalsIgnoreCase(pathDetailStageBeans.get(i).getStage_list().get(j).getType())) {
                                        // For elements_type "1" or "3" the lesson_status is added
                                        // as is, with an empty status becoming "0", so a status of
                                        // "0" or "1" blocks the tap.
                                        if("1".equalsIgnoreCase(pathDetailStageBeans.get(i).getStage_list().get(j).getElements_type() )|| "3".equalsIgnoreCase(pathDetailStageBeans.get(i).getStage_list().get(j).getElements_type())){
                                            if (StringUtils.isEmpty(pathDetailStageBeans.get(i).getStage_list().get(j).getLesson_status())){
                                                course_neccessary_status.add("0");
                                            }else {
                                                course_neccessary_status.add(pathDetailStageBeans.get(i).getStage_list().get(j).getLesson_status());
                                            }
                                        }else if ("2".equalsIgnoreCase(pathDetailStageBeans.get(i).getStage_list().get(j).getElements_type() )){
                                            if ("1".equalsIgnoreCase(pathDetailStageBeans.get(i).getStage_list().get(j).getLesson_status())) {
                                                course_neccessary_status.add("2");

                                            }else {
                                                course_neccessary_status.add("1");
                                            }
                                        }
                                    }
                                }

                            }else {
                                for (int j = 0; j <course_size; j++) {
                                    if ("2".equalsIgnoreCase(pathDetailStageBeans.get(i).getStage_list().get(j).getType())) {
                                        if("1".equalsIgnoreCase(pathDetailStageBeans.get(i).getStage_list().get(j).getElements_type() )|| "3".equalsIgnoreCase(pathDetailStageBeans.get(i).getStage_list().get(j).getElements_type())){
                                            if (StringUtils.isEmpty(pathDetailStageBeans.get(i).getStage_list().get(j).getLesson_status())){
                                                course_neccessary_status.add("0");
                                            }else {
                                                course_neccessary_status.add(pathDetailStageBeans.get(i).getStage_list().get(j).getLesson_status());
                                            }
                                        }else if ("2".equalsIgnoreCase(pathDetailStageBeans.get(i).getStage_list().get(j).getElements_type() )){
                                            if ("1".equalsIgnoreCase(pathDetailStageBeans.get(i).getStage_list().get(j).getLesson_status())) {
                                                course_neccessary_status.add("2");

                                            }else {
                                                course_neccessary_status.add("1");
                                            }
                                        }
                                    }
                                }
                            }

                        }

                        // Any blocking code shows the ordered-study toast; otherwise the
                        // stage-level check runs next.
                        if (course_neccessary_status.contains("0")||course_neccessary_status.contains("1")){
                            ToastUtils.show(activity, ResourceUtils.getString(R.string.path_detail_head_study_shunxuxuexi));
                        }else {
                            courseInnerStudy(course_is_sort, groupPosition, childPosition);
                        }

                    }
                } else {
                    courseInnerStudy(course_is_sort, groupPosition, childPosition);

                }
            }
        } else {
            ToastUtils.show(activity, ResourceUtils.getString(R.string.common_network_wrong));
        }

        return false;
    }

    /**
     * Applies the same counting rules within the tapped element's stage when that stage's is_sort
     * is "1". The first child of a stage, or any child of an unordered stage, goes straight to
     * study().
     */
    private void courseInnerStudy(String course_is_sort,int groupPosition, int childPosition) {
        // 如果是第一个小课程点击事件
        if (mChildPosition == 0) {
            study();
        } else if ("1".equalsIgnoreCase(course_is_sort)) {
            course_neccessary_status.clear();

            // Only children before the tapped one are scanned; for example, childPosition 3 checks
            // children 0 to 2.
            for (int j = 0; j <childPosition; j++) {
                if ("2".equalsIgnoreCase(pathDetailStageBeans.get(groupPosition).getStage_list().get(j).getType())) {
                    if("1".equalsIgnoreCase(pathDetailStageBeans.get(groupPosition).getStage_list().get(j).getElements_type() )|| "3".equalsIgnoreCase(pathDetailStageBeans.get(groupPosition).getStage_list().get(j).getElements_type())){
                        if (StringUtils.isEmpty(pathDetailStageBeans.get(groupPosition).getStage_list().get(j).getLesson_status())){
                            course_neccessary_status.add("0");
                        }else {
                            course_neccessary_status.add(pathDetailStageBeans.get(groupPosition).getStage_list().get(j).getLesson_status());
                        }
                    }else if ("2".equalsIgnoreCase(pathDetailStageBeans.get(groupPosition).getStage_list().get(j).getElements_type() )){
                        if ("1".equalsIgnoreCase(pathDetailStageBeans.get(groupPosition).getStage_list().get(j).getLesson_status())) {
                            course_neccessary_status.add("2");

                        }else {
                            course_neccessary_status.add("1");
                        }
                    }
                }
            }
            if (course_neccessary_status.contains("0")||course_neccessary_status.contains("1")){
                ToastUtils.show(activity, ResourceUtils.getString(R.string.path_detail_head_study_shunxuxuexi));
            }else {
                study();
            }
        } else {
            study();
        }
    }

    public TabViewPagerController getTabPagerController() {
        return tabPagerController;
    }

    /**
     * Branches on the saved elements_type; a value other than the three constants does nothing.
     */
    private void study() {
        if (COURSE.equalsIgnoreCase(elements_type)) {
            // A client_type of "1" stops course study with a toast; otherwise the course info
            // request is answered in couserInfoHandler.
            if (client_type.equalsIgnoreCase("1")) {
                ToastUtils.show(activity, "该课程暂不支持手机端学习，请登录电脑学习，谢谢");
            } else {
                RequestTask.task(RequestTask.getUrl("path/scorm/getCourseInfo"), RequestParams.getPathCourseInfo(course_id), couserInfoHandler);
            }
        } else if (EXAM.equalsIgnoreCase(elements_type)) {//考试
            // Reads the exam's status from the saved group and child positions rather than from a
            // saved field.
            String lesson_status=pathDetailStageBeans.get(mGroupPosition).getStage_list().get(mChildPosition).getLesson_status();
            if (lesson_status.equalsIgnoreCase("4")) {
                ToastUtils.show(activity, "该考试暂不支持手机端学习，请登录电脑考试，谢谢");
            } else if (lesson_status.equalsIgnoreCase("3")||lesson_status.equalsIgnoreCase("")){
                activity.getPathDetailController().getPagerController().requesExamInfo(course_id,"0");
            } else {
                activity.getPathDetailController().getPagerController().requestStatusExamHistoryScore(course_id,examHistoryScoreHandler);
            }
        } else if (FACE_TO_FACE.equalsIgnoreCase(elements_type)) {//面授
            ToastUtils.show(activity, ResourceUtils.getString(R.string.course_offline_open_hint));
        }
    }

    /**
     * 考试详情返回
     */
    private Handler examHistoryScoreHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 3: {// 数据请求成功

                    try {
                        // Parses the score reply and opens the exam detail screen, stamping it
                        // with the exam_status saved at the tap and the "path" flag. The launch
                        // uses PathDetailActivity.EXAM_TAG as its request code.
                        CourseExamDetailBean detailBean = JsonUtils.parseToObjectBean((String) msg.obj, CourseExamDetailBean.class);
                        detailBean.setExam_status(exam_status);
                        detailBean.setFlag("path");
                        ActivityUtils.startCourseExamActivity(activity, course_id, "", "path", detailBean, DetailExamInfoActivity.class,PathDetailActivity.EXAM_TAG);
                    } catch (Exception e) {

                        // Any failure here, including a null bean from parsing, skips the
                        // navigation without telling the user.
                        e.printStackTrace();
                    }

                }
                break;
                default:
                    break;
            }
            return true;
        }
    });

    /**
     * The first call performs setup; each later call re-requests the path detail for the
     * activity's path id, and dirHandler rebuilds the list from the reply.
     */
    @Override
    public void updateView() {
        if (!isLoadData) {
            initEvent();
        } else {
            RequestTask.task(RequestTask.getUrl("path/pathDetail"), RequestParams.getPathScormCategory(activity.getDetailBean().getPath_id()), dirHandler);
        }
    }

    /**
     * Returns null when parsing throws, which dirHandler shows as a service error.
     */
    public static PathDetailBean parsePathDir(String jsonStr) {
        PathDetailBean bean = null;
        try {
            bean = JsonUtils.parseToObjectBean(jsonStr, PathDetailBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }


    /**
     * Returns null when parsing throws, which couserInfoHandler treats as nothing to show.
     */
    public static List<PathCourseChapterBean> parsePathCourseDir(String jsonStr) {
        List list = null;
        try {
            list = JsonUtils.parseToPathCourseList(jsonStr, PathCourseChapterBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

}
