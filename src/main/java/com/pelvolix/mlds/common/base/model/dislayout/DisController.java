/*
 * Fetches one user's details from the user/personalInfoDetail endpoint and handles the reply on
 * userHandler. Message 1 shows the host activity's loading dialog, and messages 3, 4 and 7 dismiss
 * it. Then 3 hands the raw response to UserInfoController.userInfoCallBack, 4 shows a
 * fetch-failure toast, and 7 shows the message of the BaseJson it carries. Every handled case
 * casts the context to BaseActivity, so the context must be one.
 */
package com.pelvolix.mlds.common.base.model.dislayout;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.base.activity.BaseActivity;
import com.pelvolix.mlds.common.base.bean.BaseJson;
import com.pelvolix.mlds.common.base.controller.UserInfoController;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.CommunityRequestParams;
import com.pelvolix.mlds.component.http.RequestTask;

/**
 * 获取用户信息
 *
 */
public class DisController {

    private Context context;

    public DisController(Context context) {
        this.context = context;
    }

    public void requestUserInfo(String user_id) {
        // Replies to this request are delivered to userHandler.
        RequestTask.task(RequestTask.getUrl("user/personalInfoDetail"), CommunityRequestParams.userInfo(user_id), userHandler);
    }

    /**
     * 获取用户信息
     */
    private Handler userHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Only this case shows the dialog; cases 3, 4 and 7 each dismiss it before acting.
                case 1:
                    ((BaseActivity) context).loadDialog.loadDialogShow();
                    break;
                case 3:
                    ((BaseActivity) context).loadDialog.loadDialogDismiss();
                    UserInfoController.userInfoCallBack(context, (String) msg.obj);
                    break;
                case 4:
                    ((BaseActivity) context).loadDialog.loadDialogDismiss();
                    ToastUtils.show(context, ResourceUtils.getString(R.string.course_detail_tab_dis_user_fail));
                    break;
                case 7:
                    ((BaseActivity) context).loadDialog.loadDialogDismiss();
                    ToastUtils.show(context, ((BaseJson) msg.obj).getMsg());
                    break;

                default:
                    break;
            }
            // Every message is reported as handled.
            return true;
        }
    });

}
