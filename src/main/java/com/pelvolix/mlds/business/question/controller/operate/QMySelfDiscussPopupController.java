/*
 * Sends delete and collect-toggle requests for the user's own discussion and turns the replies
 * into toasts and popup updates. requestionDel and requestionCollect each post to an endpoint with
 * a dedicated Handler. On a server code of success, the popup is told to update through
 * setSuccessDelControl or setSuccessCollectControl. The collect flag passed to requestionCollect
 * is stored in a field before the request goes out, because collectHandler reads it later to
 * choose its messages.
 */
package com.pelvolix.mlds.business.question.controller.operate;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.question.view.operate.QDiscussMyselfPopup;
import com.pelvolix.mlds.common.base.bean.BaseJson;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestTask;
import com.pelvolix.mlds.component.http.testjson.QuestionRequestParams;

/**
 * Description: 我的讨论个人的弹出框
 */

public class QMySelfDiscussPopupController {

    /**
     * Context for toasts and for resolving hint strings.
     */
    private Activity activity;

    /**
     * Updated only after a success reply, through its delete or collect control method.
     */
    private QDiscussMyselfPopup popup;


    public QMySelfDiscussPopupController(Activity activity, QDiscussMyselfPopup popup) {
        this.activity = activity;
        this.popup = popup;
    }

    /**
     * ynType_collect is written by requestionCollect and read by collectHandler when the reply
     * arrives.
     */
    private String ynType_jing, ynType_ding, ynType_collect;

    /**
     * 删除请求
     */
    public void requestionDel(String bussion_id, String bussion_type) {
        // The reply is routed to delHandler; the endpoint and parameter builder are the same ones
        // the other delete controllers in this package use.
        RequestTask.task(RequestTask.getUrl("question/operateDelete"), QuestionRequestParams.getOperateDel(bussion_id, bussion_type), delHandler);
    }

    /**
     * Created during field initialization on the constructing thread's Looper, so its callbacks,
     * which toast and touch the popup, run on that thread.
     */
    private Handler delHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 3:  //成功
                    try {
                        String resultCode = JsonUtils.getKeyResult((String) msg.obj, "code");
                        if ("success".equals(resultCode)) {
                            ToastUtils.show(activity, activity.getString(R.string.question_del_dis_success_hint));
                            popup.setSuccessDelControl();
                        } else {
                            String errorMsg = JsonUtils.getKeyResult((String) msg.obj, "msg");
                            // When the server gives no message, the fallback is the generic error,
                            // not a delete-specific hint.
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

    /**
     * Stores the flag before sending so the reply can be read against it; if a second call starts
     * before the first reply, both replies see the newer value.
     */
    public void requestionCollect(String bussion_id, String ynType_collect) {
        this.ynType_collect = ynType_collect;
        RequestTask.task(RequestTask.getUrl("question/operateCollect"), QuestionRequestParams.getOperateCollect(bussion_id, ynType_collect), collectHandler);
    }

    private Handler collectHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 3:  //成功
                    try {
                        String resultCode = JsonUtils.getKeyResult((String) msg.obj, "code");
                        if ("success".equals(resultCode)) {
                            // Example: with ynType_collect "Y", a successful reply shows the
                            // question_collect_success_cancle_hint toast, and any other value
                            // shows question_collect_success_hint; a null flag throws here and the
                            // catch shows the generic error.
                            if (ynType_collect.equals("Y")) {
                                ToastUtils.show(activity, activity.getString(R.string.question_collect_success_cancle_hint));
                            } else {
                                ToastUtils.show(activity, activity.getString(R.string.question_collect_success_hint));
                            }
                            // The popup gets the flag that was sent, not a value read from the
                            // reply.
                            popup.setSuccessCollectControl(ynType_collect);
                        } else {
                            String errorMsg = JsonUtils.getKeyResult((String) msg.obj, "msg");
                            if (StringUtils.isEmpty(errorMsg)) {
                                // The same "Y" test picks between the two failure hints when the
                                // server gives no message.
                                if (ynType_collect.equals("Y")) {
                                    ToastUtils.show(activity, activity.getString(R.string.question_collect_fail_cancle_hint));
                                } else {
                                    ToastUtils.show(activity, activity.getString(R.string.question_collect_fail_hint));
                                }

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
                    // For code 7, msg.obj is a BaseJson, not the reply string.
                    BaseJson baseJson = (BaseJson) msg.obj;
                    ToastUtils.show(activity, baseJson.getMsg());
                    break;
                case 8:  //未知异常
                    ToastUtils.show(activity, ResourceUtils.getString(R.string.request_unknown_error));
                    break;
            }
            // Every message counts as handled; codes without a case are ignored.
            return true;
        }
    });
}
