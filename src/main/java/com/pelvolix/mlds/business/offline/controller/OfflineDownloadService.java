/*
 * Runs offline caching downloads for course files as a background service, with one
 * OfflineDownloader per organisation, user and file held in an in-memory map. A start intent or a
 * binder call marks a file's row as "download" in the LitePal table and starts a worker thread
 * that creates or reuses its downloader. Downloaders report through the handler, which turns each
 * message into a broadcast carrying a "state" extra. When a file finishes, the handler looks up
 * the next "waitting" file of the same course, so each course downloads its files one after
 * another. A connectivity receiver pauses all downloaders when the network drops and restarts
 * waiting files per course when it returns.
 */
package com.pelvolix.mlds.business.offline.controller;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.offline.bean.OfflineCourseSectionBean;
import com.pelvolix.mlds.component.download.back.MultiDownloadService;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.litepal.crud.DataSupport;

/**
 * MultiDownloadService实现类，用于离线缓存的下载
 */

public class OfflineDownloadService extends MultiDownloadService {
    /**
     * Keyed by org name, user id and file id joined with "_"; for example org "A", user "7" and
     * file "42" give "A_7_42". Every lookup in this class builds the key the same way, so a key
     * built differently will miss the entry.
     */
    private Map<String, OfflineDownloader> downloaders = new HashMap<>();
    private MyBinder mBinder = new MyBinder();
    public static final String TAG = "CourseDownloadService";
    //广播标志
    public static final String DOWNLOAD_RECEIVER = "com.pelvolix.mlds.business.cach.CourseDownloadService.stopDownload";

