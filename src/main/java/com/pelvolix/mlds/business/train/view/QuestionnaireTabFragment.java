/*
 * Lists the surveys, assessments and exams of the class whose detail is held by the hosting
 * TrainDetailTabActivity, which every getActivity() cast here assumes. startRequest posts the
 * paper-list request to handler, and praseJson fills the three lists and shows only the non-empty
 * sections. A click stores the item's is_done in a field, passes the lookDetails gate, then sends
 * an eligibility request through requestHandler. Its answer returns to onSuccess tagged 1 to 4,
 * which opens an HTML page, hands off to the exam controller, or shows a prompt.
 */
package com.pelvolix.mlds.business.train.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.train.adapter.AssessAdapter;
import com.pelvolix.mlds.business.train.adapter.ExamAdapter;
import com.pelvolix.mlds.business.train.adapter.SurveyAdapter;
import com.pelvolix.mlds.business.train.bean.QuestionnaireBean;
import com.pelvolix.mlds.business.train.bean.TrainClassDetail;
import com.pelvolix.mlds.business.train.controller.CurrentUserRoleManage;
import com.pelvolix.mlds.business.train.controller.IsCanQuestionnaire;
import com.pelvolix.mlds.business.train.controller.TrainClassRoleManage;
import com.pelvolix.mlds.business.train.controller.TrianClassStatesManage;
import com.pelvolix.mlds.common.base.activity.BaseActivity;
import com.pelvolix.mlds.common.base.activity.BaseFragment;
import com.pelvolix.mlds.common.base.activity.BaseHTMLActivity;
import com.pelvolix.mlds.common.base.bean.HTMLParamsBean;
import com.pelvolix.mlds.common.base.model.exam.ExamPagerController;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.base.view.prompt.BasePromptView;
import com.pelvolix.mlds.common.base.view.prompt.PromptOnclickCallBack;
import com.pelvolix.mlds.common.myview.scrollview.ScrollNestingListUtils;
import com.pelvolix.mlds.common.myview.scrollview.StickyScrollView;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.MapParamsUtils;
import com.pelvolix.mlds.common.utils.MapUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.TimeUtil;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestTask;
import com.pelvolix.mlds.component.http.TrianRequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressWarnings("rawtypes")
public class QuestionnaireTabFragment extends BaseFragment implements PromptOnclickCallBack, LoadRequesHandlerCallBack {
    private View baseView;
    private StickyScrollView stickyScrollView;
    private ListView assessLv;
    private ListView surveyLv;
    private ListView examLv;
    private TextView titleSurvey;
    private TextView titleAssess;
    private TextView titleExam;

    private AssessAdapter assessAdapter;
    private SurveyAdapter surveyAdapter;
    private ExamAdapter examAdapter;
    private List surveyList;
    private List assessList;
    private List examList;

    /**
     * Written by each item click just before lookDetails reads it, so it always holds the value of
     * the item last clicked.
     */
    private String is_done;//判断是否已参与该活动

