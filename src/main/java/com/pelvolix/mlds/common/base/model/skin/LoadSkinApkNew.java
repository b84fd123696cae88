/*
 * Downloads a skin package into an app-private "skin" directory, with a popup that shows progress
 * in 5% steps and offers retry and cancel after a failure. loadSkinApk either starts a download or
 * calls completeLoadSkinApk directly. The isCompleteLoadSkinApk flag limits completeLoadSkinApk to
 * one call per instance across those paths and the handler. createThread runs downloadUpdateFile
 * on a new thread and posts DOWN_OK carrying 100, or DOWN_ERROR. Progress messages reuse the
 * DOWN_OK code, so the handler treats a value of 100 or more as completion. On error, the file is
 * deleted and the retry button runs createThread again on the same path.
 */
package com.pelvolix.mlds.common.base.model.skin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载皮肤apk并保存到客户端本地，失败时可重试
 */
public class LoadSkinApkNew {
    private static final int TIMEOUT = 10 * 1000;
    private static final int DOWN_ERROR = 0;
    private static final int DOWN_OK = 1;
    private Context context;
    private String loadUrl;
    private String apkName;
    private LoadSkinPopupWindow skinPopupWindow;
    private File skinApkDir = null;
    private File skinApkFile = null;
    /**
     * The flag is set just before each completeLoadSkinApk call and is never reset, so the
     * instance completes at most once.
     */
    private boolean isCompleteLoadSkinApk;//防止回掉多次，或掉到重启APP，被调用多次，引发错误
    private LoadSkinAPKImpl loadSkinAPKImpl;

    public LoadSkinApkNew(LoadSkinParams loadSkinParams) {
        this.context = loadSkinParams.getContext();
        // A base of ".../skins/" gives a request to ".../skins/android.apk".
        this.loadUrl = loadSkinParams.getLoadUrl() + "android.apk";//拼接apk加载路径
        this.apkName = loadSkinParams.getApkName();
        this.loadSkinAPKImpl = loadSkinParams.getLoadSkinAPKImpl();
    }

