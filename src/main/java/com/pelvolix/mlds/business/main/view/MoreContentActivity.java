/*
 * Shows a pull-to-refresh list of one kind of home-page content (courses, topics, lecturers,
 * activities or required items), chosen by the urlType intent extra, and opens a detail screen
 * when a row is tapped. urlType drives every switch here: which backing list the adapter wraps,
 * which endpoint and parse class the list helper is given, and which list startParseJson replaces
 * or endParseJson extends. A tapped topic opens directly, while other rows send a detail request
 * through requestHandle whose reply lands in onSuccess, which parses it and starts the screen.
 * currentType and path_cover are written when a row is tapped and read in the success callbacks,
 * so each reply is interpreted against the most recent tap.
 */
package com.pelvolix.mlds.business.main.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvolix.mlds.business.course.bean.ScormCategoryBean;
import com.pelvolix.mlds.business.course.controller.CourseListController;
import com.pelvolix.mlds.business.exam.bean.ExamDetailBean;
import com.pelvolix.mlds.business.exam.bean.SimuExamDetailBean;
import com.pelvolix.mlds.business.exam.view.ExamDetailActivity;
import com.pelvolix.mlds.business.exam.view.SimuExamDetailActivity;
import com.pelvolix.mlds.business.home.bean.HomeCourseBean;
import com.pelvolix.mlds.business.home.bean.HomeLectureInfoBean;
import com.pelvolix.mlds.business.home.bean.HomeLecturerBean;
import com.pelvolix.mlds.business.home.bean.HomeTopicBean;
import com.pelvolix.mlds.business.live.bean.LiveBean;
import com.pelvolix.mlds.business.live.controller.IntoLiveDetail;
import com.pelvolix.mlds.business.main.R;
import com.pelvolix.mlds.business.main.adapter.MoreContentAdapter;
import com.pelvolix.mlds.business.main.bean.HomeMoreActivityBean;
import com.pelvolix.mlds.business.main.bean.HomeMoreObliBean;
import com.pelvolix.mlds.business.offline.bean.OfflineCourseInfoBean;
import com.pelvolix.mlds.business.offline.view.OfflineCourseListActivity;
import com.pelvolix.mlds.business.path.bean.PathDetailBean;
import com.pelvolix.mlds.business.survey.bean.SurveyDetailBean;
import com.pelvolix.mlds.business.survey.view.SurveyDetailTwoActivity;
import com.pelvolix.mlds.business.topic.bean.TopicBean;
import com.pelvolix.mlds.business.topic.view.TopicDetailsActivity;
import com.pelvolix.mlds.business.train.controller.CurrentUserRoleManage;
import com.pelvolix.mlds.business.train.controller.TrainParseJsonHandler;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.pelvolix.mlds.common.base.view.listview.ListCallBack;
import com.pelvolix.mlds.common.myview.layout.TitleView;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;
import com.pelvolix.mlds.component.http.TrianRequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoreContentActivity extends SimpleActivity implements ListCallBack, AdapterView.OnItemClickListener, LoadRequesHandlerCallBack {

    /**
     * Pull-to-refresh list helper; it calls back into this activity through ListCallBack for the
     * URL, params, parsing and the current list.
     */
    private BasePullToRefreshListView listView;
    private PullToRefreshListView pullToRefreshListView;
    private TitleView titleView;
    private String title;
    /**
     * Holds one of the *_URL constants; every switch below has no default, so an unmatched value
     * leaves the adapter, URL, parse class and list unset.
     */
    private String urlType;

    /**
     * Intent extra key that callers use to pass one of the *_URL values below.
     */
    public static final String URL_TYPE = "urlType";
    public static final String COURSE_URL = "course";
    public static final String TOPIC_URL = "topic";
    public static final String LEC_URL = "lecture";
    public static final String ACT_URL = "activity";
    public static final String OBL_URL = "obli";
    public static final String HOT = "HOT";


    /**
     * Used only by toCourseDetails to look up a downloaded course when the network is down.
     */
    private CourseListController controller = new CourseListController(null, "");
    /**
     * Backing lists, one per content kind; only the one matching urlType is given to the adapter
     * and filled by the parse callbacks.
     */
    private List<HomeCourseBean> homeCourseBeen = new ArrayList<>();
    private List<HomeMoreActivityBean> homeMoreActivityBeen = new ArrayList<>();
    private List<HomeTopicBean> homeTopicBeen = new ArrayList<>();
    private List<HomeLecturerBean> homeLecturerBeen = new ArrayList<>();
    private List<HomeMoreObliBean> homeMoreObliBeen = new ArrayList<>();

    private MoreContentAdapter moreContentAdapter;
    /**
     * Sends the per-row detail requests; because this activity is passed as the callback, every
     * reply arrives in onSuccess.
     */
    private BaseLoadRequestHandler requestHandle;

    @Override
    protected void initView() {
        // Order matters: initIntent sets title and urlType, findView must locate titleView before
        // initTitle uses it, and the list helper is built last.
        super.initView();
        initIntent();
        findView();
        initTitle();
        initListView();
    }

    private void initIntent() {
        Intent intent = getIntent();
        // urlType must be present here, because initEvent and every list callback switch on it.
        urlType = intent.getStringExtra(URL_TYPE);
        Bundle bundle = intent.getExtras();
        // The title may be absent, in which case initTitle falls back to a default string.
        title = bundle.getString("titleShowName");
    }

    private void initListView() {
        // Mode.BOTH allows pulling down to refresh and pulling up for more; passing this as the
        // callback routes the load cycle through the overrides below.
        listView = new BasePullToRefreshListView(this, this, PullToRefreshBase.Mode.BOTH, false);
        pullToRefreshListView = listView.getmPullRefreshListView();
    }


    private void findView() {
        titleView = (TitleView) findViewById(R.id.title_bar_layout);
    }


    private void initTitle() {
        if (title != null) {
            titleView.setTitleAndBackEvent(title);
        } else {
            // Fallback title used when no titleShowName extra was supplied.
            titleView.setTitleAndBackEvent(ResourceUtils.getString(R.string.recommend_data));
        }
    }

    @Override
    protected void initEvent() {
        // Created here rather than in a field initializer, so it exists before any row can be
        // tapped.
        requestHandle = new BaseLoadRequestHandler(this, this);
        // The adapter is given the same list object that startParseJson and endParseJson later
        // mutate before calling notifyDataSetChanged, so the shown rows follow those changes.
        switch (urlType) {
            case COURSE_URL:
                moreContentAdapter = new MoreContentAdapter(this, homeCourseBeen);
                break;
            case TOPIC_URL:
                moreContentAdapter = new MoreContentAdapter(this, homeTopicBeen);
                break;
            case LEC_URL:
                moreContentAdapter = new MoreContentAdapter(this, homeLecturerBeen);
                break;
            case ACT_URL:
                moreContentAdapter = new MoreContentAdapter(this, homeMoreActivityBeen);
                break;
            case OBL_URL:
                moreContentAdapter = new MoreContentAdapter(this, homeMoreObliBeen);
                break;
        }
        listView.setAdapter(moreContentAdapter);
        listView.setDefaultParse(true);
        pullToRefreshListView.setOnItemClickListener(this);
        // Starts the first load; the reply comes back through startParseJson.
        listView.startRequest();
    }

    @Override
    protected void onResume(){
        super.onResume();

    }

    @Override
    public int getLayout() {
        return R.layout.more_content_layout;
    }

    @Override
    public SimpleActivity.SimpleControllerImpl getController() {
        return null;
    }


    @Override
    public String requestTaskUrl() {
        return chooseUrl();
    }

    /**
     * Maps urlType to its "more" endpoint; an unmatched type yields the empty string.
     */
    private String chooseUrl() {
        String url = "";
        switch (urlType) {
            case COURSE_URL:
                url = RequestTask.getUrl("sys/findMoreRecommendCourseList");
                break;
            case TOPIC_URL:
                url = RequestTask.getUrl("sys/findMoreRecommendSubjectList");
                break;
            case LEC_URL:
                url = RequestTask.getUrl("sys/findMoreLecturersList");
                break;
            case ACT_URL:
                url = RequestTask.getUrl("sys/findMoreRecommendActivityList");
                break;
            case OBL_URL:
                url = RequestTask.getUrl("sys/findMoreMyRequiredList");
                break;
        }

        return url;
    }

    @Override
    public Map<String, Object> requestTaskParams(Map<String, Object> map) {
        // The helper's default params include city_id, which is dropped before every list request
        // here.
        map.remove("city_id");
        return map;
    }

    @Override
    public Class<?> parseClass() {
        // Returns null for an unmatched urlType.
        Class c = null;
        switch (urlType) {
            case COURSE_URL:
                c = HomeCourseBean.class;
                break;
            case ACT_URL:
                c = HomeMoreActivityBean.class;
                break;
            case TOPIC_URL:
                c = HomeTopicBean.class;
                break;
            case LEC_URL:
                c = HomeLecturerBean.class;
                break;
            case OBL_URL:
                c = HomeMoreObliBean.class;
                break;
        }
        return c;
    }

    /**
     * Handles a fresh load: the "list" value of the reply replaces the current rows, so pulling
     * down never duplicates entries.
     */
    @Override
    public void startParseJson(String json) {
        // Only the "list" key of the reply is parsed; other keys are ignored.
        String list = JsonUtils.getKeyResult(json, "list");
        switch (urlType) {
            case COURSE_URL:
                homeCourseBeen.clear();
                homeCourseBeen.addAll(JsonUtils.parseToObjectList(list, HomeCourseBean.class));
                break;
            case ACT_URL:
                homeMoreActivityBeen.clear();
                homeMoreActivityBeen.addAll(JsonUtils.parseToObjectList(list, HomeMoreActivityBean.class));
                break;
            case TOPIC_URL:
                homeTopicBeen.clear();
                homeTopicBeen.addAll(JsonUtils.parseToObjectList(list, HomeTopicBean.class));
                break;
            case LEC_URL:
                homeLecturerBeen.clear();
                homeLecturerBeen.addAll(JsonUtils.parseToObjectList(list, HomeLecturerBean.class));
                break;
            case OBL_URL:
                homeMoreObliBeen.clear();
                homeMoreObliBeen.addAll(JsonUtils.parseToObjectList(list, HomeMoreObliBean.class));
                break;
        }
        // Refresh the adapter and stop the spinner after the list is updated, so the redraw shows
        // the new rows.
        moreContentAdapter.notifyDataSetChanged();
        listView.refreshComplete();
    }

    /**
     * Handles a further page: rows are appended, not replaced; for example, 10 shown rows plus a
     * reply with 10 more gives 20.
     */
    @Override
    public void endParseJson(String json) {
        String list = JsonUtils.getKeyResult(json, "list");
        switch (urlType) {
            case COURSE_URL:
                homeCourseBeen.addAll(JsonUtils.parseToObjectList(list, HomeCourseBean.class));
                break;
            case ACT_URL:
                homeMoreActivityBeen.addAll(JsonUtils.parseToObjectList(list, HomeMoreActivityBean.class));
                break;
            case TOPIC_URL:
                homeTopicBeen.addAll(JsonUtils.parseToObjectList(list, HomeTopicBean.class));
                break;
            case LEC_URL:
                homeLecturerBeen.addAll(JsonUtils.parseToObjectList(list, HomeLecturerBean.class));
                break;
            case OBL_URL:
                homeMoreObliBeen.addAll(JsonUtils.parseToObjectList(list, HomeMoreObliBean.class));
                break;
        }
        moreContentAdapter.notifyDataSetChanged();
        listView.refreshComplete();
    }

    @Override
    public BaseAdapter getAdapter() {
        return moreContentAdapter;
    }

    /**
     * Gives the helper the list in use for the current urlType, or null if it matches no case.
     */
    @Override
    public List getList() {
        List list = null;
        switch (urlType) {
            case COURSE_URL:
                list = homeCourseBeen;
                break;
            case ACT_URL:
                list = homeMoreActivityBeen;
                break;
            case TOPIC_URL:
                list = homeTopicBeen;
                break;
            case LEC_URL:
                list = homeLecturerBeen;
                break;
            case OBL_URL:
                list = homeMoreObliBeen;
                break;
        }
        return list;
    }

    @Override
    public View getBaseView() {
        return this.baseView;
    }

    @Override
    public List loadLocalCache() {
        // No cached rows are offered, so the list starts empty until the first request returns.
        return null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // the list has a pull-to-refresh header at position 0
        int i = position - 1;
        // For example, tapping the first data row gives position 1, which becomes index 0 in the
        // backing list.
        switch (urlType) {
            case COURSE_URL:
                // Courses go straight to toCourseDetails with the row's id; the other kinds pass
                // the index so the helper can read more fields from the row.
                HomeCourseBean courseBean = homeCourseBeen.get(i);
                String typeId = courseBean.getMy_id();
                toCourseDetails(typeId);
                break;
            case ACT_URL:
                HomeMoreActivityBean homeMoreActivityBean = homeMoreActivityBeen.get(i);
                homeMoreActivityBean.getMy_id();
                toActivityDetails(i);
                break;
            case TOPIC_URL:
                HomeTopicBean homeTopicBean = homeTopicBeen.get(i);
                homeTopicBean.getMy_id();
                toTopicDetails(i);
                break;
            case LEC_URL:
                HomeLecturerBean homeLecturerBean = homeLecturerBeen.get(i);
                homeLecturerBean.getMy_id();
                toLectureDetails(i);
                break;
            case OBL_URL:
                HomeMoreObliBean obliBean = homeMoreObliBeen.get(i);
                obliBean.getMy_id();
                toObliDetails(i);
                break;
        }


    }

    /**
     * Type of the last tapped activity or required item; OnSuccessActivity and OnSuccessObli
     * switch on it to decide how to parse the reply.
     */
    private String currentType;

    /**
     * Uses the row's type string to pick the detail endpoint; the same strings are matched again
     * in OnSuccessObli, so both switches must stay in step.
     */
    private void toObliDetails(int position) {
        HomeMoreObliBean obliBean = homeMoreObliBeen.get(position);
        String my_id = obliBean.getMy_id();
        currentType = obliBean.getType();
        switch (currentType) {
            case "train":
                requestHandle.sendRequest(RequestTask.getUrl("train/class/classDetail"),
                        TrianRequestParams.trianDetail(my_id));
                break;
            case "gensee":
                // The gensee request carries an extra map holding the row id under train_class,
                // besides the usual params.
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("train_class", my_id);
                requestHandle.sendRequest(RequestTask.getUrl("gensee/getGenseeDetail"),
                        TrianRequestParams.liveDetail(my_id), map);
                break;
            case "exam":
                requestHandle.sendRequest(RequestTask.getUrl("exam/examDetail"),
                        RequestParams.get_Exam_Detail(my_id));
                break;
            case "survey":
                requestHandle.sendRequest(RequestTask.getUrl("survey/surveyBrief"),
                        RequestParams.get_IsCan_SURVEY(my_id));
                break;
            case "course":
                // A required course takes the same path as a course row, but its reply reaches
                // onSuccess under OBL_URL and goes through OnSuccessObli's "course" case to
                // CourseDetailsSwitch.
                toCourseDetails(my_id);
                break;
            case "path":
                // The cover is remembered now because OnSuccessObli copies it onto the parsed path
                // detail.
                path_cover = obliBean.getCover();
                requestHandle.sendRequest(RequestTask.getUrl("path/pathDetail"),
                        RequestParams.getPathScormCategory(my_id));
                break;
        }
    }

    private void toLectureDetails(int position) {
        // Without a network, a toast is shown and no request is sent, so onSuccess is never
        // reached for this tap.
        if (!PhoneUtils.isNetworkOk(mContext)) {
            ToastUtils.show(mContext, ResourceUtils.getString(R.string.common_network_wrong));
            return;
        }
        HomeLecturerBean bean = homeLecturerBeen.get(position);
        requestHandle.sendRequest(RequestTask.getUrl("sys/getLectureInfo"),
                RequestParams.getLectureInfoParam(bean.getMy_id()));
    }

    /**
     * 跳转专题
     *
     * @param position
     */
    private void toTopicDetails(int position) {
        // Builds the topic screen's bean from the list row and opens it with no request, which is
        // why onSuccess has no topic case.
        HomeTopicBean homeTopicBean = homeTopicBeen.get(position);
        TopicBean topicBean = new TopicBean();
        topicBean.setMy_id(homeTopicBean.getMy_id());
        topicBean.setTitle(homeTopicBean.getTitle());
        topicBean.setCover(homeTopicBean.getCover());
        topicBean.setBrowse_count(homeTopicBean.getBrowse_count());
        topicBean.setCourse_count(homeTopicBean.getCourse_count());
        topicBean.setDescription(homeTopicBean.getDescription());
        topicBean.setDoc_count(homeTopicBean.getDoc_count());
        ActivityUtils.startActivity(this, TopicDetailsActivity.class, topicBean);
    }


    /**
     * 跳转活动详情
     *
     * @param position 1  培训 2 问卷 3考试 4 直播
     */
    private void toActivityDetails(int position) {
        //1 培训 2 问卷 3考试 4 直播
        HomeMoreActivityBean homeMoreActivityBean = homeMoreActivityBeen.get(position);
        String my_id = homeMoreActivityBean.getMy_id();
        currentType = homeMoreActivityBean.getType();
        // The codes here must match OnSuccessActivity; "5" uses the simulated-exam endpoint with
        // the same param builder as "3".
        switch (currentType) {
            case "1":
                requestHandle.sendRequest(RequestTask.getUrl("train/class/classDetail"),
                        TrianRequestParams.trianDetail(my_id));
                break;

            case "4":
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("train_class", my_id);
                requestHandle.sendRequest(RequestTask.getUrl("gensee/getGenseeDetail"),
                        TrianRequestParams.liveDetail(my_id), map);


                break;
            case "5":
                requestHandle.sendRequest(RequestTask.getUrl("exam/simulate/examDetail"),
                        RequestParams.get_Exam_Detail(my_id));
                break;
            case "2":
                requestHandle.sendRequest(RequestTask.getUrl("survey/surveyBrief"),
                        RequestParams.get_IsCan_SURVEY(my_id));
                break;
            case "3":
                requestHandle.sendRequest(RequestTask.getUrl("exam/examDetail"),
                        RequestParams.get_Exam_Detail(my_id));
                break;
        }
    }

    /**
     * Online, it requests the course's SCORM category list, whose reply is handled by
     * CourseDetailsSwitch. Offline, it opens a downloaded copy if one is found and otherwise shows
     * a network-error toast.
     */
    private void toCourseDetails(String id) {
        if (PhoneUtils.isNetworkOk(this)) {
            requestHandle.sendRequest(RequestTask.getUrl("course/scorm/scormCategoryList"),
                    RequestParams.getCourseScormCategory(id));
        } else {
            OfflineCourseInfoBean courseInfoBean = controller.searchOfflineCourse(id);
            if (courseInfoBean != null) {
                Intent intent = new Intent(this, OfflineCourseListActivity.class);
                intent.putExtra("course_id", courseInfoBean.getCourse_id());
                intent.putExtra("course_name", courseInfoBean.getName());
                // Opened for a result with request code 50009; this activity does not override a
                // result handler.
                startActivityForResult(intent, 50009);
            } else {
                ToastUtils.show(this, preStr(R.string.common_network_wrong));
            }
        }
    }

    /**
     * All detail replies share this one callback, so it dispatches on urlType, and the activity
     * and required-item branches dispatch again on currentType.
     */
    @Override
    public void onSuccess(Map<String, Object> res, String result) {
        switch (urlType) {
            case COURSE_URL:
                CourseDetailsSwitch(result);
                break;
            case LEC_URL:
                HomeLectureInfoBean lectureInfo = JsonUtils.parseToObjectBean(result, HomeLectureInfoBean.class);
                if (lectureInfo != null) {
                    // A parsed lecturer opens the lecturer screen; if parsing fails, a
                    // request-error toast is shown instead.
                    ActivityUtils.startLectureInfoActivity((Activity) mContext, lectureInfo, 0);
                } else {
                    ToastUtils.show((Activity) mContext, R.string.common_request_exception);
                }
                break;
            case OBL_URL:
                OnSuccessObli(result);
                break;
            case ACT_URL:
                OnSuccessActivity(result);
                break;
        }
    }

    /**
     * Parses a course category reply; a client_type of "2" opens the course, any other value shows
     * a toast, and a failed parse shows a request-error toast.
     */
    private void CourseDetailsSwitch(String result) {
        ScormCategoryBean scromCategory = JsonUtils.parseToObjectBean(result, ScormCategoryBean.class);
        if (scromCategory != null) {
            if (scromCategory.getClient_type().equals("2")) {
                ActivityUtils.startCourseActivity(this, scromCategory, 0);
            } else {
                ToastUtils.show(this, ResourceUtils.getString(R.string.can_view_course_detail));
            }
        } else {
            ToastUtils.show(this, R.string.common_request_exception);
        }
    }

    /**
     * Opens the screen for the activity type recorded in currentType when the row was tapped: "1"
     * train, "2" survey, "3" exam, "4" live, "5" simulated exam.
     */
    public void OnSuccessActivity(String result) {
        ExamDetailBean detailBean;
        SurveyDetailBean surveyDetailBean;
        SimuExamDetailBean simuExamDetailBean;
        switch (currentType) {
            case "1":
                CurrentUserRoleManage.intoDetail((Activity) mContext, TrainParseJsonHandler.parseJson(result));
                break;
            case "4":
                IntoLiveDetail.intoDetail((Activity) mContext, JsonUtils.parseToObjectBean(result, LiveBean.class), "live");
                break;
            case "3":
                detailBean = JsonUtils.parseToObjectBean(result, ExamDetailBean.class);
                ActivityUtils.startExamActivity(mContext, detailBean, ExamDetailActivity.class);
                break;
            case "2":
                // The survey reply is parsed with fastjson directly instead of through JsonUtils.
                surveyDetailBean = JSON.parseObject(result, SurveyDetailBean.class);
                ActivityUtils.startActivity(mContext, SurveyDetailTwoActivity.class, surveyDetailBean);
                break;
            case "5":
                simuExamDetailBean = JsonUtils.parseToObjectBean(result, SimuExamDetailBean.class);
                ActivityUtils.startExamActivity(mContext, simuExamDetailBean, SimuExamDetailActivity.class);
                break;
        }
    }

    /**
     * Opens the screen for the required item's type string recorded in currentType, mirroring the
     * requests sent by toObliDetails.
     */
    public void OnSuccessObli(String result) {
        ExamDetailBean detailBean;
        SurveyDetailBean surveyDetailBean;
        PathDetailBean pathDetailBean;
        switch (currentType) {
            case "train":
                CurrentUserRoleManage.intoDetail((Activity) mContext, TrainParseJsonHandler.parseJson(result));
                break;
            case "gensee":
                IntoLiveDetail.intoDetail((Activity) mContext, JsonUtils.parseToObjectBean(result, LiveBean.class), "live");
                break;
            case "exam":
                detailBean = JsonUtils.parseToObjectBean(result, ExamDetailBean.class);
                ActivityUtils.startExamActivity(mContext, detailBean, ExamDetailActivity.class);
                break;
            case "survey":
                surveyDetailBean = JSON.parseObject(result, SurveyDetailBean.class);
                ActivityUtils.startActivity(mContext, SurveyDetailTwoActivity.class, surveyDetailBean);
                break;
            case "course":
                CourseDetailsSwitch(result);
                break;
            case "path":
                pathDetailBean = JsonUtils.parseToObjectBean(result, PathDetailBean.class);
                if (pathDetailBean != null) {
                    // Puts the cover remembered at tap time onto the parsed bean before the path
                    // screen opens.
                    pathDetailBean.setCover_url(path_cover);
                    ActivityUtils.startPathDetailActivity(this, pathDetailBean);
                } else {
                    ToastUtils.show(this, R.string.common_request_exception);
                }
                break;
        }
    }

    /**
     * Cover of the last tapped path item; set in toObliDetails and read when the path detail reply
     * arrives.
     */
    private String path_cover;
}
