/*
 * Sends like, unlike, delete-comment, delete-reply and report requests to the server and hands
 * each result back through an IadapteData callback. A caller fills a params map using the key
 * constants and passes it to startRequest, which checks the network, stores requestType, shows a
 * loading dialog and dispatches to one private builder. Every builder posts through RequestTask
 * with the shared dataHandler, which dismisses the dialog, reads code and msg from the JSON body
 * and passes them on with the action type. requestType is a single field, so a response is
 * labelled with the type of the most recent startRequest call.
 */
package com.pelvolix.mlds.common.base.model.dislayout;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.maket.controller.MallHandler;
import com.pelvolix.mlds.business.question.view.operate.QReportActivity;
import com.pelvolix.mlds.common.base.view.dialog.BaseLoadDialog;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.MallRequestParams;
import com.pelvolix.mlds.component.http.RequestTask;

import java.util.Map;

/**
 * 互动，删除互动,评论删除，回复删除相关操作
 */
public class SysDisController {
    // 点赞
    public static final int HEART = 1;
    // 删除点赞
    public static final int DELETE_HEART = 2;
    // 删除评论
    public static final int DELETE_COMMENT = 3;
    // 删除回复
    public static final int DELETE_REPLAY = 4;
    // 举报
    public static final int JUBAO = 5;
    // 啥都不干
    public static final int NOTHING = 0;

    /**
     * Keys of the map given to startRequest; OBJECT_TYPE, OBJECT_ID, TYPE, ACCUSENOTE,
     * BUSINESS_TYPE and BUSINESS_ID also serve as the server parameter names in the builders,
     * while REQUEST_TYPE is only read locally.
     */
    public static final String OBJECT_TYPE = "objectType";
    // 对象id
    public static final String OBJECT_ID = "objectId";
    //操作类型：点赞，删除点赞，删除评论，删除回复，操作举报
    public static final String REQUEST_TYPE = "requestType";
    // 点赞类型
    public static final String TYPE = "type";
    // 举报内容
    public static final String ACCUSENOTE = "accuseNote";
    // 业务类型
    public static final String BUSINESS_TYPE = "businessType";
    // 业务id
    public static final String BUSINESS_ID = "businessId";
    // 请求类型
    private int requestType;
    // 上下文
    private Context context;
    // 加载动画
    private BaseLoadDialog loadDialog;
    // 回调接口
    private IadapteData iadapteData;

    /**
     * context must be an Activity once startRequest runs, because it is cast at the dialog step;
     * iadapteData may be null, since the response handler checks it.
     */
    public SysDisController(Context context, IadapteData iadapteData) {
        this.context = context;
        this.iadapteData = iadapteData;
    }