    /**
     * Bound to the looper of the thread that creates the service. Each message code picks the
     * "state" extra ("startdown", "download", "finish" or "pause"), which is added on top of the
     * message's bundle before broadcasting.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Intent intent;
            switch (msg.what) {
                case 69905: //发送开始下载广播Action
                    intent = new Intent();
                    intent.setAction(DOWNLOAD_RECEIVER);
                    intent.putExtras(msg.getData());
                    intent.putExtra("state", "startdown");
                    Log.i("此处操作：", "发送开始下载广播...");
                    toSendBroadcase(intent);
                    break;
                case 69906: //发送下载中广播
                    intent = new Intent();
                    intent.setAction(DOWNLOAD_RECEIVER);
                    intent.putExtras(msg.getData());
                    intent.putExtra("state", "download");
                    toSendBroadcase(intent);
                    break;
                case 69907:  //发送下载完成广播
                    Bundle getBundle = msg.getData();
                    intent = new Intent();
                    intent.setAction(DOWNLOAD_RECEIVER);
                    intent.putExtras(getBundle);
                    intent.putExtra("state", "finish");
                    Log.i("此处操作：", "发送下载完毕广播...");
                    toSendBroadcase(intent);
                    // The chaining step: after broadcasting "finish" it queries for the next
                    // waiting file of the same course id, which keeps downloads within a course
                    // sequential; this only happens when a bundle is present.
                    if (getBundle != null) {
                        String course_id = getBundle.getString("course_id");
                        nextDownload(ZXYApplication.getLogin_Org(), ZXYApplication.getUserId_2(), course_id);
                    }
                    break;
                case 69908: //发送暂停下载广播
                    intent = new Intent();
                    intent.setAction(DOWNLOAD_RECEIVER);
                    intent.putExtras(msg.getData());
                    intent.putExtra("state", "pause");
                    Log.i("此处操作：", "发送暂停下载广播...");
                    toSendBroadcase(intent);
                    break;
                default:
                    break;
            }
        }
    };
    //接收网络变化广播
    private class NetState extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            //获取网络连接管理器
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            // Mobile info can be null on devices without a mobile radio; in that branch only the
            // Wi-Fi state decides whether to pause or resume.
            NetworkInfo mobInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);  //获取运营网络状态
            if (mobInfo != null) {
                NetworkInfo wifiInfo = connectivityManager
                        .getNetworkInfo(ConnectivityManager.TYPE_WIFI); //获取wifi网络状态
                if (!mobInfo.isConnected() && !wifiInfo.isConnected()) {
                    //判断网络是否已转断网状态，暂停下载
                    Log.i("网络状态：", "断网");
                    // Pause style "2" is set on every registered downloader, whatever course it
                    // belongs to.
                    for (OfflineDownloader downloader : downloaders.values()) {
                        downloader.setPauseStyle("2");
                    }
                } else {
                    //判断网络是否已转联网状态，继续下载
                    Log.i("网络状态：", "联网");
                    // A set, so each course is queried once even when several of its downloaders
                    // are in the map; nextDownload only starts a file whose row is still
                    // "waitting".
                    Set<String> course_ids = new HashSet<String>();
                    for (OfflineDownloader downloader : downloaders.values()) {
                        downloader.setPauseStyle("0");
                        course_ids.add(downloader.getCourse_id());
                    }
                    for (String course_id : course_ids) {
                        nextDownload(ZXYApplication.getLogin_Org(), ZXYApplication.getUserId_2(), course_id);
                    }
                }
            } else {
                NetworkInfo wifiInfo = connectivityManager
                        .getNetworkInfo(ConnectivityManager.TYPE_WIFI);  //获取wifi网络状态
                if (!wifiInfo.isConnected()) {
                    //判断网络是否已转断网状态，暂停下载
                    Log.i("网络状态：", "断网");
                    for (OfflineDownloader downloader : downloaders.values()) {
                        downloader.setPauseStyle("2");
                    }
                } else {
                    //判断网络是否已转联网状态，继续下载
                    Log.i("网络状态：", "联网");
                    Set<String> course_ids = new HashSet<String>();
                    for (OfflineDownloader downloader : downloaders.values()) {
                        downloader.setPauseStyle("0");
                        course_ids.add(downloader.getCourse_id());
                    }
                    for (String course_id : course_ids) {
                        nextDownload(ZXYApplication.getLogin_Org(), ZXYApplication.getUserId_2(), course_id);
                    }
                }
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate() executed");
        // The receiver is kept in a field and registered for connectivity changes when the service
        // is created.
        receiver = new NetState();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(receiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand() executed");
        Log.d(TAG + "地址", toString());
        // A null intent starts nothing; otherwise the "downBean" extra is read and used at once,
        // so a start intent must carry it.
        if (intent != null) {
            OfflineCourseSectionBean downBean = (OfflineCourseSectionBean) intent.getSerializableExtra("downBean");
            // The row is marked "download" before the thread starts, so a nextDownload query
            // running meanwhile does not find the same file as waiting.
            changeDownloadState(downBean.getChild_id(), "download");
            Log.i("即将下载的课程 id 和文件 id 是：", downBean.getCourse_id() + "------" + downBean.getChild_id());
            new Thread(new StartDownload(downBean)).start();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private NetState receiver;

    private class MyBinder extends Binder implements OfflineDownloadServiceIBinder {

        /**
         * 获取下载器
         */
        @Override
        public OfflineDownloader getDownloader(String org_name, String user_id, String downFile_id) {
            // Returns null when no downloader has been created under this key.
            String downloader_id = org_name + "_" + user_id + "_" + downFile_id;
            return downloaders.get(downloader_id);
        }

        /**
         * 停止下载
         */
        @Override
        public void stopDownload(String org_name, String user_id, String downFile_id, String pauseOrWaitting) {

            OfflineDownloadService.this.stopDownload(org_name, user_id, downFile_id, pauseOrWaitting);
        }

        /**
         * 删除下载
         */
        @Override
        public void deleteDownload(String org_name, String user_id, String downFile_id) {
            String downloader_id = org_name + "_" + user_id + "_" + downFile_id;
            OfflineDownloader downloader = downloaders.get(downloader_id);
            // Only drops the map entry; the database row and any running transfer are left as they
            // are.
            if (downloader != null) downloaders.remove(downloader_id);
        }

