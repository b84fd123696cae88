/*
 * Prepares and controls a Gensee Player for one activity: it builds InitParam for live or
 * on-demand sessions, joins, releases, toggles orientation and sizes the video layouts. The screen
 * size is measured once in the constructor and stored. setOrientationView sizes layouts from those
 * stored values without measuring again. releasePlayer acts only while the LiveBean reports a
 * successful join, and clears that flag afterwards.
 */
package com.pelvolix.mlds.business.live.controller;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;

import com.gensee.entity.InitParam;
import com.gensee.player.OnPlayListener;
import com.gensee.player.Player;
import com.pelvolix.mlds.business.live.bean.LiveBean;
import com.pelvolix.mlds.common.base.bean.UserBean;
import com.pelvolix.mlds.common.utils.LogUtils;

import org.litepal.crud.DataSupport;

public class PlayerManage {
    private Activity activity;
    /**
     * Fallback sizes, used only when a null context is passed to the size getters.
     */
    private int screenWidth = 780;
    private int screenHeight = 1280;
    /**
     * A single DisplayMetrics object is reused and overwritten by each size lookup.
     */
    private DisplayMetrics displayMetrics;

    public PlayerManage(Activity activity) {
        this.activity = activity;
        displayMetrics = new DisplayMetrics();
        screenWidth = getScreenWidth(activity);
        screenHeight = getScreenHeight(activity);
    }

    /**
     * <LI>Description: 得到屏幕宽度
     *
     * @param ctx
     * @return
     */
    public Integer getScreenWidth(Context ctx) {
        Integer width = null;
        // A null context returns the stored width. Any other context must be an Activity, because
        // it is cast to read the default display's metrics.
        if (ctx == null) {
            LogUtils.getLogger().e(" Context is null ");
            width = screenWidth;
        } else {

            ((Activity) ctx).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

            width = displayMetrics.widthPixels;
        }
        return width;
    }

    /**
     * <LI>Description: 得到屏幕高度
     *
     * @param ctx
     * @return
     */
    public Integer getScreenHeight(Context ctx) {
        Integer height = null;
        // Same rule as the width getter: a null context returns the stored height, and any other
        // context must be an Activity.
        if (ctx == null) {
            LogUtils.getLogger().e(" Context is null ");
            height = screenHeight;
        } else {

            ((Activity) ctx).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

            height = displayMetrics.heightPixels;
            LogUtils.getLogger().d(" Integer screenHeight = " + height);
        }

        return height;
    }

    /**
     * <LI>Description: 初始化直播的参数
     *
     * @return
     */
    public InitParam initLiveParam(LiveBean loginBean) {
        InitParam initParam = new InitParam();
        initParam.setDomain(loginBean.getGensee_domain());
        initParam.setNumber(loginBean.getRoom_number());
        // The nickname is the name from the last UserBean row stored through LitePal, and the
        // LiveBean token serves as the join password.
        initParam.setNickName("" + DataSupport.findLast(UserBean.class).getName());
        initParam.setJoinPwd(loginBean.getToken());
        initParam.setServiceType(loginBean.getServiceType());
        return initParam;
    }

    /**
     * <LI>Description: 初始化点播的参数
     *
     * @return
     */
    public static InitParam initVodParam(LiveBean loginBean) {
        InitParam initParam = new InitParam();
        initParam.setDomain(loginBean.getGensee_domain());
        initParam.setNumber(loginBean.getRoom_number());
        // On-demand sessions use the stored user's login name as the nickname. They log in with
        // the bean's account, password and vod password instead of a join token.
        initParam.setNickName("" + DataSupport.findLast(UserBean.class).getLogin_name());
        initParam.setLoginAccount(loginBean.getLogin_account());
        initParam.setLoginPwd(loginBean.getLogin_pwd());
        initParam.setVodPwd(loginBean.getVod_pwd());
        initParam.setServiceType(loginBean.getServiceType());

        return initParam;
    }

    /**
     * <LI>Description: 初始化播放器
     *
     * @param activity
     * @param mPlayer
     * @param initParam
     */
    public void initPlayer(Activity activity, Player mPlayer, InitParam initParam, OnPlayListener onPlayListener) {
        // Joins with the application context, and the listener receives the player's callbacks.
        mPlayer.join(activity.getApplicationContext(), initParam, onPlayListener);
    }

    /**
     * <LI>Description:释放直播播放器
     *
     * @param mPlayer
     */
    public void releasePlayer(Player mPlayer, LiveBean loginBean) {
        // Leave comes before release. Resetting the flag makes a second call do nothing.
        if (mPlayer != null && loginBean.isJoinSuccess()) {
            mPlayer.leave();
            mPlayer.release(activity);
            loginBean.setJoinSuccess(false);
        }
    }

    /**
     * <LI>Description: 设置横竖屏状态
     */
    public void setRequestedOrientation() {
        int orientation = activity.getRequestedOrientation();
        // Toggles the orientation: anything other than portrait or sensor portrait becomes sensor
        // portrait, and either portrait value becomes sensor landscape.
        if (orientation != ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT && orientation != ActivityInfo
                .SCREEN_ORIENTATION_PORTRAIT) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        } else {
            orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        }
        activity.setRequestedOrientation(orientation);
    }

    /**
     * <LI>Description: 竖屏：直播开始时，直播图显示在屏幕的1/3。 横屏：直播图片充满整个屏幕。
     * @param horizontal:true 横屏模式
     */
    public void setOrientationView(RelativeLayout liveLayout, RelativeLayout bigLayout, RelativeLayout smallLayout, boolean horizontal) {

        // Sizes come from the constructor's measurement, with width and height swapped in
        // landscape. For a 1080 by 1920 measurement, portrait makes the live and big layouts 1080
        // wide by 640 high and the small one 270 by 213. Landscape makes them 1920 by 1080 and the
        // small one 480 by 270.
        if (horizontal) {
            // horizontal
            liveLayout.getLayoutParams().height = screenWidth / 1;
            liveLayout.getLayoutParams().width = screenHeight / 1;
            bigLayout.getLayoutParams().height = screenWidth / 1;
            bigLayout.getLayoutParams().width = screenHeight / 1;
            smallLayout.getLayoutParams().width = screenHeight / 4;
            smallLayout.getLayoutParams().height = screenWidth / 4;
        } else {
            // vertical
            liveLayout.getLayoutParams().height = screenHeight / 3;
            liveLayout.getLayoutParams().width = screenWidth / 1;
            bigLayout.getLayoutParams().height = screenHeight / 3;
            bigLayout.getLayoutParams().width = screenWidth / 1;
            smallLayout.getLayoutParams().width = screenWidth / 4;
            smallLayout.getLayoutParams().height = screenHeight / 9;
        }
    }

}
