/*
 * Shows a course's chapters and sections for offline download, taking the chapter list from the
 * static CourseDetailActivity.downloadParentBeans when present or else requesting the directory
 * through TabBottomController. A requested directory reaches dirHandler as JSON, requestSuccess
 * parses it and starts a size-loading thread, and that thread's completion message runs
 * refreshData. refreshData merges locally stored rows into the beans on a worker thread, then
 * posts REFRESHDATA so setLoadedData builds the adapter on the main thread. Download-all marks
 * pending sections, saves them and tops running downloads up to three, while download progress
 * broadcasts go to the adapter and per-item control goes through the bound OfflineDownloadService.
 */
package com.pelvolix.mlds.business.course.view;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gensee.rtmpresourcelib.R;
import com.pelvolix.mlds.business.course.adapter.DetailDloadAdapter;
import com.pelvolix.mlds.business.course.bean.ScormCategoryOfflineBean;
import com.pelvolix.mlds.business.course.controller.CourseDownloadController;
import com.pelvolix.mlds.business.course.controller.LoadScromLengthNewRun;
import com.pelvolix.mlds.business.course.controller.TabBottomController;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.offline.bean.OfflineCourseChapterBean;
import com.pelvolix.mlds.business.offline.bean.OfflineCourseInfoBean;
import com.pelvolix.mlds.business.offline.bean.OfflineCourseSectionBean;
import com.pelvolix.mlds.business.offline.controller.OfflineDownloadService;
import com.pelvolix.mlds.business.offline.controller.OfflineDownloadServiceIBinder;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.view.prompt.BasePromptView;
import com.pelvolix.mlds.common.base.view.prompt.PromptOnclickCallBack;
import com.pelvolix.mlds.common.utils.AESUtils;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.download.NetWork2G3G4G;

import java.util.List;

import org.litepal.crud.DataSupport;

public class DetailDloadActivity extends SimpleActivity implements PromptOnclickCallBack,ExpandableListView.OnChildClickListener {
    /**
     * Posted by refreshData and refreshCarchData once the beans are merged; dirHandler answers it
     * with setLoadedData.
     */
    public final static int REFRESHDATA = 100;
    /**
     * Posted by startDownload's worker thread after every pending section has been queued and
     * saved.
     */
    public final static int DOWNLOADDATA = 101;

    private ImageView back_btn;
    private ExpandableListView dir_expandableListView;
    /**
     * The chapter list that the adapter, the download loop and hasAllDownload all walk;
     * setLoadedData publishes it to CourseDetailActivity.downloadParentBeans, and worker threads
     * change its beans in place.
     */
    private List<OfflineCourseChapterBean> scormitemBeans;
    private ScormCategoryOfflineBean scromCategoryOffline;
    private TabBottomController tabBottomController;
    private RelativeLayout layout_course_hint;
    private BasePromptView promptView;

    private String course_id = "";
    private String registerId = "";
    private String cover_url = "";
    private String course_name = "";
    /**
     * Filled lazily on the first refresh by encrypting course_name and replacing every "/" with
     * "$", so the value never contains a slash; both refresh methods skip this if it is already
     * set.
     */
    private String course_encriptName = "";
    private String description = "";
    private String course_type = "";

    private DetailDloadAdapter adapter;

    private TextView allDownloadBtn;
    /**
     * Set only in setLoadedData; until then the download-all button just shows a hint, because the
     * adapter and bean states do not exist yet.
     */
    private boolean hasInitData;
    /**
     * Set when download-all is pressed on a non-WiFi network; continuRequest reads it to choose
     * between the full download and the adapter's own single download.
     */
    public boolean isAllLoad2G3G4G;
    /**
     * Set as soon as startDownload runs, so later presses show the "all downloaded" hint without
     * rescanning the list.
     */
    private boolean hasAllDownloaded;

    @Override
    public int getLayout() {
        return com.gjdt.mlds.business.main.R.layout.course_activity_detail_dload_new;
    }

    @Override
    protected void initView() {
        back_btn = (ImageView) findViewById(com.gjdt.mlds.business.main.R.id.common_activity_backImage);
        dir_expandableListView = (ExpandableListView) findViewById(com.gjdt.mlds.business.main.R.id.dir_expandableListView);
        allDownloadBtn = (TextView) findViewById(com.gjdt.mlds.business.main.R.id.txt_course_check_download);

        promptView = new BasePromptView(this, this);
        layout_course_hint = (RelativeLayout) findViewById(com.gjdt.mlds.business.main.R.id.layout_course_hint);
        // -1 for width and height is MATCH_PARENT, so the prompt view fills the hint layout.
        layout_course_hint.addView(promptView.getPromptView(), -1, -1);
    }