        /**
         * 下载下一个文件
         */
        @Override
        public void nextDownload(String org_name, String user_id, String course_id) {
            OfflineDownloadService.this.nextDownload(org_name, user_id, course_id);
        }

    }

    // 开始下载的方法
    private synchronized void startDownload(OfflineCourseSectionBean downBean) {
        // The user part of the key comes from the bean, whereas the binder methods and the other
        // lookups here take it from their arguments.
        String downloader_id = ZXYApplication.getLogin_Org() + "_" + downBean.getUser_id() + "_" + downBean.getChild_id();
        OfflineDownloader downloader = downloaders.get(downloader_id);
        // The method is synchronized, so the lookup and insert are atomic across concurrent
        // StartDownload threads and one key gets at most one downloader.
        if (downloader == null) {
            downloader = new OfflineDownloader(OfflineDownloadService.this, downBean, mHandler);
            downloaders.put(downloader_id, downloader);
        }

        // A reused downloader that is already transferring is left alone; otherwise its stored
        // information is reloaded before the download begins.
        if (!downloader.isdownloading()) {
            downloader.getDownloaderInfors();
            downloader.download();
        }
    }

    class StartDownload implements Runnable {
        private OfflineCourseSectionBean downBean;

        public StartDownload(OfflineCourseSectionBean downBean) {
            this.downBean = downBean;
        }

        @Override
        public void run() {
            startDownload(downBean);
        }
    }

    //更新下载状态，并暂停正在进行的下载
    private void stopDownload(String org_name, String user_id, String downFile_id, String pauseOrWaitting) {

        // The database is updated first, so the new state is saved even when no downloader exists
        // for this key.
        changeDownloadState(downFile_id, pauseOrWaitting);
        String downloader_id = org_name + "_" + user_id + "_" + downFile_id;
        OfflineDownloader downloader = downloaders.get(downloader_id);
        // The in-memory bean gets the same state so it matches the row; only an active transfer is
        // paused, and an idle downloader just takes the new state.
        if (downloader != null) {
            downloader.getChildBean().setDown_state(pauseOrWaitting);
            if (downloader.isdownloading()) {
                downloader.pause();
            }
        }
    }

    /**
     * Synchronized, so broadcasts from different threads are sent one at a time.
     */
    private synchronized void toSendBroadcase(Intent intent) {
        sendBroadcast(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    //查找下一个要下载的文件，没有文件则不下载
    private void nextDownload(String org_name, String user_id, String course_id) {

        Log.i("正在查询课程是否有文件需要下载……" + " 课程id是：", course_id);

        // Only rows of type "mp4", "mp3", "p" or "epub" in state "waitting" for this org, user and
        // course qualify.
        List<OfflineCourseSectionBean> pauseBeans = DataSupport.where("orgName = ? and user_id = ? and course_id = ? and (type = ? or type = ? or type = ? or type = ?) and down_state = ? "
                ,org_name,user_id,course_id, "mp4", "mp3", "p", "epub", "waitting").find(OfflineCourseSectionBean.class);
        if (pauseBeans != null && pauseBeans.size() > 0) {
            // Only the first returned row is started; when it finishes, the handler's finish case
            // calls this method again and picks up the next one.
            OfflineCourseSectionBean downBean = pauseBeans.get(0);
            changeDownloadState(downBean.getChild_id(), "download");
            Log.i("即将下载的课程 id 和文件 id 是：", course_id + "------" + downBean.getChild_id());
            new Thread(new StartDownload(downBean)).start();
            Log.i("下载结果：", "已添加下载，请到离线缓存查看！");
        } else {
            Log.i("下载结果：", "没有视频或文档可下载");
        }
    }

    /**
     * 改变下载状态
     *
     * @param child_id
     * @param status
     */
    private void changeDownloadState(String child_id, String status) {
        ContentValues values = new ContentValues();
        values.put("down_state", status);
        // Uses the application's current login org and getUserId_2 rather than any caller's
        // values, and updates every row that matches that child id.
        DataSupport.updateAll(OfflineCourseSectionBean.class, values, "orgName = ? and user_id =  ? and child_id = ?", ZXYApplication.getLogin_Org(), ZXYApplication.getUserId_2(), child_id);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy() executed");
    }
}
