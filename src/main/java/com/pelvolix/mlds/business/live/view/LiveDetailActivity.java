/*
 * Runs a live-session screen: it reads a LiveBean from the intent, builds a video pane, a document
 * pane and four swipeable tabs, then joins the session through a Gensee Player with parameters
 * from PlayerManage. Player callbacks post Message objects to mHandler, which was created on the
 * main thread, so dialog, tab and pane updates run there. The static bean's join flag is the
 * shared state: it is set true only in the join-success message and cleared on join, leave, error,
 * reconnect and video end. Orientation changes and the back key go through PlayerManage and
 * pressBack, and leaving or destroying the screen releases the player.
 */
package com.pelvolix.mlds.business.live.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.gensee.common.GenseeConfig;
import com.gensee.entity.UserInfo;
import com.gensee.player.OnChatListener;
import com.gensee.player.OnPlayListener;
import com.gensee.player.OnQaListener;
import com.gensee.player.Player;
import com.gensee.utils.GenseeLog;
import com.gensee.vote.OnVoteListener;
import com.gensee.vote.VotePlayerGroup;
import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.live.base.ChatBean;
import com.pelvolix.mlds.business.live.bean.LiveBean;
import com.pelvolix.mlds.business.live.bean.QaBean;
import com.pelvolix.mlds.business.live.controller.ContentTabView;
import com.pelvolix.mlds.business.live.controller.DescTabView;
import com.pelvolix.mlds.business.live.controller.DiscussTabView;
import com.pelvolix.mlds.business.live.controller.PlayerManage;
import com.pelvolix.mlds.business.live.controller.SendInputView;
import com.pelvolix.mlds.business.live.controller.TeacherTabView;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.common.base.activity.BaseActivity;
import com.pelvolix.mlds.common.base.bean.ShareBean;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.base.view.dialog.BaseLoadDialog;
import com.pelvolix.mlds.common.base.view.dialog.ShareDialog;
import com.pelvolix.mlds.common.constant.ThirdContants;
import com.pelvolix.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.InputMethodManagerUtils;
import com.pelvolix.mlds.common.utils.LogUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * 功能：直播详情主界面
 */