    private BasePromptView promptView;
    private ExamPagerController pagerController;
    private BaseLoadRequestHandler requestHandler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: initProperty needs baseView from initWidget, initAdapter binds the lists
        // created in initProperty, and startRequest uses the promptView and the class detail.
        baseView = InflaterUtils.inflater(inflater, R.layout.train_fragment_questionnaire);
        initWidget();
        initProperty();
        initAdapter();
        startRequest();
        setOnItemClick();
        return baseView;
    }

    private void initProperty() {
        surveyList = new ArrayList();
        assessList = new ArrayList();
        examList = new ArrayList();
        promptView = new BasePromptView(getActivity(), this, baseView);
        requestHandler = new BaseLoadRequestHandler(getActivity(), this);
        // Hides the host's send, edit and friend buttons. This is repeated in onHiddenChanged each
        // time the tab is shown again.
        hideActionBarMune();
    }

    private void initWidget() {
        assessLv = (ListView) baseView.findViewById(R.id.lv_assess);
        surveyLv = (ListView) baseView.findViewById(R.id.lv_research);
        examLv = (ListView) baseView.findViewById(R.id.lv_exam);
        stickyScrollView = (StickyScrollView) baseView.findViewById(R.id.sticky_scroll_view);
        titleSurvey = (TextView) baseView.findViewById(R.id.tv_research_title);
        titleAssess = (TextView) baseView.findViewById(R.id.tv_assess_title);
        titleExam = (TextView) baseView.findViewById(R.id.tv_exam_title);
        ((TrainDetailTabActivity) getActivity()).getSpaceView().setVisibility(View.GONE);
    }

    private void initAdapter() {
        surveyAdapter = new SurveyAdapter(getActivity(), surveyList);
        surveyLv.setAdapter(surveyAdapter);
        assessAdapter = new AssessAdapter(getActivity(), assessList);
        assessLv.setAdapter(assessAdapter);
        examAdapter = new ExamAdapter(getActivity(), examList);
        examLv.setAdapter(examAdapter);
        // Used for exams only: examOnClick sets the exam type on it, and onSuccess tags 3 and 4
        // call it to load exam info or results.
        pagerController = new ExamPagerController((BaseActivity) getActivity(), "train_exam");
    }

    private void hideActionBarMune() {
        ((TrainDetailTabActivity) getActivity()).getSendBtn().setVisibility(View.GONE);
        ((TrainDetailTabActivity) getActivity()).getEdit().setVisibility(View.GONE);
        ((TrainDetailTabActivity) getActivity()).getFriend().setVisibility(View.GONE);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // When the tab becomes visible again, the host buttons are hidden and the list is
        // reloaded; the host spacer view is hidden whether shown or hidden.
        if (!hidden) {
            hideActionBarMune();
            startRequest();
        }
        ((TrainDetailTabActivity) getActivity()).getSpaceView().setVisibility(View.GONE);
    }

    protected TrainClassDetail getTrainClassDetailBean() {
        return ((TrainDetailTabActivity) getActivity()).getClassDetailBean();
    }

    @Override
    public void onResume() {
        super.onResume();
        // With the call in onCreateView, a freshly created fragment sends the list request from
        // both places.
        startRequest();
    }

    private void setOnItemClick() {
        surveyLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The item's is_done must be stored before lookDetails, because the ended-class
                // branch there reads the field.
                is_done = ((QuestionnaireBean) surveyList.get(position)).getIs_done();
                if (lookDetails())
                    surveyOnClick(position);
            }
        });
        assessLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                is_done = ((QuestionnaireBean) assessList.get(position)).getIs_done();
                if (lookDetails())
                    assessOnClick(position);
            }
        });
        examLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                is_done = ((QuestionnaireBean) examList.get(position)).getIs_done();
                if (lookDetails())
                    examOnClick(position);
            }
        });
    }

    /**
     * 问卷调查
     *
     * @param position
     */
    private void surveyOnClick(int position) {
        // The bean goes along with tag 1; onSuccess routes on the tag from the callback map, and
        // callBack reads the bean back from its "obj" entry.
        IsCanQuestionnaire.requestCanSurvey(requestHandler, ((QuestionnaireBean) surveyList.get(position)).getMy_id(), 1, surveyList.get(position));
    }

    /**
     * 考核
     *
     * @param position
     */
    private void assessOnClick(int position) {
        // Only assess_way "1" sends a request, and it uses the class id from the host's detail
        // rather than the item's id, with tag 2. Any other value just shows a toast.
        if (StringUtils.isEquals(((QuestionnaireBean) assessList.get(position)).getAssess_way(), "1")) {
            IsCanQuestionnaire.requestCanAssessment(requestHandler, ((TrainDetailTabActivity) getActivity()).getClassDetailBean().getMy_id(), (QuestionnaireBean) assessList.get(position), 2, assessList.get(position));
        } else {
            ToastUtils.show(getActivity(), ResourceUtils.getString(R.string.participate));
        }
    }

    /**
     * 考试
     *
     * @param position
     */
    private void examOnClick(int position) {
        // An exam needs client_type "1"; otherwise a toast is shown. The exam type is set on the
        // controller before any request.
        if (StringUtils.isEquals(((QuestionnaireBean) examList.get(position)).getClient_type(), "1")) {
            pagerController.setExamType(((QuestionnaireBean) examList.get(position)).getExam_type());
            // Students who already took the exam (is_done "1") ask the server for exam status (tag
            // 4). Other students ask whether they may start (tag 3). Non-students skip both checks
            // and load exam info directly.
            if (CurrentUserRoleManage.isStudent(getTrainClassDetailBean().getIdentity())) {//判断当前用户是否为学员
                if (StringUtils.isEquals(((QuestionnaireBean) examList.get(position)).getIs_done(), "1")) {//判断是否已经参加考试
                    requestHandler.sendRequest(RequestTask.getUrl("train/paper/viewExamStatus"), TrianRequestParams.canViewExamStatus(((QuestionnaireBean) examList.get(position)).getMy_id()), MapParamsUtils.callbackTag(4, examList.get(position)));
                } else {
                    IsCanQuestionnaire.requestCanExam(requestHandler, ((QuestionnaireBean) examList.get(position)).getMy_id(), ((QuestionnaireBean) examList.get(position)).getExam_type(), 3, examList.get(position));
                }
            } else {
                pagerController.requesExamInfo(((QuestionnaireBean) examList.get(position)).getMy_id(), getTrainClassDetailBean().getIdentity());
            }
        } else {
            ToastUtils.show(getActivity(), ResourceUtils.getString(R.string.exam_participate));
        }
    }

    /**
     * 是否可参与操作（考试，考核，调查）
     *
     * @return
     */
    private boolean lookDetails() {
        // Decides whether a clicked item may be opened. A class in sign-up state always refuses
        // with a toast. Non-students otherwise pass. A student must pass isPass, or the result is
        // false with no toast. A started class with is_signed "2" refuses. An ended class needs
        // is_signed other than "2" and is_done "1". Example: student passed, class ended,
        // is_signed "1", is_done "1" gives true; the same with is_done "0" toasts and gives false.
        // is_done must be non-null here.
        boolean is = false;
        if (TrianClassStatesManage.isSignUp(getTrainClassDetailBean().getClass_status())) {
            ToastUtils.show(getActivity(), ResourceUtils.getString(R.string.trian_not_can_activity));
        } else {
            if (CurrentUserRoleManage.isStudent(getTrainClassDetailBean().getIdentity())) {
                if (TrainClassRoleManage.isPass(getTrainClassDetailBean().getUser_status())) {
                    if (TrianClassStatesManage.isStart(getTrainClassDetailBean().getClass_status()) && StringUtils.isEquals(getTrainClassDetailBean().getIs_signed(), "2")) {
                        ToastUtils.show(getActivity(), ResourceUtils.getString(R.string.no_sgin));
                    } else {
                        if (TrianClassStatesManage.isEnd(getTrainClassDetailBean().getClass_status())) {
                            if (StringUtils.isEquals(getTrainClassDetailBean().getIs_signed(), "2")) {//判断是否签到
                                ToastUtils.show(getActivity(), ResourceUtils.getString(R.string.trian_end_not_can_activity));
                            } else {
                                if (is_done.equals("1")) {//判断是否参与该活动
                                    is = true;
                                } else {
                                    ToastUtils.show(getActivity(), ResourceUtils.getString(R.string.trian_end_not_can_activity));
                                }
                            }
                        } else {
                            is = true;
                        }
                    }
                }
            } else {
                is = true;
            }
        }
        return is;
    }

    /**
     * 是否可参与操作（课程签到）
     *
     * @return
     */
    private boolean isClassSgin() {
        // True only when is_signed is "1". Otherwise it toasts, with a different message for a
        // class still in sign-up state.
        boolean is = false;
        if (StringUtils.isEquals(getTrainClassDetailBean().getIs_signed(), "1")) {
            is = true;
        } else {
            if (TrianClassStatesManage.isSignUp(getTrainClassDetailBean().getClass_status())) {
                ToastUtils.show(getActivity(), ResourceUtils.getString(R.string.trian_not_can_activity));
            } else {
                ToastUtils.show(getActivity(), ResourceUtils.getString(R.string.no_sgin));
            }
        }
        return is;
    }

    /**
     * 开始请求
     */
    private void startRequest() {
        // Without a network only the error prompt is shown and no request is sent. Otherwise the
        // list for the class id is requested and results arrive as messages on handler.
        if (!PhoneUtils.isNetworkOk(getActivity())) {
            promptView.displayNetworkError();
        } else {
            RequestTask.task(RequestTask.getUrl("train/paper/paperList"), TrianRequestParams.questionnaireList(getTrainClassDetailBean().getMy_id()), handler);
        }
    }

    /**
     * what 1 shows loading and hides the content, 3 parses msg.obj as the JSON string, and 4 and 7
     * show the service error. Other codes are ignored, and returning true marks every message as
     * handled.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    promptView.displayLoad();
                    setStickyScrollViewVisibility(View.GONE);
                    break;
                }
                case 3:
                    praseJson((String) msg.obj);
                    break;
                case 7:
                case 4: {//请求服务器失败
                    promptView.displayServiceError();
                    setStickyScrollViewVisibility(View.GONE);
                    break;
                }
                default:
                    break;
            }
            return true;
        }
    });

    /**
     * json解析
     *
     * @param json
     */
    private void praseJson(String json) {
        try {
            // Lists are cleared and refilled in place, so the instances given to the adapters in
            // initAdapter stay the same objects.
            surveyList.clear();
            assessList.clear();
            examList.clear();
            surveyList.addAll(JsonUtils.parseToObjectList(JsonUtils.getKeyResult(json, "surveyList"), QuestionnaireBean.class));
            assessList.addAll(JsonUtils.parseToObjectList(JsonUtils.getKeyResult(json, "assessList"), QuestionnaireBean.class));
            examList.addAll(JsonUtils.parseToObjectList(JsonUtils.getKeyResult(json, "examList"), QuestionnaireBean.class));

            // Each section's title and list are hidden when its list is empty, before deciding
            // what to show overall.
            isEmptySurvey(ListUtils.isEmpty(surveyList));
            isEmptyAssess(ListUtils.isEmpty(assessList));
            isEmptyExam(ListUtils.isEmpty(examList));

            // Only when all three lists are empty is the whole scroll view replaced by the empty
            // prompt. If any one has rows, the content is shown and the prompt layout is hidden.
            if (ListUtils.isEmpty(surveyList) && ListUtils.isEmpty(assessList) && ListUtils.isEmpty(examList)) {
                setStickyScrollViewVisibility(View.GONE);
                promptView.displayEmpty();
            } else {
                surveyAdapter.notifyDataSetChanged();
                assessAdapter.notifyDataSetChanged();
                examAdapter.notifyDataSetChanged();
                setStickyScrollViewVisibility(View.VISIBLE);
                promptView.displayLayout(View.GONE);
                // Called after the adapters are notified and only for sections with rows; empty
                // sections are already GONE.
                if(!ListUtils.isEmpty(surveyList)){
                    ScrollNestingListUtils.displayListViewHeight(surveyLv);
                }
                if(!ListUtils.isEmpty(assessList)){
                    ScrollNestingListUtils.displayListViewHeight(assessLv);
                }
                if(!ListUtils.isEmpty(examList)){
                    ScrollNestingListUtils.displayListViewHeight(examLv);
                }
            }
        } catch (Exception e) {
            // Any exception while parsing or updating views is only printed, so the screen keeps
            // whatever state it had reached.
            e.printStackTrace();
        }
    }

    /**
     * 是否显示问卷调查标题
     *
     * @param isEmpty
     */
    private void isEmptySurvey(boolean isEmpty) {
        // Title and list are toggled together so a section never shows a heading without its rows.
        titleSurvey.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        surveyLv.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    /**
     * 是否显示考核标题
     *
     * @param isEmpty
     */
    private void isEmptyAssess(boolean isEmpty) {
        titleAssess.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        assessLv.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    /**
     * 是否显示考试标题
     *
     * @param isEmpty
     */
    private void isEmptyExam(boolean isEmpty) {
        titleExam.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        examLv.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    private void setStickyScrollViewVisibility(int visibilityValue) {
        stickyScrollView.setVisibility(visibilityValue);
    }

    @Override
    public String setMobclickAgentName() {
        return "MainScreen";
    }

    @Override
    public void refresh(int promptType) {
        // Every prompt type retries the same list request; promptType is not used.
        startRequest();
    }

    @Override
    public void onSuccess(Map<String, Object> map, String result) {
        // An empty map is ignored, as is any tag other than 1 to 4.
        if (!MapUtils.isEmpty(map)) {
            switch (MapParamsUtils.getTag(map)) {
                case 1://问卷
                    callBack(map, result, 1);
                    break;
                case 2://考核
                    callBack(map, result, 2);
                    break;
                case 3://考试开始请求成功
                    // Tag 3: if the server allows the exam, exam info for the item's id is loaded;
                    // otherwise the parsed result code is shown as a prompt for type 3.
                    if (IsCanQuestionnaire.isCanQuestionnaire(IsCanQuestionnaire.parseResultJson(result))) {
                        pagerController.requesExamInfo(((QuestionnaireBean) map.get("obj")).getMy_id(), getTrainClassDetailBean().getIdentity());
                    } else {
                        IsCanQuestionnaire.requestPrompt(getActivity(), IsCanQuestionnaire.parseResultJson(result), 3);
                    }
                    break;
                case 4:
                    // Tag 4: exam_status "2" only shows a toast. Any other status asks the
                    // controller for the exam result with arguments 3 and false.
                    if (JsonUtils.getKeyResult(result, "exam_status").equals("2")) {
                        ToastUtils.show(getActivity(), ResourceUtils.getString(R.string.train_wait_cannot_look));
                    } else {
                        pagerController.requestViewExamResult(((QuestionnaireBean) map.get("obj")).getMy_id(), 3, false);
                    }
                    break;
            }
        }
    }

    /**
     * @param map
     * @param result
     * @param tag    1：调查问卷；2：考核
     */
    private void callBack(Map<String, Object> map, String result, int tag) {
        // For a non-null bean with a non-empty begin_time where TimeUtil.dayThan returns 0 or
        // less, the code is forced to "0" and canStart stays false, so the prompt shows "0"
        // whatever the server said. Otherwise canStart comes from the server code. A null bean
        // leaves canStart false and prompts with the server code.
        boolean canStart = false;
        String parseResultJson = IsCanQuestionnaire.parseResultJson(result);
        if (map != null && map.containsKey("obj")) {
            QuestionnaireBean bean = (QuestionnaireBean) map.get("obj");
            if (bean != null) {
                if (!StringUtils.isEmpty(bean.getBegin_time()) && TimeUtil.dayThan(bean.getBegin_time()) <= 0) {
                    parseResultJson = "0";
                } else {
                    canStart = IsCanQuestionnaire.isCanQuestionnaire(parseResultJson);
                }
            }
        } else {
            canStart = true;
        }
        if (canStart) {
            // Opens BaseHTMLActivity with the bean's url and name.
            ActivityUtils.startActivity(getActivity(), BaseHTMLActivity.class, setHTMLParams(map));
        } else {
            IsCanQuestionnaire.requestPrompt(getActivity(), parseResultJson, tag);
        }
    }

    private HTMLParamsBean setHTMLParams(Map<String, Object> map) {
        // Reads the "obj" bean from the map twice, once for url and once for name.
        return new HTMLParamsBean(getQuestionnaireBean(map).getUrl(), getQuestionnaireBean(map).getName());
    }

    private QuestionnaireBean getQuestionnaireBean(Map<String, Object> map) {
        return (QuestionnaireBean) map.get("obj");
    }
}