    /**
     * Each branch either starts a download or makes the guarded completeLoadSkinApk call. The
     * immediate call happens for an empty URL or name, unmounted external storage, or a file that
     * already exists.
     */
    public void loadSkinApk() {
        if (!StringUtils.isEmpty(loadUrl) && !StringUtils.isEmpty(apkName)) {
            // 判断存储设备是否存在
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                skinApkDir = new File(context.getFilesDir() + "/skin");//skin皮肤路径
                if (!skinApkDir.exists()) {//创建文件夹
                    skinApkDir.mkdirs();
                }
                // The file name is apkName exactly as given, with no extension added, and any
                // existing file at this path counts as already downloaded.
                skinApkFile = new File(skinApkDir.getAbsolutePath() + "/" + apkName);//皮肤目录下的皮肤包文件
                if (!skinApkFile.exists()) {//如果当前不存在皮肤包，创建之
                    // An empty placeholder is created first, and the popup is shown before the
                    // thread starts because the handler updates the popup when the thread's
                    // messages arrive.
                    createFile();
                    createLoadPupWindow();
                    createThread();//开启线程下载
                } else {
                    if (loadSkinAPKImpl != null && !isCompleteLoadSkinApk) {
                        isCompleteLoadSkinApk = true;
                        loadSkinAPKImpl.completeLoadSkinApk();//皮肤包已存在，直接进行皮肤加载
                    }
                }
            } else {//存储设备不存在，直接调起皮肤加载
                if (loadSkinAPKImpl != null && !isCompleteLoadSkinApk) {//防止调用多次，或掉到重启APP，被调用多次，引发错误
                    isCompleteLoadSkinApk = true;
                    loadSkinAPKImpl.completeLoadSkinApk();
                }
            }
        } else {//加载路径或apk名称为空，直接调加载皮肤接口
            if (loadSkinAPKImpl != null && !isCompleteLoadSkinApk) {
                isCompleteLoadSkinApk = true;//防止回掉多次，或掉到重启APP，被调用多次，引发错误
                loadSkinAPKImpl.completeLoadSkinApk();
            }
        }
    }

    private void createFile() {
        try {
            skinApkFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void createLoadPupWindow() {
        skinPopupWindow = new LoadSkinPopupWindow(context);
        skinPopupWindow.showPopup();
        // Retry checks the network with PhoneUtils and, only when it is up, swaps the reload
        // layout back to the load info and starts a new download thread. The file deleted on error
        // is recreated by the FileOutputStream in downloadUpdateFile.
        skinPopupWindow.getTryAgainBtn().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PhoneUtils.isNetworkOk(context)) {
                    skinPopupWindow.getReLoadLayout().setVisibility(View.GONE);
                    skinPopupWindow.getLoadInfo().setVisibility(View.VISIBLE);
                    createThread();//开启线程下载
                } else {
                    ToastUtils.show(context, ResourceUtils.getString(R.string.common_network_wrong));
                }
            }
        });

        skinPopupWindow.getCancleBtn().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel only closes the popup, and neither callback is called here.
                skinPopupWindow.dismiss();
            }
        });
    }

    /**
     * 启动下载线程
     */
    public void createThread() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {//下载 正常执行界面统计
                    // A positive return posts DOWN_OK with 100. A return of -1 (unknown length or
                    // 404) or 0 bytes posts DOWN_ERROR, and so does any thrown exception, through
                    // the catch below.
                    long total = downloadUpdateFile();
                    if (total > 0) {
                        Message message = Message.obtain();
                        message.what = DOWN_OK;
                        message.obj = 100;
                        handler.sendMessage(message);
                    } else {
                        Message message = Message.obtain();
                        message.what = DOWN_ERROR;
                        handler.sendMessage(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Message message = Message.obtain();
                    message.what = DOWN_ERROR;
                    handler.sendMessage(message);
                }
            }
        }).start();
    }

    /**
     * 下载文件
     *
     * @return 已下载的大小，获取不到文件大小时返回文件大小，404时返回-1
     * @throws Exception
     */
    public long downloadUpdateFile() throws Exception {
        // Returns the number of bytes written to skinApkFile, or -1 when the length is unknown or
        // the status is 404. Progress messages are posted at most once per 1 KB read, each raising
        // the shown value by 5.
        int totalSize;// app总大小
        int downloadCount;// 已经下载好的大小
        int updateCount = 0;
        int down_step = 5;// 步进值，不能太小
        downloadCount = 0;
        Log.e("apkUrl\t=", loadUrl);
        URL url = new URL(loadUrl);
        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
        httpURLConnection.setConnectTimeout(TIMEOUT);
        httpURLConnection.setReadTimeout(TIMEOUT);
        totalSize = httpURLConnection.getContentLength();
        Log.e("apksize=", "" + totalSize);
        // An unknown length returns before the status is checked, so nothing is written.
        if (totalSize <= -1) {
            return totalSize;
        }
        // Only 404 is handled here. For other statuses of 400 and above, getInputStream throws an
        // IOException, which reaches createThread's catch as DOWN_ERROR.
        if (httpURLConnection.getResponseCode() == 404) {
            return -1;
        } else {
            InputStream inputStream = httpURLConnection.getInputStream();
            //用来保存下载好的文件
            OutputStream outputStream = new FileOutputStream(skinApkFile, false);// 文件存在则覆盖掉
            //每次读取的流
            byte[] buffer = new byte[1024];
            //每次读取初始化
            int readsize = 0;
            while ((readsize = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, readsize);
                downloadCount += readsize;// 时时获取下载到的大小
                /* 每次增张5%步进值 */
                if (updateCount == 0 || (downloadCount * 100 / totalSize - down_step) >= updateCount) {
                    updateCount += down_step;
                    // 更新下载进度
                    Message message = new Message();
                    // The value 1 equals DOWN_OK, so these progress messages go to the handler's
                    // DOWN_OK branch.
                    message.what = 1;
                    message.obj = updateCount;
                    handler.sendMessage(message);
                }
            }
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            inputStream.close();
            outputStream.close();
        }
        // Any completed transfer returns a positive count, which createThread turns into the final
        // 100 message.
        return downloadCount;
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWN_OK:
                    int updateCount = (Integer) msg.obj;
                    skinPopupWindow.getLoadInfo().setText(
                            ResourceUtils.getString(R.string.main_loading_datas_hint) + updateCount + "%)");
                    skinPopupWindow.getProLoadSkin().setProgress(updateCount);
                    if (loadSkinAPKImpl != null) {
                        loadSkinAPKImpl.loadingSkinApk(updateCount);
                    }
                    // Progress steps seldom reach 100 because they grow by at most 5 per read, so
                    // completion normally comes from createThread's final message. The flag stops
                    // a second completeLoadSkinApk call if both paths get here.
                    if (updateCount >= 100) {//更新显示
                        try {
                            skinPopupWindow.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (loadSkinAPKImpl != null && !isCompleteLoadSkinApk) {//防止回掉多次，或掉到重启APP，被调用多次，引发错误
                            isCompleteLoadSkinApk = true;
                            loadSkinAPKImpl.completeLoadSkinApk();//皮肤重新加载方法
                        }
                    }
                    break;
                case DOWN_ERROR:
                    try {// 下载失败
                        // The popup stays open and switches to the retry layout with the progress
                        // reset to zero, so the user can retry or cancel.
                        skinPopupWindow.getReLoadLayout().setVisibility(View.VISIBLE);
                        skinPopupWindow.getLoadInfo().setVisibility(View.GONE);
                        skinPopupWindow.getProLoadSkin().setProgress(0);
                        // Deleting the file keeps a later loadSkinApk call from taking the partial
                        // download as finished.
                        if (skinApkFile.exists()) {
                            skinApkFile.delete();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Unlike completion, the error callback has no guard, so it runs once per
                    // failed attempt, retries included.
                    if (loadSkinAPKImpl != null) {
                        loadSkinAPKImpl.errorLoadSkinApk();
                    }
                    break;
            }
        }
    };
}