public class LiveDetailActivity extends BaseActivity implements OnPlayListener, LoadRequesHandlerCallBack,
        OnClickListener, OnChatListener, OnVoteListener, OnQaListener {

    /**
     * Message what codes for public chat (obj is a ChatBean) and Q&A (obj is a QaBean), handled in
     * mHandler.
     */
    public static final int LT = 1000;
    public static final int QA = 1001;
    private static final String TAG = "LiveDetailActivity";

    private View baseView;
    private LiveVideoLayout viedoView;
    private LiveDocLayout docView;
    private Button full, change;
    private ViewPager viewPager;

    //viewPager 对应View
    private View descView, lecturerView, discussView, contentView;

    private MYViewPagerAdapter adapter;
    private ArrayList<View> views;

    private RelativeLayout bigLayout, smallLayout, surveyLayout, liveLayout;
    private ListView survery_list;

    public BaseLoadDialog loadDialog;
    private Player mPlayer;
    private RadioGroup mRgHost;
    /**
     * Static, so it is shared by every instance of the class and replaced in each onCreate; its
     * join flag decides whether join() connects or shows the leave prompt.
     */
    public static LiveBean bean;
    public SendInputView sendInputView;
    /**
     * Mirrors the last onMute value from the player.
     */
    public boolean isMute = false;
    /**
     * Mirrors the last onQaMute value from the player.
     */
    public boolean isQaMute = false;
    /**
     * Timestamp of the last click accepted by isFastClick; starts at 0, so the first call returns
     * false.
     */
    private long lastClickTime;
    /**
     * True while the video is in the big pane, which is how initModule places it; changeModule
     * flips it and uses it to enable or forbid zoom on the document view.
     */
    private boolean isVedioOrDoc;
    /**
     * Built at the end of initUi and used only when panes are filled or swapped, both of which
     * happen after join succeeds.
     */
    private RelativeLayout.LayoutParams params;

    private DescTabView descTabView;
    private TeacherTabView teacherTabView;
    public DiscussTabView discussTabView;
    private ContentTabView contentTabView;
    public RelativeLayout playerOpt;

    PlayerManage playerManage;

    /**
     * Runs player events on the main thread; each what code below is posted by one of the callback
     * methods further down.
     */
    @SuppressLint("HandlerLeak") private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // Posted by onJoin for code 6: hides the loading dialog, marks the session joined,
                // shows the player controls and attaches the panes.
                case 4:
                    loadDialog.loadDialogDismiss();
                    bean.setJoinSuccess(true);

                    playerOpt.setVisibility(View.VISIBLE);
                    initModule();

                    break;
                // Posted by onLeave for reason 2: shows the hint and hides the player controls.
                case 5:
                    ToastUtils.show(LiveDetailActivity.this, ResourceUtils.getString(R.string.live_detail_leave_kickout_hint));
                    playerOpt.setVisibility(View.GONE);

                    break;
                // Posted by onCaching(false) to close the caching dialog; case 6 is posted by
                // onCaching(true) to show it.
                case 7:
                    loadDialog.loadDialogDismiss();
                    break;
                case 6:
                    loadDialog.loadHint(ResourceUtils.getString(R.string.live_detail_carching_hint));
                    loadDialog.loadDialogShow();
                    break;
                // Posted by onReconnecting: with a working network the reconnect hint is shown,
                // otherwise the first child of both panes is hidden until initModule makes it
                // visible again.
                case 8:
                    if (PhoneUtils.isNetworkOk(LiveDetailActivity.this)) {
                        loadDialog.loadHint(ResourceUtils.getString(R.string.live_detail_reconnect_hint));
                        loadDialog.loadDialogShow();
                    }else {
                        bigLayout.getChildAt(0).setVisibility(View.GONE);
                        smallLayout.getChildAt(0).setVisibility(View.GONE);
                    }

                    break;
                // obj was built by contentTabView.toBean in onChatWithPublic.
                case LT:
                    ChatBean chatBean = (ChatBean) msg.obj;
                    contentTabView.getChatWithPublic(chatBean);
                    break;

                case QA:
                    discussTabView.onQa((QaBean) msg.obj);
                    break;

                // Both onVotePublish and onVotePublishResult post this code, so both go to
                // discussTabView.onVotePublish.
                case 10003:
                    discussTabView.onVotePublish((VotePlayerGroup) msg.obj);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * True in landscape; set in onConfigurationChanged and read by pressBack and
     * setOrientationView.
     */
    boolean horizontal = false;

    /**
     * Order matters: the bean must be read before initUi because the description and teacher tabs
     * are built with it, and initUi must run before join because join uses loadDialog, mPlayer and
     * playerManage.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseView = InflaterUtils.inflater(this, R.layout.live_activity_detail);
        // Keeps the screen awake while this activity is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(baseView);
        bean = (LiveBean) getIntent().getSerializableExtra("bean");
        isVedioOrDoc = true;
        initUi();

        // Status "1" shows the ended toast and skips join, so the UI is built but the player never
        // connects.
        if (StringUtils.isEquals(bean.getStatus(), "1")) {
            ToastUtils.show(this, "直播已结束");
            return;
        } else {
            join();
        }
    }

    /**
     * Connects only when the bean is not marked joined; the outcome comes back through onJoin,
     * because this activity is passed as the listener. If the bean is already marked joined, the
     * leave prompt is shown instead.
     */
    private void join() {
        // Set before every join, since the player reads this global setting while joining.
        GenseeConfig.isDocDataPng = false;
        if (!bean.isJoinSuccess()) {
            loadDialog.loadHint(ResourceUtils.getString(R.string.live_detail_join_hint));
            loadDialog.loadDialogShow();
            mPlayer.join(getApplicationContext(), playerManage.initLiveParam(bean), this);

        } else {
            dialogLeave();
        }
    }

    /**
     * Step order matters: loadDialog and playerManage come first because setOrientationView uses
     * playerManage, and the tab views and ViewPager must exist before the first radio click, which
     * calls displaytView.
     */
    private void initUi() {
        loadDialog = new BaseLoadDialog();
        playerManage = new PlayerManage(this);
        loadDialog.createLoadDialog(this);
        playerOpt = (RelativeLayout) baseView.findViewById(R.id.player_opt);
        liveLayout = (RelativeLayout) baseView.findViewById(R.id.live);
        smallLayout = (RelativeLayout) baseView.findViewById(R.id.fragement_small);
        bigLayout = (RelativeLayout) baseView.findViewById(R.id.fragement_big);
        surveyLayout = (RelativeLayout) baseView.findViewById(R.id.surveyLayout);
        survery_list = (ListView) baseView.findViewById(R.id.survery_list);

        // horizontal is still false here, so the panes get the portrait layout.
        setOrientationView();

        smallLayout.setOnClickListener(this);
        baseView.findViewById(R.id.back).setOnClickListener(this);
        full = (Button) baseView.findViewById(R.id.full_screen);
        full.setOnClickListener(this);
        change = (Button) baseView.findViewById(R.id.btn_change);
        change.setOnClickListener(this);

        // Created before initView hands it the video and document views, and before join uses it.
        mPlayer = new Player();


        initSelectView();
        initViewPager();

        mPlayer.setOnChatListener(this);
        mPlayer.setOnQaListener(this);
        mPlayer.setOnVoteListener(this);

        //切换标签页
        mRgHost = (RadioGroup) baseView.findViewById(R.id.rgHost);
        // Shows the chosen page and stores its index in showViewFlag, so videoNormalScreen can
        // return to it after landscape; the discuss and content tabs also scroll to their last
        // item when their list is not empty.
        mRgHost.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb1:
                        displaytView(0);
                        showViewFlag = 0;
                        break;
                    case R.id.rb2:
                        displaytView(1);
                        showViewFlag = 1;
                        break;
                    case R.id.rb3:
                        displaytView(2);
                        if (discussTabView.list.size() > 0) {
                            discussTabView.lv.smoothScrollToPosition(
                                    discussTabView.lv.getCount() - 1);
                        }
                        showViewFlag = 2;
                        break;
                    case R.id.rb4:
                        displaytView(3);
                        showViewFlag = 3;
                        if (contentTabView.list.size() > 0) {
                            contentTabView.lv.smoothScrollToPosition(contentTabView.lv.getCount() - 1);
                        }
                        break;
                }

            }
        });
        // Clicking the first radio button selects the first tab, which calls displaytView(0) and
        // sets showViewFlag to 0.
        mRgHost.getChildAt(0).performClick();
        initView();
        // Every pane child is added with these params, so it fills its pane.
        params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    }


    /**
     * Page order must match the order of the radio buttons, because a swipe to page pos clicks
     * radio child pos; for example, swiping to page 2 clicks the third button, whose listener
     * calls displaytView(2) for the same page.
     */
    private void initViewPager() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        views = new ArrayList<View>();
        views.add(descView);
        views.add(lecturerView);
        views.add(discussView);
        views.add(contentView);

        adapter = new MYViewPagerAdapter();
        adapter.setViews(views);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageSelected(int pos) {

                //滑动切换view

                mRgHost.getChildAt(pos).performClick();
            }
            @Override public void onPageScrolled(int arg0, float arg1, int arg2) {
            }
            @Override public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    /**
     * Inflates the four tab pages and wraps each in its controller; sendInputView is made first
     * because displaytView uses it on the first tab click.
     */
    private void initSelectView() {
        sendInputView = new SendInputView(this,baseView);
        descView = InflaterUtils.inflater(this, R.layout.live_detail_desc_view);
        descTabView = new DescTabView(this,descView,bean);

        lecturerView = InflaterUtils.inflater(this, R.layout.live_detail_lecturer_view);
        teacherTabView = new TeacherTabView(this,lecturerView,bean);

        discussView = InflaterUtils.inflater(this, R.layout.live_detail_discuss_view);
        discussTabView = new DiscussTabView(this,discussView);


        contentView = InflaterUtils.inflater(this, R.layout.live_detail_content_view);
        contentTabView = new ContentTabView(this,contentView);
    }

    /**
     * Page 2 puts the input bar in expression mode 0 and page 3 in mode 1; any other index hides
     * the input bar. An index past the last page, such as the 10 from videoFullScreen, takes the
     * hide branch and ViewPager clamps it to the last page.
     */
    private void displaytView(int index) {
        viewPager.setCurrentItem(index);
        if (index == 2) {
            sendInputView.setExpression(0);
        } else if (index == 3) {
            sendInputView.setExpression(1);
        } else {
            sendInputView.getSendInputLayout().setVisibility(View.GONE);
        }
    }

    /**
     * The player renders into the Gensee views of these two layouts, but the layouts are only
     * added to the panes later in initModule.
     */
    private void initView() {
        viedoView = new LiveVideoLayout(this);
        docView = new LiveDocLayout(this);
        mPlayer.setGSDocViewGx(docView.getmGSDocViewGx());
        mPlayer.setGSVideoView(viedoView.getmGSViedoView());

        // When hidden here the share button still gets its listener; onConfigurationChanged later
        // sets its visibility again.
        if(ZXYApplication.isHideShare){
            findViewById(R.id.common_activity_share).setVisibility(View.GONE);
        }
        // Builds a ShareBean from the live bean, with share type "9" used both for the URL and for
        // the type, and opens the share dialog if it is not already showing.
        findViewById(R.id.common_activity_share).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                ShareBean shareBean = new ShareBean();
                shareBean.setTitle(bean.getName());
                shareBean.setBd_text(bean.getDescription());
                shareBean.setResource(R.drawable.default_live);
                shareBean.setUrl(ThirdContants.getUrl("9", bean.getMy_id()));
                shareBean.setShareType("9");
                shareBean.setBd_pic(bean.getCover());
                shareBean.setId(bean.getMy_id());
                shareBean.setTypeName(ResourceUtils.getString(R.string.main_menu_live));
                ShareDialog dialog = new ShareDialog(LiveDetailActivity.this,
                        shareBean);
                if (!dialog.isShowing()){
                    dialog.show();
                }

            }
        });

    }

    /**
     * Adds the document view to the small pane and the video view to the big pane only while each
     * pane is empty, so a second join success after a reconnect adds nothing twice; it then makes
     * both children visible again after message 8 may have hidden them.
     */
    private void initModule() {
        try {

            if (smallLayout.getChildCount() == 0) {
                smallLayout.addView(docView, params);
            }
             if (bigLayout.getChildCount() == 0) {
                 bigLayout.addView(viedoView, params);
             }

            bigLayout.getChildAt(0).setVisibility(View.VISIBLE);
            smallLayout.getChildAt(0).setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Swaps the single child of the two panes. Both children are removed before either is added
     * again, because a view that still has a parent cannot be added to another. Any exception is
     * printed and swallowed.
     */
    private void changeModule() {

        try {
            View bigChildView = bigLayout.getChildAt(0);
            View smallChildView = smallLayout.getChildAt(0);

            bigLayout.removeViewAt(0);
            smallLayout.removeViewAt(0);
            smallLayout.addView(bigChildView, params);
            bigLayout.addView(smallChildView, params);

            isVedioOrDoc = !isVedioOrDoc;
            // Zoom gestures on the document are allowed only while the document is in the big
            // pane.
            if (!isVedioOrDoc) {
                docView.getmGSDocViewGx().forbidZoomGestrue(false);
            } else {
                docView.getmGSDocViewGx().forbidZoomGestrue(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_change:
                changeModule();
                break;
            case R.id.full_screen: // 转为全屏
                // PlayerManage changes the orientation; the layout updates for the new orientation
                // are made in onConfigurationChanged.
                playerManage.setRequestedOrientation();
                break;

            case R.id.back:
                pressBack();
                break;


            default:
                break;
        }

    }

    /**
     * Returns true for a call less than 3000 ms after the last accepted one, and only a false
     * result stores the new time; for example, calls at 0, 2000 and 3500 ms return false, true and
     * false.
     */
    public synchronized boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 3000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * The back key goes to pressBack, so the screen closes only through the leave dialog; every
     * key returns false.
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            pressBack();
        }

        return false;
    }

    /**
     * Handles back in priority order: in landscape it changes orientation; otherwise a visible
     * survey is hidden; otherwise the expression panel and keyboard are hidden and the leave
     * prompt is shown.
     */
    private void pressBack() {
        if (horizontal) {
            playerManage.setRequestedOrientation();
        } else {
            //隐藏问卷
            if (surveyLayout.getVisibility() == View.VISIBLE) {
                surveyLayout.setVisibility(View.GONE);
            } else {

                //隐藏输入layout
                if (sendInputView.getExpressionLayout().getVisibility() == View.VISIBLE) {
                    sendInputView.getExpressionLayout().setVisibility(View.GONE);
                }

                //隐藏键盘
                InputMethodManagerUtils.hideSoftInput(this, baseView);

                dialogLeave();
            }
        }
    }

    /**
     * Serves the prebuilt page views: each page's view is its own key object, so isViewFromObject
     * compares by identity.
     */
    public class MYViewPagerAdapter extends PagerAdapter {
        private ArrayList<View> views;

        public void setViews(ArrayList<View> views) {
            this.views = views;
        }

        @Override public int getCount() {
            return views.size();
        }

        @Override public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        /**
         * Removes the same view that instantiateItem added, so the view can be added again when
         * the page comes back.
         */
        @Override public void destroyItem(View container, int position,
                                          Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }

        @Override public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(views.get(position));
            return views.get(position);
        }
    }

    @Override public void onSuccess(Map<String, Object> res, String result) {

    }

    /**
     * The right button releases the player for this bean, closes the popup and finishes the
     * activity; the left button only closes the popup.
     */
    private void dialogLeave() {
        final CenterPopupWindow pw = new CenterPopupWindow(this, true);
        pw.showPopup(pw.getContentView());
        pw.setContentLines(1);
        pw.getTitle().setText(ResourceUtils.getString(R.string.prompt));
        pw.getContent().setText(ResourceUtils.getString(R.string.exit_live));
        pw.getRightBtn().setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                playerManage.releasePlayer(getmPlayer(), bean);
                pw.dismiss();
                finish();
            }
        });
        pw.getLeftBtn().setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                pw.dismiss();
            }
        });
    }

    /**
     * The join flag is cleared first, and only code 6 leads to it being set again, via message 4
     * on the main thread. Each listed code picks its own hint string, the loading dialog is closed
     * for every code, and an unlisted code shows no toast.
     */
    @Override
    public void onJoin(int iCode) {

        LogUtils.getLogger().i("------------>>>onJoin()");
        String hint = null;
        bean.setJoinSuccess(false);
        switch (iCode) {
            case 6:
                hint = ResourceUtils.getString(R.string.live_detail_join_ok_hint);
                mHandler.sendEmptyMessage(4);
                break;
            case 7:
                hint = ResourceUtils.getString(R.string.live_detail_join_connecting_hint);
                break;
            case 11:
                hint = ResourceUtils.getString(R.string.live_detail_join_to_early_hint);
                break;
            case 10:
                hint = ResourceUtils.getString(R.string.live_detail_join_remp_fail_hint);
                break;
            case 8:
                hint = ResourceUtils.getString(R.string.live_detail_join_connect_fail_hint);
                break;
            case 12:
                hint = ResourceUtils.getString(R.string.live_detail_join_license_hint);
                break;
            default:
                break;

        }

        loadDialog.loadDialogDismiss();
        if (null != hint) {
            toastMsg(hint);
        }
    }

    /**
     * Roster events are posted with what codes 1 to 3 and the UserInfo as obj.
     */
    @Override
    public void onUserJoin(UserInfo userInfo) {
        Message msg = mHandler.obtainMessage(1, userInfo);
        mHandler.sendMessage(msg);
    }

    @Override
    public void onUserLeave(UserInfo userInfo) {
        Message msg = mHandler.obtainMessage(2, userInfo);
        mHandler.sendMessage(msg);
    }

    @Override public void onUserUpdate(UserInfo userInfo) {

        Message msg = mHandler.obtainMessage(3, userInfo);
        mHandler.sendMessage(msg);
    }

    @Override public void onRosterTotal(int total) {

    }

    /**
     * Clears the join flag so join() would connect again, and posts message 8 for the reconnect
     * hint or pane hiding.
     */
    @Override
    public void onReconnecting() {
        bean.setJoinSuccess(false);
        mHandler.sendEmptyMessage(8);
    }

    /**
     * Clears the join flag, then picks a hint per reason; reason 2 also posts message 5 to hide
     * the player controls.
     */
    @Override public void onLeave(int reason) {

        LogUtils.getLogger().i("------------>>>onLeave()");

        bean.setJoinSuccess(false);

        String hint = null;
        switch (reason) {
            case 3:
                hint = ResourceUtils.getString(R.string.live_detail_leave_timeout_hint);
                break;
            case 2:
                hint = ResourceUtils.getString(R.string.live_detail_leave_kickout_hint);
                mHandler.sendEmptyMessage(5);
                break;
            case 4:
                hint = ResourceUtils.getString(R.string.live_detail_leave_close_hint);
                break;
            case 5:
                hint = ResourceUtils.getString(R.string.live_detail_leave_unknown_hint);
                break;
            case 1:
                hint = ResourceUtils.getString(R.string.live_detail_leave_normal_hint);
                break;
            default:
                break;
        }
        if (null != hint) {
            toastMsg(hint);
        }

    }

    /**
     * true posts 6 to show the caching dialog and false posts 7 to close it; a toast is shown in
     * both cases.
     */
    @Override public void onCaching(boolean flag) {
        LogUtils.getLogger().i("------------>>>onCaching()");
        GenseeLog.d("LiveDetailActivity", "onCaching isCaching = " + flag);
        mHandler.sendEmptyMessage(flag ? 6 : 7);

        toastMsg(flag ? ResourceUtils.getString(R.string.live_detail_carching_hint) : ResourceUtils.getString(R.string.live_detail_carched_hint));
    }

    @Override public void onDocSwitch(int pageId, String docPath) {
        LogUtils.getLogger().i("------------>>>onDocSwitch()");
    }

    @Override public void onVideoBegin() {
        LogUtils.getLogger().i("------------>>>onVideoBegin()");
    }

    /**
     * Clears the join flag and has the video view draw its default frame.
     */
    @Override public void onVideoEnd() {
        bean.setJoinSuccess(false);
        viedoView.getmGSViedoView().renderDefault();

    }

    @Override public void onVideoSize(int width, int height, boolean flag) {

    }

    @Override public void onAudioLevel(int level) {

    }

    @Override public void onPublish(boolean flag) {

    }

    @Override public void onSubject(String subject) {

    }

    @Override public void onPageSize(int width, int height, int i2) {

    }

    @Override public void onPublicMsg(long time, String msg) {

    }

    @Override public void onLiveText(String time, String msg) {

    }

    @Override public void onRollcall(int second) {

    }

    @Override public void onLottery(int time, String msg) {

    }

    @Override public void onFileShare(int i, String msg, String s2) {

    }

    @Override public void onFileShareDl(int i, String msg, String s2) {

    }

    @Override public void onInvite(int time, boolean flag) {

    }

    @Override public void onMicNotify(int state) {

    }

    /**
     * Clears the join flag, maps each listed error code to its hint string, closes the loading
     * dialog and shows the hint; an unlisted code only closes the dialog.
     */
    @Override public void onErr(int error) {
        bean.setJoinSuccess(false);
        String err = null;
        switch (error) {
            case 4:
                err = ResourceUtils.getString(R.string.live_detail_err_token_hint);
                break;
            case -104:
                err = ResourceUtils.getString(R.string.common_network_wrong);
                break;
            case 0:
                err = ResourceUtils.getString(R.string.live_detail_err_number_hint);
                break;
            case -108:
                err = ResourceUtils.getString(R.string.live_detail_err_third_hint);
                break;
            case -107:
                err = ResourceUtils.getString(R.string.live_detail_err_param_hint);
                break;
            case 5:
                err = ResourceUtils.getString(R.string.live_detail_err_login_hint);
                break;
            case -106:
                err = ResourceUtils.getString(R.string.live_detail_err_service_hint);
                break;
            case -103:
                err = ResourceUtils.getString(R.string.live_detail_err_site_unused_hint);
                break;
            case -101:
                err = ResourceUtils.getString(R.string.live_detail_err_timeout_hint);
                break;
            case -100:
                err = ResourceUtils.getString(R.string.live_detail_err_domain_hint);
                break;
            default:
                break;
        }
        loadDialog.loadDialogDismiss();
        if (null != err) {
            toastMsg(err);
        }
    }

    @Override public void onChatWithPerson(long peerId, String peerName, int msgId, final String content, String time,
                                           int flag) {
    }

    /**
     * The ChatBean is built here in the callback and delivered to the content tab through message
     * LT.
     */
    @Override
    public void onChatWithPublic(long senderId, String sendName, int msgId, String content, String rich, int flag) {

        ChatBean chatBean = contentTabView.toBean(senderId, sendName, content, rich);
        mHandler.obtainMessage(LT, chatBean).sendToTarget();
    }

    @Override public void onMute(boolean on) {
        isMute = on;
    }

    @Override public void onRoomMute(boolean mute) {
    }

    //当播放出现重连事件会调用该接口
    @Override public void onReconnection() {

    }

    /**
     * Builds the QaBean in the callback and hands it to the discuss tab through message QA.
     */
    @Override public void onQa(String questionId, String question, String questionOwner, String answerId,
                               String answer, String answerOwner, int questionTime, int answerTime, long qaOwnerId,
                               boolean isCancel) {
        QaBean qa = discussTabView.toBean(questionId, question, questionOwner, answerId, answer, answerOwner,
                questionTime, answerTime, qaOwnerId, isCancel);
        mHandler.obtainMessage(QA, qa).sendToTarget();
    }

    @Override public void onQaMute(boolean on) {
        isQaMute = on;
    }

    @Override public void onVotePublish(VotePlayerGroup votePublish) {
        mHandler.obtainMessage(10003, votePublish).sendToTarget();
    }

    @Override public void onVotePublishResult(VotePlayerGroup votePublish) {
        mHandler.obtainMessage(10003, votePublish).sendToTarget();
    }

    @Override public void onVotePostUrl(String url, long mTimestamp) {

    }

    /**
     * Shows the finished hint and removes the vote from the discuss tab whatever code is returned.
     */
    @Override public void onVoteSubmitRet(int code) {
        ToastUtils.show(this, ResourceUtils.getString(R.string.live_detail_survey_finish_hint));
        discussTabView.onRemoveVotePublish();
    }

    /**
     * A null message is ignored; posting through runOnUiThread lets callbacks call this from any
     * thread, and the application context is used for the toast.
     */
    private void toastMsg(final String msg) {
        if (null == msg) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(LiveDetailActivity.this.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * In landscape the input bar, tab bar and share button are hidden and the panes get the
     * full-screen layout. In portrait they come back and the stored tab is shown again. horizontal
     * is set before the layout calls because setOrientationView reads it.
     */
    @Override public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            horizontal = true;
            sendInputView.getSendInputLayout().setVisibility(View.GONE);

            videoFullScreen();

            full.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.live_selector_full));
            findViewById(R.id.common_activity_share).setVisibility(View.GONE);

        } else { // 竖屏
            horizontal = false;
            // Made visible first; videoNormalScreen then runs displaytView, which hides it again
            // when the restored tab is 0 or 1.
            sendInputView.getSendInputLayout().setVisibility(View.VISIBLE);

            videoNormalScreen();

            full.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.live_selector_full));
            findViewById(R.id.common_activity_share).setVisibility(View.VISIBLE);
        }
    }

    private void videoFullScreen() {
        mRgHost.setVisibility(View.GONE);
        // Index 10 is past every page, so displaytView hides the input bar and ViewPager shows the
        // last page.
        displaytView(10);
        setOrientationView();
    }

    private void videoNormalScreen() {
        mRgHost.setVisibility(View.VISIBLE);
        // Returns to the tab chosen before landscape, which the radio listener stored.
        displaytView(showViewFlag);

        setOrientationView();
    }

    /**
     * Index of the last tab chosen through the radio group, from 0 to 3; landscape does not change
     * it.
     */
    int showViewFlag = 0;

    /**
     * Passes both panes, their container and the current orientation flag to PlayerManage, which
     * lays them out.
     */
    public void setOrientationView() {
        playerManage.setOrientationView(liveLayout, bigLayout, smallLayout, horizontal);
    }

    public void setChatPerson() {

    }

    /**
     * Closes the loading dialog and releases the player for this bean before the base class tears
     * down.
     */
    @Override protected void onDestroy() {
        loadDialog.loadDialogDismiss();
        playerManage.releasePlayer(getmPlayer(), bean);
        isVedioOrDoc = false;
        super.onDestroy();
    }

    public Player getmPlayer() {
        return mPlayer;
    }

    /**
     * For request 99 with RESULT_OK the small pane's child is removed and added again, keeping the
     * layout params it already has; any exception is printed and swallowed.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 99 && resultCode == Activity.RESULT_OK) {

            try {
                View childView = smallLayout.getChildAt(0);
                smallLayout.removeViewAt(0);
                smallLayout.addView(childView);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public ListView getSurvery_list() {
        return survery_list;
    }

    /**
     * pressBack checks this layout first, so while it is visible the back key hides it instead of
     * opening the leave prompt.
     */
    public RelativeLayout getSurveyLayout() {
        return surveyLayout;
    }
}
