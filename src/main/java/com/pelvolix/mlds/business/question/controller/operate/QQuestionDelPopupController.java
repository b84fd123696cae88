/*
 * Sends the delete request for a question from its popup and reports the outcome. requestionClosed
 * posts to question/operateDelete with delHandler, which toasts the result. It calls
 * setSuccessDelControl on the popup only when the reply's code is success.
 */
package com.pelvolix.mlds.business.question.controller.operate;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.question.view.operate.QQuestionDelPopup;
import com.pelvolix.mlds.common.base.bean.BaseJson;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestTask;
import com.pelvolix.mlds.component.http.testjson.QuestionRequestParams;

/**
 * Description: 删除提问弹出框
 */

public class QQuestionDelPopupController {

    /**
     * Context for toasts and string lookups.
     */
    private Activity activity;

    private QQuestionDelPopup popup;

    public QQuestionDelPopupController(Activity activity, QQuestionDelPopup popup) {
        this.activity = activity;
        this.popup = popup;
    }

    /**
     * 删除请求
     */
    public void requestionClosed(String bussion_id, String bussion_type) {
        // Despite the method name, this sends a delete; the type is forwarded with the id to the
        // delete parameter builder.
        RequestTask.task(RequestTask.getUrl("question/operateDelete"), QuestionRequestParams.getOperateDel(bussion_id, bussion_type), delHandler);
    }

    /**
     * Bound at construction to the constructing thread's Looper, so the controller must be created
     * on a thread that has one.
     */
    private Handler delHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 3:  //成功
                    try {
                        String resultCode = JsonUtils.getKeyResult((String) msg.obj, "code");
                        if ("success".equals(resultCode)) {
                            // Shows question_del_que_success_hint, not the
                            // question_del_dis_success_hint used by the discussion delete
                            // handlers.
                            ToastUtils.show(activity, activity.getString(R.string.question_del_que_success_hint));
                            popup.setSuccessDelControl();
                        } else {
                            String errorMsg = JsonUtils.getKeyResult((String) msg.obj, "msg");
                            // A failure code with no msg falls back to the generic unknown-error
                            // text.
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
                    // For code 7, the payload is a BaseJson whose message is shown as is.
                    BaseJson baseJson = (BaseJson) msg.obj;
                    ToastUtils.show(activity, baseJson.getMsg());
                    break;
                case 8:  //未知异常
                    ToastUtils.show(activity, ResourceUtils.getString(R.string.request_unknown_error));
                    break;
            }
            // Unlisted codes are consumed without any effect.
            return true;
        }
    });
}