    @Override
    protected void initEvent() {
        // getStringExtra returns null for an absent extra, so these fields can lose their ""
        // defaults.
        Intent get_intent = getIntent();
        course_id = get_intent.getStringExtra("course_id");
        registerId = get_intent.getStringExtra("registerId");
        cover_url = get_intent.getStringExtra("cover_url");
        course_name = get_intent.getStringExtra("name");
        description = get_intent.getStringExtra("description");
        course_type = get_intent.getStringExtra("course_type");

        // Assumes the base class's controllerImpl is a TabBottomController; getController hands
        // the same object back.
        tabBottomController = (TabBottomController) controllerImpl;

        back_btn.setOnClickListener(this);
        promptView.getLayoutPrompt().setOnClickListener(this);
        // Returning true consumes every group click, so groups cannot collapse and stay open after
        // setLoadedData expands them.
        dir_expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                return true;
            }
        });

        // With no shared list the directory is requested from the network; otherwise the shared
        // list is reused and only the local merge runs, with the loading prompt shown meanwhile.
        if(CourseDetailActivity.downloadParentBeans == null){
            tabBottomController.requestScormDir(course_id, dirHandler);
        }else{
            scormitemBeans = CourseDetailActivity.downloadParentBeans;
            promptView.getLayoutPrompt().setBackgroundColor(ResourceUtils.getColor(R.color.white));
            promptView.displayLoad();

            refreshCarchData();
        }


        // Delivers download state changes to downloadReceiver; onDestroy unregisters it.
        registerReceiver(downloadReceiver, new IntentFilter(
                "com.pelvolix.mlds.business.cach.CourseDownloadService.stopDownload"));



        //获取服务
        Intent bindSeriver = new Intent(this, OfflineDownloadService.class);
        // Binding is asynchronous: myBinder is set only in onServiceConnected, and nextDownload
        // and stopDownload rely on it.
        bindService(bindSeriver, connection, Context.BIND_AUTO_CREATE);

        dir_expandableListView.setOnChildClickListener(this);
        allDownloadBtn.setOnClickListener(this);
    }

    /**
     * 获取本地数据，并赋值给当前bean
     */
    private void refreshData() {
        // Runs off the main thread because of the database queries. For each chapter it loads the
        // stored chapters of this org, user and course whose parent_id equals the chapter's my_id,
        // ordered by sortId, and merges only the first into the chapter.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if(StringUtils.isEmpty(course_encriptName)){
                    course_encriptName = AESUtils.encryptStr(course_name, "12312123").replace("/", "$");
                }
                CourseDownloadController controller = new CourseDownloadController(DetailDloadActivity.this, course_id, registerId);
                for (final OfflineCourseChapterBean scormitemBean : scormitemBeans){
                    List<OfflineCourseChapterBean> parentBeans =
                            DataSupport.where("orgName = ? and user_id = ? and course_id = ? and parent_id = ? ",
                                    ZXYApplication.getLogin_Org(), ZXYApplication.getUserId_2(), course_id, scormitemBean.getMy_id()).order("sortId").find(OfflineCourseChapterBean.class);
                    if(parentBeans != null && parentBeans.size() > 0 ){
                        controller.refreshBean(scormitemBean, parentBeans.get(0));
                    }
                }
                // Sent even when no stored rows matched, so the list is still shown with the
                // directory's own states.
                dirHandler.sendEmptyMessage(REFRESHDATA);
            }
        }).start();
    }

    /**
     * 缓存课程：获取本地数据，并赋值给当前bean
     */
    private void refreshCarchData() {
        // Same loop as refreshData, but it merges with refreshCarchBean; only the path that reuses
        // the shared cached list calls it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if(StringUtils.isEmpty(course_encriptName)){
                    course_encriptName = AESUtils.encryptStr(course_name, "12312123").replace("/", "$");
                }
                CourseDownloadController controller = new CourseDownloadController(DetailDloadActivity.this, course_id, registerId);
                for (final OfflineCourseChapterBean scormitemBean : scormitemBeans){
                    List<OfflineCourseChapterBean> parentBeans =
                            DataSupport.where("orgName = ? and user_id = ? and course_id = ? and parent_id = ? ",
                                    ZXYApplication.getLogin_Org(), ZXYApplication.getUserId_2(), course_id, scormitemBean.getMy_id()).order("sortId").find(OfflineCourseChapterBean.class);
                    if(parentBeans != null && parentBeans.size() > 0 ){
                        controller.refreshCarchBean(scormitemBean, parentBeans.get(0));
                    }
                }
                dirHandler.sendEmptyMessage(REFRESHDATA);
            }
        }).start();
    }

    /**
     * 关闭页面，并刷新离线课程页面
     */
    private void returnBack() {
        //关闭界面，并刷新离线课程页面
        Intent recevierIntent = new Intent("com.pelvolix.mlds.business.offline.view.OfflineDocFragment.refreshReceiver");
        recevierIntent.putExtra("study", "study");
        recevierIntent.putExtra("course_id", course_id);
        recevierIntent.putExtra("progress", tabBottomController.calStudyProgress(scormitemBeans));
        sendBroadcast(recevierIntent);
        setResult(RESULT_OK);
        ActivityUtils.finishActivity(mContext);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.gjdt.mlds.business.main.R.id.common_activity_backImage:
                returnBack();
                break;

            case com.gjdt.mlds.business.main.R.id.layout_prompt:
                // The prompt area doubles as a retry button, and the directory is re-requested
                // only when the network is up.
                if(!PhoneUtils.isNetworkOk(DetailDloadActivity.this)){
                    ToastUtils.show(DetailDloadActivity.this, preStr(com.gjdt.mlds.business.main.R.string.common_network_wrong));
                }else{
                    tabBottomController.requestScormDir(course_id, dirHandler);
                }
                break;

            case com.gjdt.mlds.business.main.R.id.txt_course_check_download:
                //判断是否已经下载
                if(!hasInitData){
                    ToastUtils.show(mContext, preStr(com.gjdt.mlds.business.main.R.string.offline_downloaded_load_course_hint));
                    return;
                }
                // hasAllDownloaded short-circuits; otherwise hasAllDownload scans for any section
                // still in "nodownload".
                if(hasAllDownloaded || hasAllDownload()){
                    ToastUtils.show(mContext, preStr(com.gjdt.mlds.business.main.R.string.offline_downloaded_all_course_hint));
                    return;
                }

                if(PhoneUtils.isNetworkOk(mContext)){
                    // On WiFi the download starts at once; on any other network type a
                    // confirmation is shown first and continuRequest checks the flag set here.
                    if(PhoneUtils.getNetworkType(mContext).equals("WIFI")){
                        ToastUtils.show(mContext, preStr(com.gjdt.mlds.business.main.R.string.offline_downloaded_insert_course_hint));
                        startDownload();
                    }else{
                        isAllLoad2G3G4G = true;
                        new NetWork2G3G4G((SimpleActivity)mContext).show2G3G4G();
                    }
                }else{
                    ToastUtils.show(mContext, preStr(com.gjdt.mlds.business.main.R.string.common_network_wrong));
                }

                break;
        }

    }

    private void startDownload() {
        // Set before the worker thread starts, so a second press during the same run already
        // reports everything as downloaded.
        hasAllDownloaded = true;
        // Dismissed by the DOWNLOADDATA case in dirHandler once the worker thread finishes.
        loadDialog.loadDialogShow();
        new Thread(new Runnable() {
            @Override
            public void run() {
                //遍历所有，全部下载
                for (final OfflineCourseChapterBean scormitemBean : scormitemBeans){
                    for(final OfflineCourseSectionBean playBean : scormitemBean.getItemlist()){
                        // Only sections still in "nodownload" are touched; waiting, paused or
                        // finished sections keep their state.
                        if(playBean.getDown_state().equals("nodownload")){

                            // Marks the section as checked unless it reports a prior download.
                            if(!playBean.isHasDownload()){
                                playBean.setChecked(true);
                            }
                            //判断类型直接赋值等待下载
                            String type = playBean.getType();
                            // Only mp4, mp3, p and epub sections with a positive size wait for
                            // download; for example an mp4 of size 0 or any other type goes
                            // straight to "finish".
                            if((type.equals("mp4") || type.equals("mp3") || type.equals("p") || type.equals("epub"))
                                    && playBean.getSize() > 0){
                                playBean.setDown_state("waitting");
                            }else{
                                //状态赋值完成，不需下载
                                playBean.setDown_state("finish");
                            }
                            // Each saved section gets its own controller carrying the course
                            // details and its chapter, and saveData persists the new state.
                            final CourseDownloadController dao = new CourseDownloadController(DetailDloadActivity.this, course_id, registerId, cover_url, course_name, course_encriptName, description, course_type, scormitemBean);
                            dao.saveData();
                        }
                    }
                }
                //下载中的课件少于3个时，补充开启3-downCounts个下载
                int downCounts = adapter.searchDowningCounts();
                for(int i=0; i < (3 - downCounts); i++){
                    final CourseDownloadController dao = new CourseDownloadController(DetailDloadActivity.this, course_id, registerId);
                    dao.startDownload();
                }

                // Sent back to the main thread, where the list is redrawn and the loading dialog
                // closed.
                Message doloadMessage = new Message();
                doloadMessage.what = DOWNLOADDATA;
                dirHandler.sendMessage(doloadMessage);
            }
        }).start();
    }

    protected void requestSuccess(String jsonStr) {
        // The parsed list replaces scormitemBeans; the size thread reports to dirHandler, where
        // its success code runs refreshData and its failure code runs showLoadError.
        scromCategoryOffline = tabBottomController.parseScormOfflineDir(jsonStr);
        scormitemBeans = scromCategoryOffline.getList();
        new Thread(new LoadScromLengthNewRun(course_id, scormitemBeans, dirHandler)).start(); // 开启线程，加载文件大小

    }
    /**
     * Created while the Activity is built, so it binds to the main looper and every case below
     * runs on the UI thread, even for messages posted by worker threads.
     */
    private Handler dirHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1://请求加载中
                    promptView.getLayoutPrompt().setBackgroundColor(ResourceUtils.getColor(R.color.white));
                    promptView.displayLoad();
                    break;

                case 3://请求成功
                    requestSuccess((String) msg.obj);
                    break;
                // Codes 4 and 7 both end in the same service-error prompt.
                case 4:
                    promptView.displayServiceError();
                    break;
                case 7:
                    promptView.displayServiceError();
                    break;
                case REFRESHDATA:
                    setLoadedData();
                    break;
                case DOWNLOADDATA://全部下载已开启
                    // Redraws the states set by startDownload, then broadcasts "add" to the
                    // offline course list.
                    adapter.notifyDataSetChanged();
                    //刷新离线界面
                    Intent intent = new Intent("com.pelvolix.mlds.business.offline.view.OfflineDocFragment.refreshReceiver");
                    intent.putExtra("add", "add");
                    sendBroadcast(intent);
                    loadDialog.loadDialogDismiss();
                    break;
                case 69911://文件大小加载完毕
                    refreshData();
                    break;
                case 69912:
                    showLoadError();
                    break;
            }
            return true;
        }
    });

    @Override
    public SimpleActivity.SimpleControllerImpl getController() {
        return tabBottomController;
    }

    @Override
    public void refresh(final int promptType) {

    }

    /**
     * 数据加载失败，显示错误
     */
    protected void showLoadError() {
        // Swaps the list for the empty prompt; the prompt area stays clickable for a retry.
        promptView.displayEmpty();
        layout_course_hint.setVisibility(View.VISIBLE);
        dir_expandableListView.setVisibility(View.GONE);
    }

    private void setLoadedData(){
        // Publishing the list lets a later instance of this screen skip the network request.
        CourseDetailActivity.downloadParentBeans = scormitemBeans;
        adapter = new DetailDloadAdapter(this, scormitemBeans, course_id, registerId, cover_url, course_name, course_encriptName, description, course_type);
        dir_expandableListView.setAdapter(adapter);
        // Right after setAdapter no group is expanded, so the flat item count equals the number of
        // chapters.
        int groupCount = dir_expandableListView.getCount();
        //隐藏指示符
        dir_expandableListView.setGroupIndicator(null);
        for (int i = 0; i < groupCount; i++) {
            dir_expandableListView.expandGroup(i);
        }
        layout_course_hint.setVisibility(View.GONE);
        dir_expandableListView.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
        // Done last, so download-all stays blocked until the adapter and list are fully set up.
        hasInitData = true;
        promptView.getLayoutPrompt().setVisibility(View.GONE);
    }

    @Override
    public void continuRequest() {
        super.continuRequest();
        // Reached after mobile-data use is confirmed; without the download-all flag the pending
        // single download belongs to the adapter.
        if(isAllLoad2G3G4G){
            ToastUtils.show(mContext, preStr(com.gjdt.mlds.business.main.R.string.offline_downloaded_insert_course_hint));
            startDownload();
        }else{
            adapter.startDownload();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key takes the same path as the back button, so the progress broadcast
        // is always sent.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            //返回键
            returnBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 关闭当前页面，并按返回结果更新离线课程数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The screen finishes for every result; only request code 50009 with RESULT_OK and data
        // updates the stored course.
        super.onActivityResult(requestCode, resultCode, data);

        //关闭当前页面
        finish();

        //刷新数据
        if(requestCode==50009&&resultCode==RESULT_OK&& data != null){
            String delete = data.getStringExtra("delete");
            // The delete removes info rows by course_id alone, while the progress update below
            // also filters by org and user.
            if(!TextUtils.isEmpty(delete) && delete.equals("delete")){
                //课件全部删除
                DataSupport.deleteAll(OfflineCourseInfoBean.class, "course_id = ?", course_id);
                sendBroadcast(new Intent("com.pelvolix.mlds.business.offline.view.OfflineDocFragment.refreshReceiver"));
            }

            String study = data.getStringExtra("study");
            if(!TextUtils.isEmpty(study) && study.equals("study")){
                //获取学习进度
                int progress = data.getIntExtra("progress", 0);
                ContentValues values = new ContentValues();
                values.put("progress", progress);
                DataSupport.updateAll(OfflineCourseInfoBean.class, values, "orgName = ? and user_id = ? and course_id = ?", ZXYApplication.getLogin_Org(), ZXYApplication.getUserId_2(), course_id);
                sendBroadcast(new Intent("com.pelvolix.mlds.business.offline.view.OfflineDocFragment.refreshReceiver"));
            }
        }
    }

    /**
     *下载状态广播接收器
     */
    BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts are ignored until the adapter exists, and only those whose course_id
            // matches this course are forwarded with their state.
            if(adapter != null){
                final Bundle bundle = intent.getExtras();
                if(bundle != null){
                    String _course_id = bundle.getString("course_id");
                    if(_course_id.equals(course_id)){
                        String state = intent.getStringExtra("state");
                        adapter.download_Broadcast(state, intent);
                    }
                }
            }
        }
    };

    /**
     * 下载服务连接
     */
    private OfflineDownloadServiceIBinder myBinder;
    private ServiceConnection connection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Assumes the service's onBind returns an OfflineDownloadServiceIBinder.
            myBinder = (OfflineDownloadServiceIBinder) service;
        }
    };

    public void nextDownload(String org_name, String user_id, String course_id){
        // Forwards to the bound service, so it needs onServiceConnected to have run.
        myBinder.nextDownload(org_name, user_id, course_id);
    }

    public void stopDownload(String org_name, String user_id, String downFile_id, String pauseOrWaitting){
        // Forwards to the bound service to pause or re-queue one file, named by downFile_id and
        // pauseOrWaitting.
        myBinder.stopDownload(org_name, user_id, downFile_id, pauseOrWaitting);
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver and bindService in initEvent.
        unregisterReceiver(downloadReceiver);
        unbindService(connection);
        super.onDestroy();
    }

    public DetailDloadAdapter getAdapter(){
        return adapter;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // A finished section opens for study; any other state goes to the adapter's pause
        // handling.
        OfflineCourseChapterBean parentBean = scormitemBeans.get(groupPosition);
        OfflineCourseSectionBean  childBean = parentBean.getItemlist().get(childPosition);
        if(childBean.getDown_state().equals("finish")){
            //打开课件
            adapter.openStudyPerClick(groupPosition, childPosition);
        }else{
            //暂停下载
            adapter.pausePerClick(groupPosition, childPosition);
        }
        // Returning false leaves the click unconsumed, so the list's default child handling still
        // runs.
        return false;
    }

    /**
     * True when no section is "nodownload", including when there are no chapters; break leaves
     * only the inner loop, so one pending section in the first chapter already fixes the result at
     * false.
     */
    public boolean hasAllDownload(){
        boolean hasAllDown = true;
        for(OfflineCourseChapterBean scormitemBean : scormitemBeans){
            for(OfflineCourseSectionBean playBean : scormitemBean.getItemlist()){
                if(playBean.getDown_state().equals("nodownload")){
                    hasAllDown = false;
                    break;
                }
            }
        }
        return hasAllDown;
    }
}
