/*
 * Loads the report types and submits a report for a QReportActivity. Each request goes through
 * RequestTask with its own Handler. A start message (code 1) shows the activity's loadDialog, and
 * each of codes 3, 4, 7 and 8 dismisses it. Parsed types are handed to setReportTypeBean, and a
 * successful submit shows a toast and finishes the activity through ActivityUtils.
 */
package com.pelvolix.mlds.business.question.controller.operate;

import android.os.Handler;
import android.os.Message;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.question.bean.QReportTypeBean;
import com.pelvolix.mlds.business.question.view.operate.QReportActivity;
import com.pelvolix.mlds.common.base.bean.BaseJson;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestTask;
import com.pelvolix.mlds.component.http.testjson.QuestionRequestParams;

import java.util.List;

public class QReportController {

    /**
     * The concrete activity type is required because both handlers use its loadDialog field and
     * setReportTypeBean.
     */
    private QReportActivity activity;

    public QReportController(QReportActivity activity) {
        this.activity = activity;
    }

    /**
     * 请求举报类型，sysInter 为 true 时走 sys 接口
     */
    public void requestReportType(boolean sysInter) {
        // Both branches send the same parameters to the same handler; only the path prefix
        // differs, sys/ when sysInter is true and question/ otherwise.
        if (sysInter) {
            RequestTask.task(RequestTask.getUrl("sys/queryBarAccuseTypeList"), QuestionRequestParams.getQueryBarAccuseTypeList(), reportTypeHandler);
        } else {
            RequestTask.task(RequestTask.getUrl("question/queryBarAccuseTypeList"), QuestionRequestParams.getQueryBarAccuseTypeList(), reportTypeHandler);
        }
    }

    /**
     * Created on the constructing thread's Looper, so dialog and toast calls from it run on that
     * thread.
     */
    private Handler reportTypeHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:    //开始
                    activity.loadDialog.loadDialogShow();
                    break;
                case 3:  //成功
                    try {
                        // The reply string is parsed straight into a list of QReportTypeBean; on a
                        // parse failure, setReportTypeBean is not called and the generic error is
                        // shown.
                        List<QReportTypeBean> typeBean = JsonUtils.parseToObjectList((String) msg.obj, QReportTypeBean.class);
                        activity.setReportTypeBean(typeBean);
                    } catch (Exception e) {
                        ToastUtils.show(activity, ResourceUtils.getString(R.string.request_unknown_error));
                    }
                    // Dismissed after the try block, so the dialog closes whether parsing
                    // succeeded or not.
                    activity.loadDialog.loadDialogDismiss();
                    break;
                case 4:  //失败
                    activity.loadDialog.loadDialogDismiss();
                    ToastUtils.show(activity, ResourceUtils.getString(R.string.request_unknown_error));
                    break;
                case 7:  //异常
                    activity.loadDialog.loadDialogDismiss();
                    // For code 7, msg.obj holds a BaseJson whose message is shown.
                    BaseJson baseJson = (BaseJson) msg.obj;
                    ToastUtils.show(activity, baseJson.getMsg());
                    break;
                case 8:  //未知异常
                    activity.loadDialog.loadDialogDismiss();
                    ToastUtils.show(activity, ResourceUtils.getString(R.string.request_unknown_error));
                    break;
            }
            return true;
        }
    });

    /**
     * 举报提交
     */
    public void requestSubmitReport(String objectType, String accuseNote, String bussinessId, String typeId) {
        // All four values go to the parameter builder unchanged, and the reply is routed to
        // reportHandler.
        RequestTask.task(RequestTask.getUrl("question/operateAccuse"), QuestionRequestParams.getOperateAccuse(objectType, accuseNote, bussinessId, typeId), reportHandler);
    }

    private Handler reportHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:    //开始
                    activity.loadDialog.loadDialogShow();
                    break;
                case 3:  //成功
                    try {
                        String resultCode = JsonUtils.getKeyResult((String) msg.obj, "code");
                        if ("success".equals(resultCode)) {
                            ToastUtils.show(activity, activity.getString(R.string.question_report_submit_success_hint));
                            // Only a success code finishes the activity; failure codes and parse
                            // errors leave it open with a toast.
                            ActivityUtils.finishActivity(activity);
                        } else {
                            String errorMsg = JsonUtils.getKeyResult((String) msg.obj, "msg");
                            if (StringUtils.isEmpty(errorMsg)) {
                                ToastUtils.show(activity, ResourceUtils.getString(R.string.request_unknown_error));
                            } else {
                                ToastUtils.show(activity, errorMsg);
                            }
                        }
                    } catch (Exception e) {
                        ToastUtils.show(activity, ResourceUtils.getString(R.string.request_unknown_error));
                    }
                    // Also runs after the finish call on success, so the dialog is dismissed in
                    // every outcome of code 3.
                    activity.loadDialog.loadDialogDismiss();
                    break;
                case 4:  //失败
                    activity.loadDialog.loadDialogDismiss();
                    ToastUtils.show(activity, ResourceUtils.getString(R.string.request_unknown_error));
                    break;
                case 7:  //异常
                    activity.loadDialog.loadDialogDismiss();
                    BaseJson baseJson = (BaseJson) msg.obj;
                    ToastUtils.show(activity, baseJson.getMsg());
                    break;
                case 8:  //未知异常
                    activity.loadDialog.loadDialogDismiss();
                    ToastUtils.show(activity, ResourceUtils.getString(R.string.request_unknown_error));
                    break;
            }
            // Codes without a case, including any besides 1, 3, 4, 7 and 8, are consumed without
            // effect.
            return true;
        }
    });
}
