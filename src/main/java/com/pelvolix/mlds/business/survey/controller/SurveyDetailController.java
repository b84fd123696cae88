/*
 * Sends survey answers and checks whether a survey is finished, on behalf of the detail activity.
 * commitSurvey posts the answers, already serialised to JSON, to saveSurvey and reports to a
 * handler the caller supplies. requestSurveyIsFinish uses this class's own handler, which toggles
 * the activity's loading dialog and then calls finishSurveySuccess or finishSurveyFail.
 * parseSurvey reads a "url" field from a reply.
 */
package com.pelvolix.mlds.business.survey.controller;

import android.os.Handler;
import android.os.Message;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.survey.view.SurveyDetailActivity;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.bean.BaseJson;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;

import org.json.JSONObject;

public class SurveyDetailController implements SimpleActivity.SimpleControllerImpl{
    private SurveyDetailActivity activity;
    public SurveyDetailController(SurveyDetailActivity activity) {
        this.activity=activity;

    }
    public void commitSurvey(String sId, String javaBeanToJson,Handler surveyHandler){
        RequestTask.task(RequestTask.getUrl("survey/saveSurvey"), RequestParams.get_commit_SURVEY(sId,javaBeanToJson), surveyHandler);
    }

    public void  requestSurveyIsFinish(String sId){
        RequestTask.task(RequestTask.getUrl("survey/isFinished"), RequestParams.get_isFinish_SURVEY(sId), finishSurveyHandler);
    }
    private Handler finishSurveyHandler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Codes other than 1, 3, 4 and 7 fall to default and are ignored. Returning true tells
            // Handler that every message was handled.
            switch (msg.what){
                case 1://开始请求
                    activity.loadDialog.loadDialogShow();
                    break;
                case 4://请求出错
                    activity.loadDialog.loadDialogDismiss();
                    activity.finishSurveyFail();
                    ToastUtils.show(activity,ResourceUtils.getString(R.string.common_request_exception));
                    break;
                case 3://请求成功
                    activity.loadDialog.loadDialogDismiss();
                    // For this code msg.obj is the raw reply string, and only its "result" value
                    // reaches the activity.
                    activity.finishSurveySuccess(JsonUtils.getKeyResult((String) msg.obj, "result"));
                    break;
                case 7: //显示服务器返回的提示
                    activity.loadDialog.loadDialogDismiss();
                    activity.finishSurveyFail();
                    // For this code msg.obj is a BaseJson, and its message text is shown to the
                    // user.
                    ToastUtils.show(activity,((BaseJson)msg.obj).getMsg());
                    break;
                default:
                    break;

            }

            return true;
        }
    });
    public String parseSurvey(String jsonStr){
        String  url = null;
        try {
            JSONObject json = new JSONObject(jsonStr);
            // getString throws when "url" is absent or the text is not JSON; the catch then leaves
            // url as null.
            url =json.getString("url");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }
}
