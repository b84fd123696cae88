/*
 * Sends close and delete requests for a question from the expert's popup and reacts to the
 * replies. Each public method hands an endpoint, its parameters and one of two Handlers to
 * RequestTask. The Handler then reads msg.what, toasts the outcome and, when the server's code is
 * success, tells the popup to update itself. The Activity and popup given to the constructor are
 * the only state both Handlers read.
 */
package com.pelvolix.mlds.business.question.controller.operate;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.question.view.operate.QQuestionExpertMyPopup;
import com.pelvolix.mlds.common.base.bean.BaseJson;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestTask;
import com.pelvolix.mlds.component.http.testjson.QuestionRequestParams;

/**
 * Description: 专家端我的提问弹出框
 */

public class QExpertMyQuestionPopupController {

    /**
     * Context for every toast and source of the hint strings read with getString.
     */
    private Activity activity;

    /**
     * Receives setSuccessCloseControl or setSuccessDelControl once the server reports success; the
     * Handlers read this field when a reply arrives, not at construction.
     */
    private QQuestionExpertMyPopup popup;


    public QExpertMyQuestionPopupController(Activity activity, QQuestionExpertMyPopup popup) {
        this.activity = activity;
        this.popup = popup;
    }

    private String ynType_ding, ynType_jing;

    /**
     * 关闭请求
     */
    public void requestionClosed(String bussion_id) {
        // The id goes to the parameter builder as is, and the reply is routed to closedHandler.
        RequestTask.task(RequestTask.getUrl("question/operateClose"), QuestionRequestParams.getOperateClosed(bussion_id), closedHandler);
    }

    /**
     * Built with the Handler constructor that takes no Looper, during field initialization, so it
     * binds to the Looper of whichever thread constructs the controller, and that thread must have
     * one; the callbacks then run on that thread, where they toast and touch the popup.
     */
    private Handler closedHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 3:  //成功
                    try {
                        // For code 3, msg.obj is the raw reply string; a parse error or wrong cast
                        // lands in the catch below and shows the generic error.
                        String resultCode = JsonUtils.getKeyResult((String) msg.obj, "code");
                        // Comparing from the literal keeps a missing code (null) on the failure
                        // path instead of throwing.
                        if ("success".equals(resultCode)) {
                            ToastUtils.show(activity, activity.getString(R.string.question_closed_success_hint));
                            popup.setSuccessCloseControl();
                        } else {
                            String errorMsg = JsonUtils.getKeyResult((String) msg.obj, "msg");
                            // A failure with no server message falls back to the close-specific
                            // failure hint, while the delete handler below falls back to the
                            // generic error.
                            if (StringUtils.isEmpty(errorMsg)) {
                                ToastUtils.show(activity, activity.getString(R.string.question_closed_fail_hint));
                            } else {
                                ToastUtils.show(activity, errorMsg);
                            }

                        }
                    } catch (Exception e) {
                        ToastUtils.show(activity, ResourceUtils.getString(R.string.request_unknown_error));
                    }
                    break;
                case 4:  //失败
                    ToastUtils.show(activity, ResourceUtils.getString(R.string.request_unknown_error));
                    break;
                case 7:  //异常
                    // For code 7, msg.obj carries a BaseJson rather than a string, and its message
                    // is shown as is.
                    BaseJson baseJson = (BaseJson) msg.obj;
                    ToastUtils.show(activity, baseJson.getMsg());
                    break;
                case 8:  //未知异常
                    ToastUtils.show(activity, ResourceUtils.getString(R.string.request_unknown_error));
                    break;
            }
            // Returning true marks every message as handled, including codes with no case, such as
            // 1, which are ignored.
            return true;
        }
    });

    /**
     * 删除请求
     */
    public void requestionDel(String bussion_id, String bussion_type) {
        // Both ids go to the parameter builder, and the reply is routed to delHandler.
        RequestTask.task(RequestTask.getUrl("question/operateDelete"), QuestionRequestParams.getOperateDel(bussion_id, bussion_type), delHandler);
    }

    private Handler delHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 3:  //成功
                    try {
                        String resultCode = JsonUtils.getKeyResult((String) msg.obj, "code");
                        if ("success".equals(resultCode)) {
                            ToastUtils.show(activity, activity.getString(R.string.question_del_dis_success_hint));
                            // Only a success code lets the popup react; every other path just
                            // shows a toast.
                            popup.setSuccessDelControl();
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
                    break;
                case 4:  //失败
                    ToastUtils.show(activity, ResourceUtils.getString(R.string.request_unknown_error));
                    break;
                case 7:  //异常
                    BaseJson baseJson = (BaseJson) msg.obj;
                    ToastUtils.show(activity, baseJson.getMsg());
                    break;
                case 8:  //未知异常
                    ToastUtils.show(activity, ResourceUtils.getString(R.string.request_unknown_error));
                    break;
            }
            return true;
        }
    });


}
