/*
 * Checks whether the server's configuration date has changed since the last successful load, and
 * if it has, hands off to LoginOrgHandler to reload it. Construction starts the work at once:
 * sendRequest asks RequestTask for a JSON document, and results come back as messages to the
 * handler field. That handler shows or hides the shared loadDialog, records success or failure in
 * PreferencesDB, and on most outcomes posts an empty message to the caller's uiHandler as a done
 * signal.
 */
package com.pelvolix.mlds.business.main.controller;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.pelvolix.mlds.business.main.R;
import com.pelvolix.mlds.common.base.view.dialog.BaseLoadDialog;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.LogUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.db.preferences.PreferencesDB;
import com.pelvolix.mlds.component.http.RequestTask;

/**
 * Description：登录--更新
 */
public class LoginUpgradeHandler {
    /** 对话框 */
    private BaseLoadDialog loadDialog;
    /** 管理handler */
    private Handler uiHandler;
    /** 当前activity */
    private Activity context;
    /**
     * 构造函数:内部调用方法使用，调用者需要显示dialog 如果需要操作UI，接口外层去实现
     * */
    public LoginUpgradeHandler(Activity context,
                               BaseLoadDialog loadDialog, Handler uiHandler) {
        super();
        this.context = context;
        this.uiHandler = uiHandler;
        this.loadDialog = loadDialog;
        // The handler field is already set here, because field initializers run before the
        // constructor body; a Handler binds to the constructing thread's Looper, so this object
        // must be built on a Looper thread such as the UI thread.
        sendRequest();
    }

    /**
     * 发送请求
     */
    private void sendRequest()
    {
        // 判断网络的状况
        if (!PhoneUtils.isNetworkOk(context)) {
            // With no network, only a toast is shown: the dialog is left as it is and uiHandler
            // gets no message.
            ToastUtils.show(context, ResourceUtils.getString(R.string.common_network_wrong));
        } else {
            RequestTask.sourceTask("http://update.example/app/update-date.json", null, handler);
        }
    }

    Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // 加载机构信息对话框
                    loadDialog.loadHint(ResourceUtils.getString(R.string.main_login_load_config_txt));
                    loadDialog.loadDialogShow();
                    break;
                case 3:
                    // 数据更新成功
                    String UpgradeInfo = (String) msg.obj;
                    doUpgradeInfo(UpgradeInfo);
                    break;
                // Codes 4 and 7 share one path: hide the dialog, clear the update flag, then
                // release the caller.
                case 4:
                case 7:
                    // 数据更新失败
                    loadDialog.loadDialogDismiss();
                    loadFailure();
                    if(uiHandler != null){
                        uiHandler.obtainMessage().sendToTarget();
                    }
                    break;
                // A timeout clears the update flag as a failure does, but it shows its own toast
                // instead of calling loadFailure.
                case 8:
                    ToastUtils.show(context, ResourceUtils
                            .getString(R.string.request_timeout_error));
                    loadDialog.loadDialogDismiss();
                    PreferencesDB.getInstance().setIsUpdata(false);
                    if(uiHandler != null){
                        uiHandler.obtainMessage().sendToTarget();
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    });
    /**
     * 处理更新的数据
     * @param UpdateInfo
     * 日期相同且上次更新成功则认为不用更新
     * 否则记录新日期并重新加载机构信息
     */
    private void doUpgradeInfo(String UpdateInfo) {
        // An empty body is ignored, so neither the dialog nor uiHandler is touched.
        if(!StringUtils.isEmpty(UpdateInfo)){
            String date = JsonUtils.getKeyResult(UpdateInfo, "date");
            // The reload is skipped only when both conditions hold. For example, stored date X,
            // fetched X and flag true skips the reload, while fetched Y, or X with the flag
            // cleared by an earlier failure, goes on to reload.
            if(StringUtils.isEquals(PreferencesDB.getInstance().getServerUpdate(), date)
                    && PreferencesDB.getInstance().getIsUpdata()){
                LogUtils.getLogger().d("--------->版本相同");
                if(uiHandler != null){
                    uiHandler.obtainMessage().sendToTarget();
                }
                loadDialog.loadDialogDismiss();
            }else{
                LogUtils.getLogger().d("--------->加载版本成功");
                // The new date is stored before the reload starts, and LoginOrgHandler receives
                // the dialog but not uiHandler, so this class sends no done signal on this path.
                PreferencesDB.getInstance().setServerUpdate(date);
                new LoginOrgHandler(context, loadDialog);
            }
        }
    }

    /** 加载数据失败
     */
    private void loadFailure() {
        //记录数据更新不成功，下次再更新
        PreferencesDB.getInstance().setIsUpdata(false);
        ToastUtils.show(context, ResourceUtils.getString(R.string.mian_login_config_failure));
    }
}
