/*
 * Sends activity-related network requests, and for detail requests opens the matching detail
 * screen once the response arrives. requestDetail picks an endpoint by activity type "1" to "5"
 * and tags the request with the same number through MapParamsUtils.callbackTag. onSuccess reads
 * that tag back with MapParamsUtils.getTag to choose which bean to parse and which activity to
 * start. List and banner requests instead post to a caller-supplied Handler through
 * RequestTask.task. Two page counters, one per list tab, persist between refreshRequest calls so
 * that a load-more continues from the last page requested.
 */
package com.pelvolix.mlds.business.active.controller;

import android.app.Activity;
import android.os.Handler;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.active.bean.ActiveListBean;
import com.pelvolix.mlds.business.exam.bean.ExamDetailBean;
import com.pelvolix.mlds.business.exam.bean.SimuExamDetailBean;
import com.pelvolix.mlds.business.exam.view.ExamDetailActivity;
import com.pelvolix.mlds.business.exam.view.SimuExamDetailActivity;
import com.pelvolix.mlds.business.live.bean.LiveBean;
import com.pelvolix.mlds.business.live.view.LiveDetailActivity;
import com.pelvolix.mlds.business.survey.bean.SurveyDetailBean;
import com.pelvolix.mlds.business.survey.view.SurveyDetailTwoActivity;
import com.pelvolix.mlds.business.train.controller.CurrentUserRoleManage;
import com.pelvolix.mlds.business.train.controller.TrainParseJsonHandler;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.MapParamsUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.ActiveRequestParams;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;
import com.pelvolix.mlds.component.http.SurveyRequestParams;
import com.pelvolix.mlds.component.http.TrianRequestParams;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.LitePalApplication;

public class ActiveController implements LoadRequesHandlerCallBack {

    /**
     * Held as an Activity because it serves both as the toast context and as the launch point for
     * detail screens.
     */
    private Activity mContext;
    /**
     * Page counter for list tab 0 (activity type "1"). It starts at 1, is reset to 1 on refresh
     * and is incremented on load-more in refreshRequest.
     */
    private int wonderfulpageNumber = 1;
    /**
     * Same role as wonderfulpageNumber, but for list tab 1 (activity type "2").
     */
    private int reviewpageNumber = 1;
    /**
     * Built with this controller as its callback, so requests sent through it are answered in
     * onSuccess below.
     */
    private BaseLoadRequestHandler requestHandle;


    public ActiveController(Activity mContext) {
        this.mContext = mContext;
        requestHandle = new BaseLoadRequestHandler(mContext, this);
    }


    /**
     * 请求活动首页详情
     *
     * @param id
     * @param type
     */
    public void requestDetail(String id, String type) {
        // The network check uses the application context. With no network, only a toast is shown
        // and no request is sent.
        if (PhoneUtils.isNetworkOk(LitePalApplication.getContext())) {
            // An empty id sends nothing and shows no message. type must not be null, since
            // switching on a null String throws NullPointerException. Any type outside "1" to "5"
            // also sends nothing.
            if (!StringUtils.isEmpty(id)) {
                switch (type) {
                    case "1"://培训
                        // Each case's tag equals its type number. For example, type "3" (exam) is
                        // tagged 3 and handled by case 3 in onSuccess.
                        requestHandle.sendRequest(RequestTask.getUrl("train/class/classDetail"), TrianRequestParams.trianDetail(id), MapParamsUtils.callbackTag(1));
                        break;
                    case "2"://调查
                        requestHandle.sendRequest(RequestTask.getUrl("survey/surveyBrief"), SurveyRequestParams.surveyDetail(id), MapParamsUtils.callbackTag(2));
                        break;
                    case "3"://考试
                        requestHandle.sendRequest(RequestTask.getUrl("exam/examDetail"), RequestParams.get_Exam_Detail(id), MapParamsUtils.callbackTag(3));
                        break;
                    case "4"://直播
                        requestHandle.sendRequest(RequestTask.getUrl("gensee/getGenseeDetail"), TrianRequestParams.liveDetail(id), MapParamsUtils.callbackTag(4));
                        break;
                    case "5"://模拟考试
                        // The simulated exam reuses the exam parameter builder but calls a
                        // different endpoint.
                        requestHandle.sendRequest(RequestTask.getUrl("exam/simulate/examDetail"), RequestParams.get_Exam_Detail(id), MapParamsUtils.callbackTag(5));
                        break;
                    default:
                        break;
                }
            }
        } else {
            ToastUtils.show(mContext, ResourceUtils.getString(R.string.common_network_wrong));
        }
    }