    /**
     * One handler receives the responses of all five request builders, so it relies on requestType
     * to tell them apart.
     */
    private MallHandler dataHandler = new MallHandler() {

        @Override
        public void handlerSuc(String body) {

            if (loadDialog != null) {
                loadDialog.loadDialogDismiss();
            }

            // The lock is on the MallHandler class object, so this block is serialised across
            // every controller instance and any other code locking that class.
            synchronized (MallHandler.class) {
                String code = JsonUtils.getKeyResult(body, "code");
                String msg = JsonUtils.getKeyResult(body, "msg");

                // Maps requestType to the same value for the five known actions, e.g. requestType
                // 3 gives type DELETE_COMMENT (3); any other value leaves 0, which equals NOTHING.
                int type = 0;
                switch (requestType) {
                    case HEART:
                        type = HEART;
                        break;
                    case DELETE_HEART:
                        type = DELETE_HEART;
                        break;
                    case DELETE_COMMENT:
                        type = DELETE_COMMENT;
                        break;
                    case DELETE_REPLAY:
                        type = DELETE_REPLAY;
                        break;
                    case JUBAO:
                        type = JUBAO;
                        // For a report the server message is shown whether or not it succeeded.
                        ToastUtils.show(context, msg);

                        // Success is detected by comparing the message text with the report_suc
                        // string, not by code; only then, and only inside QReportActivity, is the
                        // screen closed.
                        if (ResourceUtils.getString(R.string.report_suc).equals(msg)) {
                            if (context instanceof QReportActivity) {

                                // Waits 1500 ms off the main thread, then posts an empty message
                                // to timeHandler, which does the finishing on the handler's
                                // thread.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            Thread.sleep(1500);
                                            timeHandler.obtainMessage().sendToTarget();
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }).start();
                            }
                        }
                        break;
                }
                // The callback gets the raw code and msg strings; deciding success from them is
                // left to the receiver.
                if (iadapteData != null) {
                    iadapteData.adapteData(type, code, msg);
                }
            }
        }

        @Override
        protected void handlerStart() {
        }

        @Override
        protected void handlerCache() {
        }

        // On error only the dialog is dismissed; the callback is not invoked, so the receiver
        // hears nothing.
        @Override
        protected void handlerError() {
            if (loadDialog != null) {
                loadDialog.loadDialogDismiss();
            }
        }

        @Override
        protected void handlerNewData() {
        }
    };

    /**
     * Handler(Callback) binds to the Looper of the thread that constructs the controller, which is
     * where the delayed finish runs.
     */
    private Handler timeHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Rechecks the context type before finishing it; returning false lets the handler's
            // own handleMessage run too.
            if (context instanceof QReportActivity) {
                ActivityUtils.finishActivity(context);
            }
            return false;
        }
    });

    /**
     * 点赞
     */
    private void heartNetRequest(String objectType, String objectId, String likeType) {
        String Url = RequestTask.getUrl("sys/praise");
        // Each builder starts from the common parameter map from MallRequestParams and adds only
        // its action-specific fields.
        Map<String, Object> params = MallRequestParams.firstPageNormalData();
        params.put(OBJECT_TYPE, objectType);
        params.put(OBJECT_ID, objectId);
        params.put(TYPE, likeType);
        RequestTask.task(Url, params, dataHandler);
    }

    /**
     * 删除点赞
     */
    private void deleteHeartNetRequest(String objectType, String objectId) {
        String Url = RequestTask.getUrl("sys/cancelPraise");
        Map<String, Object> params = MallRequestParams.firstPageNormalData();
        params.put(OBJECT_TYPE, objectType);
        params.put(OBJECT_ID, objectId);
        RequestTask.task(Url, params, dataHandler);
    }

    /**
     * 删除评论
     */
    private void deleteCommentNetRequest(String commentId) {
        String Url = RequestTask.getUrl("sys/deleteComment");
        Map<String, Object> params = MallRequestParams.firstPageNormalData();
        // Comment and reply deletion use literal keys; the caller's OBJECT_ID value is sent under
        // them.
        params.put("commentId", commentId); // 评论id
        RequestTask.task(Url, params, dataHandler);
    }

    /**
     * 删除评论回复
     */
    private void deleteCommentReplayNetRequest(String objectId) {
        String Url = RequestTask.getUrl("sys/deleteReply");
        Map<String, Object> params = MallRequestParams.firstPageNormalData();
        params.put("replyId", objectId); // 评论回复id
        RequestTask.task(Url, params, dataHandler);
    }

    /**
     * 评论/回复举报
     */
    private void accuseCommentReplayNetRequest(String accuseNote, String objectId, String objectType, String typeId, String businessType, String businessId) {
        String Url = RequestTask.getUrl("sys/operateAccuse");
        Map<String, Object> params = MallRequestParams.firstPageNormalData();
        params.put(ACCUSENOTE, accuseNote);
        params.put(OBJECT_TYPE, objectType);
        params.put(OBJECT_ID, objectId);
        // typeId is filled from the caller's TYPE entry, as passed at the JUBAO dispatch.
        params.put("typeId", typeId);
        params.put(BUSINESS_TYPE, businessType);
        params.put(BUSINESS_ID, businessId);
        RequestTask.task(Url, params, dataHandler);
    }

    /**
     * REQUEST_TYPE must hold an Integer: a missing one throws NullPointerException on unboxing.
     * Other entries are cast to String. Without network only a toast appears; requestType, the
     * dialog and the callback are untouched.
     */
    public void startRequest(Map<String, Object> params) {
        synchronized (SysDisController.class) {
            // 检测是否有网络
            if (PhoneUtils.isNetworkOk(context)) {
                requestType = (Integer) params.get(REQUEST_TYPE);
                // 展示加载动画
                loadDialog = new BaseLoadDialog();
                loadDialog.createLoadDialog((Activity) context);
                loadDialog.loadHint(ResourceUtils.getString(R.string.common_dialog_load_txt));
                loadDialog.loadDialogShow();

                // A value outside 1–5 matches no case, so no request is sent and the dialog stays
                // shown.
                switch (requestType) {
                    case HEART:
                        heartNetRequest((String) params.get(OBJECT_TYPE), (String) params.get(OBJECT_ID), (String) params.get(TYPE));
                        break;
                    case DELETE_HEART:
                        deleteHeartNetRequest((String) params.get(OBJECT_TYPE), (String) params.get(OBJECT_ID));
                        break;
                    case DELETE_COMMENT:
                        deleteCommentNetRequest((String) params.get(OBJECT_ID));
                        break;
                    case DELETE_REPLAY:
                        deleteCommentReplayNetRequest((String) params.get(OBJECT_ID));
                        break;
                    case JUBAO:
                        accuseCommentReplayNetRequest((String) params.get(ACCUSENOTE), (String) params.get(OBJECT_ID), (String) params.get(OBJECT_TYPE)
                                , (String) params.get(TYPE), (String) params.get(BUSINESS_TYPE), (String) params.get(BUSINESS_ID));
                        break;
                }
            } else {
                ToastUtils.show(context, ResourceUtils.getString(R.string.common_network_wrong));
            }
        }
    }

}
