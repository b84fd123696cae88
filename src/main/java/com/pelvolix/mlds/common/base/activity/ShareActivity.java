/*
 * Shares content to Weibo through the Weibo SDK. initData checks for the Weibo client and the
 * network, takes a ShareBean from the intent and asks ShareController for share data, passing
 * shareHandler as the callback. The handler turns a message with code 3 into a PresetBean and
 * sends a multi-part message to Weibo; the other codes dismiss the loading dialog and close the
 * page, some after a toast. Weibo's reply comes back through onNewIntent to onResponse, and
 * onResume closes the page when a share was sent but no reply arrived.
 */
package com.pelvolix.mlds.common.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSONException;
import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.base.bean.BaseJson;
import com.pelvolix.mlds.common.base.bean.PresetBean;
import com.pelvolix.mlds.common.base.bean.ShareBean;
import com.pelvolix.mlds.common.base.controller.ShareController;
import com.pelvolix.mlds.common.base.view.dialog.BaseLoadDialog;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

public class ShareActivity extends BaseActivity implements IWeiboHandler.Response{

    /**
     * This field hides BaseActivity's loadDialog, so the handler uses the dialog built in
     * initData, not the one from the base onCreate.
     */
    public BaseLoadDialog loadDialog;

    /**
     * Code 1 only shows the loading dialog; every other code except 3 ends by finishing the
     * activity, and 3 finishes it only when parsing fails.
     */
    private Handler shareHandler=new Handler(new Handler.Callback(){
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 8:
                    ToastUtils.show(ShareActivity.this,ResourceUtils.getString(R.string.request_timeout_error));
                    loadDialog.loadDialogDismiss();
                    ActivityUtils.finishActivity(ShareActivity.this);
                    break;
                case 3:
                    try {
                        // msg.obj must be the JSON string here; a JSONException from parsing
                        // closes the page without sharing.
                        PresetBean presetBean=JsonUtils.parseToObjectBean((String)msg.obj,PresetBean.class);
                        share(presetBean);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ActivityUtils.finishActivity(ShareActivity.this);
                    }
                    break;
                case 5:
                    loadDialog.loadDialogDismiss();
                    ActivityUtils.finishActivity(ShareActivity.this);
                    break;
                case 6:
                    loadDialog.loadDialogDismiss();
                    ActivityUtils.finishActivity(ShareActivity.this);
                    break;
                case 7:
                    // For this code msg.obj is a BaseJson, and its message is shown as the toast.
                    ToastUtils.show(ShareActivity.this,((BaseJson)msg.obj).getMsg());
                    loadDialog.loadDialogDismiss();
                    ActivityUtils.finishActivity(ShareActivity.this);
                    break;
                case 4:
                    loadDialog.loadDialogDismiss();
                    ToastUtils.show(ShareActivity.this,ResourceUtils.getString(R.string.request_unknown_error));
                    ActivityUtils.finishActivity(ShareActivity.this);
                    break;
                case 1:
                    loadDialog.loadDialogShow();
                    break;
            }
            return true;
        }
    });

    /**
     * Static, so it is replaced on every initData and shared by all instances.
     */
    public static IWeiboShareAPI  mWeiboShareAPI = null;
    private ShareController shareController;
    private ShareBean shareBean;
    private Bundle savedInstanceState = null;
    /**
     * Set only by onResponse when Weibo replies.
     */
    private boolean isLogin;
    /**
     * Set after sendRequest; together with isLogin it decides whether onResume closes the page.
     */
    private boolean isShareSent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so initData can tell a recreated activity from a fresh start.
        this.savedInstanceState=savedInstanceState;
        initData();
    }

    private void initData(){
        shareController=new ShareController(this);
        shareController.setIsQShare(false);
        // 创建微博 SDK 接口实例
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(ShareActivity.this, "YOUR_WEIBO_APP_KEY");

        // 未安装微博客户端时提示并关闭页面
        if(!mWeiboShareAPI.isWeiboAppInstalled()){
            ToastUtils.show(this,getString(R.string.share_install_sina));
            ActivityUtils.finishActivity(this);
        }

        if(loadDialog==null){
            loadDialog = new BaseLoadDialog();
            loadDialog.createLoadDialog(this);
        }

        if(getIntent()==null){
            ActivityUtils.finishActivity(this);
        }
        shareBean=(ShareBean) getIntent().getExtras()
                .getSerializable("serializeEntity");
        mWeiboShareAPI.registerApp();					// 将应用注册到微博客户端
        shareController.setBean(shareBean);
        if (savedInstanceState != null) {
            mWeiboShareAPI.handleWeiboResponse(getIntent(), this);// 当 Activity 被重新初始化时（该 Activity 处于后台时，可能会由于内存不足被杀掉了），需要调用此方法。
        }

        if (!PhoneUtils.isNetworkOk(this)) {
            ToastUtils.show(this,ResourceUtils
                    .getString(R.string.common_network_wrong));
            ActivityUtils.finishActivity(this);
        }else{
            // The reply arrives on shareHandler, and code 3 carries the JSON that share() needs.
            shareController.getSinaData("1",shareHandler);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from Weibo delivers onNewIntent before onResume, so a reply has already set
        // isLogin here; a sent share with no reply still closes the page.
        if(isShareSent && !isLogin){
            ActivityUtils.finishActivity(ShareActivity.this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mWeiboShareAPI.handleWeiboResponse(intent, this);
    }

    @Override
    public void onResponse(BaseResponse baseResp) {
        isLogin=true;
        ActivityUtils.finishActivity(ShareActivity.this);

    }

    private void share(PresetBean presetBean){
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();	// 初始化微博的分享消息
        weiboMessage.textObject 	= shareController.getTextObj(presetBean);
        weiboMessage.imageObject 	= shareController.getImageObj();
        weiboMessage.mediaObject 	= shareController.getWebpageObj(shareBean);
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // The current time in milliseconds gives each request its own transaction string.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;
        mWeiboShareAPI.sendRequest(ShareActivity.this, request);
        isShareSent=true;
    }
}
