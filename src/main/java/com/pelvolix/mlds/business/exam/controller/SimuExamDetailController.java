/*
 * Backs the simulated-exam detail screen by sending its HTTP requests through RequestTask and
 * reacting to the replies. Each request method names an endpoint and a handler: the join and
 * is-begin handlers update the owning activity, the history handler is supplied by the caller, and
 * the two detail handlers consume replies without acting on them. The join and is-begin handlers
 * share one message protocol: code 1 shows the activity's loading dialog, code 3 dismisses it and
 * parses msg.obj as a JSON string, code 4 dismisses it with a failure toast, and code 7 toasts the
 * message of a BaseJson.
 */
package com.pelvolix.mlds.business.exam.controller;

import android.os.Handler;
import android.os.Message;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.exam.bean.ExamDetailBean;
import com.pelvolix.mlds.business.exam.bean.ExamIsBeginBean;
import com.pelvolix.mlds.business.exam.view.SimuExamDetailActivity;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.bean.BaseJson;
import com.pelvolix.mlds.common.base.model.exam.ExamPagerController;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.TimeUtil;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;

import org.json.JSONObject;

public class SimuExamDetailController implements SimpleActivity.SimpleControllerImpl {

    /**
     * Shared by the handlers below, which reach back into this activity for its loading dialog,
     * detail bean and exam button.
     */
    private SimuExamDetailActivity activity;

    private ExamPagerController pagerController;

    public SimuExamDetailController(SimuExamDetailActivity activity) {
        this.activity = activity;

        // Built with the key "simu_exam" and only handed out through getPagerController; nothing
        // else in this class uses it.
        pagerController = new ExamPagerController(activity, "simu_exam");
    }

    public String changeTimeFormat(String time) {
        // A fresh TimeUtil is created on each call and does the whole conversion.
        TimeUtil timeUtil = new TimeUtil();

        return timeUtil.switchExamTime(time);
    }

    /** 请求考试历史列表 */
    public void requesSimuExamHistory(String exam_id, Handler historyHandler) {
        // Replies go to the caller's handler, so the caller parses the history list itself.
        RequestTask.task(RequestTask.getUrl("exam/simulate/examHistoryList"), RequestParams.get_Exam_Detail(exam_id), historyHandler);
    }

    /** 请求考试详情 */
    public void requesExamDetail(String exam_id) {

        // Replies reach detailHandler, which swallows every message, so this request has no
        // visible effect here.
        RequestTask.task(RequestTask.getUrl("exam/examDetail"), RequestParams.get_Exam_Detail(exam_id), detailHandler);
    }

    /** 参加模拟考试 */
    public void requesEnJOINExam(String exam_id) {

        // The reply is handled by enjoyExamHandler, which marks the activity's bean as joined on
        // success.
        RequestTask.task(RequestTask.getUrl("exam/simulate/join"), RequestParams.getExamIsCanStart(exam_id), enjoyExamHandler);
    }

    /** 请求开始考试 */
    public void requesStartExam(String exam_id) {

        // The reply is handled by startExamHandler, which hands the parsed bean to
        // activity.startExamSuccess.
        RequestTask.task(RequestTask.getUrl("exam/simulate/isBegin"), RequestParams.getExamIsCanStart(exam_id), startExamHandler);
    }

    /** 解析 ExamDetailBean */
    public ExamDetailBean parseDetailBean(String json) {

        // Stays null when parsing throws, so callers get null rather than an exception.
        ExamDetailBean detailBean = null;
        try {
            detailBean = JsonUtils.parseToObjectBean(json, ExamDetailBean.class);
        } catch (Exception e) {

            e.printStackTrace();
        }

        return detailBean;
    }

    /** 解析返回的结果 result */
    public String parseResult(String jsonStr) {

        // Returned unchanged when the JSON is malformed or has no "result" key, so such replies
        // read as failure in enjoyExamHandler's "1" check.
        String state = "";
        try {

            JSONObject jsonObject = new JSONObject(jsonStr);
            state = jsonObject.getString("result");

        } catch (Exception e) {

        }

        return state;
    }

    /** 解析 ExamIsBeginBean */
    public ExamIsBeginBean parseIsBeginBean(String json) {

        // Stays null on a parse failure, and startExamHandler passes it on to the activity
        // unchecked.
        ExamIsBeginBean isBeginBean = null;
        try {
            isBeginBean = JsonUtils.parseToObjectBean(json, ExamIsBeginBean.class);
        } catch (Exception e) {

            e.printStackTrace();
        }

        return isBeginBean;
    }

    public void requestSimuExamDetail(String exam_id) {
        RequestTask.task(RequestTask.getUrl("exam/simulate/examDetail"), RequestParams.get_Exam_Detail(exam_id), simuDetailHandler);
    }

    /** 请求考试详情（结果不做处理） */
    private Handler detailHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            return true;
        }
    });

    /** 参加模拟考试 */
    private Handler enjoyExamHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
            /** 开始请求 */
            case 1:
                activity.loadDialog.loadDialogShow();
                break;
            case 3:
                activity.loadDialog.loadDialogDismiss();
                /** 解析 */
                String result = parseResult((String) msg.obj);
                // Only the exact string "1" counts as success. The bean and button text are then
                // updated locally rather than by fetching the detail again, so a later start tap
                // sees is_joined as "1".
                if ("1".equals(result)) {
                    activity.getDetailBean().setIs_joined("1");
                    activity.getExamBtn().setText(ResourceUtils.getString(R.string.exam_detail_bottom_exam_start));
                } else {
                    ToastUtils.show(activity, ResourceUtils.getString(R.string.exam_detail_bottom_exam_simu_enjoy_fail));
                }
                break;
            case 4:
                activity.loadDialog.loadDialogDismiss();
                ToastUtils.show(activity, ResourceUtils.getString(R.string.exam_detail_bottom_exam_simu_enjoy_fail));
                break;
            case 7:
                activity.loadDialog.loadDialogDismiss();
                // For code 7, msg.obj carries a BaseJson rather than the raw string used by code
                // 3.
                BaseJson baseJson = (BaseJson) msg.obj;
                ToastUtils.show(activity, baseJson.getMsg());
                break;
            default:
                break;
            }
            return true;
        }
    });

    /** 开始查询是否可以考试 */
    private Handler startExamHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
            /** 开始请求 */
            case 1:
                activity.loadDialog.loadDialogShow();
                break;
            case 3:
                activity.loadDialog.loadDialogDismiss();
                // The bean may be null if the body did not parse, so startExamSuccess must cope
                // with null.
                activity.startExamSuccess(parseIsBeginBean((String) msg.obj));
                break;
            case 4:
                activity.loadDialog.loadDialogDismiss();
                ToastUtils.show(activity, ResourceUtils.getString(R.string.exam_detail_bottom_exam_start_fail));
                break;
            case 7:
                activity.loadDialog.loadDialogDismiss();
                BaseJson baseJson = (BaseJson) msg.obj;
                // Code 7 is the last case, so no break is needed; any other code skips the switch.
                ToastUtils.show(activity, baseJson.getMsg());
            }
            // Returning true marks each message as handled whatever its code.
            return true;
        }
    });

    /** 模拟考试详情（结果不做处理） */
    private Handler simuDetailHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            return true;
        }
    });
    
    public ExamPagerController getPagerController() {
        return pagerController;
    }
}