    /**
     * Sends through the caller's handler and tag map rather than requestHandle, and makes no
     * network check.
     */
    public void requestFirst(int pageNumber, String type, BaseLoadRequestHandler baseLoadRequestHandler, Map<String, Object> res) {
        baseLoadRequestHandler.sendRequest(RequestTask.getUrl("activity/findActivityList"), ActiveRequestParams.getActiveList(type, pageNumber), res);
    }

    /**
     * No network check is made here; the response is delivered to the given Handler.
     */
    public void RequestList(int pageNumber, String type, Handler baseLoadRequestHandler) {
        RequestTask.task(RequestTask.getUrl("activity/findActivityList"), ActiveRequestParams.getActiveList(type, pageNumber), baseLoadRequestHandler);
    }


    public void requestBanner(Handler mhandler) {
        RequestTask.task(RequestTask.getUrl("activity/inPageRecomendActivityList"), ActiveRequestParams.getActiveBanner(), mhandler);

    }


    /**
     * Tag values mirror the cases in requestDetail, and any other tag is ignored. For a train (1),
     * the parsed JSON goes to CurrentUserRoleManage, which opens the detail screen.
     */
    @Override
    public void onSuccess(Map<String, Object> res, String result) {
        switch (MapParamsUtils.getTag(res)) {
            case 1:
                CurrentUserRoleManage.intoDetail(mContext, TrainParseJsonHandler.parseJson(result));
                break;
            case 3:
                // If parsing yields null, no screen is opened and no message is shown; cases 4, 2
                // and 5 follow the same rule.
                ExamDetailBean examDetailBean = JsonUtils.parseToObjectBean(result, ExamDetailBean.class);
                if (examDetailBean != null) {
                    ActivityUtils.startExamActivity(mContext, examDetailBean, ExamDetailActivity.class);
                }
                break;
            case 4:
                LiveBean liveBean = JsonUtils.parseToObjectBean(result, LiveBean.class);
                if (liveBean != null) {
                    // The live detail screen receives the bean under the key "bean" in the extras
                    // map.
                    Map<String, Object> map = new HashMap<>();
                    map.put("bean", liveBean);
                    ActivityUtils.startActivity(mContext, LiveDetailActivity.class, map);
                }
                break;

            case 2:
                SurveyDetailBean surveyDetailBean = JsonUtils.parseToObjectBean(result, SurveyDetailBean.class);
                if (surveyDetailBean != null) {
                    ActivityUtils.startActivity(mContext, SurveyDetailTwoActivity.class, surveyDetailBean);
                }
                break;
            case 5:
                // Only the simulated-exam case parses through a try/catch.
                SimuExamDetailBean detailBean = parseSimuDetailBean(result);
                if (detailBean != null) {
                    ActivityUtils.startExamActivity(mContext, detailBean, SimuExamDetailActivity.class);
                }
                break;
        }
    }

    /**
     * Returns null when parsing throws. The caller therefore treats a parse failure the same as an
     * empty result.
     */
    public SimuExamDetailBean parseSimuDetailBean(String json) {
        SimuExamDetailBean bean = null;
        try {
            bean = JsonUtils.parseToObjectBean(json, SimuExamDetailBean.class);
        } catch (Exception e) {

        }
        return bean;
    }

    /**
     * Returns nothing; it only shows the pull-to-refresh prompt toast when ListUtils.isEmpty
     * reports the list as empty.
     */
    public void isEmpty(List<ActiveListBean> activeBannerBeanList) {
        if (ListUtils.isEmpty(activeBannerBeanList)) {
            ToastUtils.show(mContext, ResourceUtils.getString(R.string.pull_to_refresh_listview_prompt));
        }
    }

    /**
     * pageIntdex 0 pairs type "1" with wonderfulpageNumber, and 1 pairs type "2" with
     * reviewpageNumber; any other index sends nothing. For example, a refresh on tab 0 followed by
     * two load-mores requests pages 1, 2 and 3.
     */
    public void refreshRequest(boolean isFresh, int pageIntdex, Handler mListHandler) {
        switch (pageIntdex) {

            case 0:
                if (isFresh) {
                    wonderfulpageNumber = 1;
                } else {
                    // The counter advances before the request is sent, whatever its outcome.
                    wonderfulpageNumber++;
                }
                RequestList(wonderfulpageNumber, "1", mListHandler);
                break;
            case 1:
                if (isFresh) {
                    reviewpageNumber = 1;
                } else {
                    reviewpageNumber++;
                }
                RequestList(reviewpageNumber, "2", mListHandler);
                break;
        }
    }
}
