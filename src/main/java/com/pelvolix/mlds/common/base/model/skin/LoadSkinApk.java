/*
 * Downloads a skin package from a URL into an app-private "skin" directory and reports the outcome
 * through the LoadSkinAPKImpl callbacks. loadSkinApk decides whether a download is needed. If the
 * target file is missing, it creates the file empty, shows a LoadSkinPopupWindow and starts a
 * worker thread that runs downloadUpdateFile. That thread posts DOWN_ING, DOWN_OK or DOWN_ERROR
 * messages to the handler, which updates the popup and calls loadingSkinApk, completeLoadSkinApk
 * or errorLoadSkinApk. Whether the file exists is the only record of a finished download, so the
 * error path deletes it.
 */
package com.pelvolix.mlds.common.base.model.skin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载皮肤apk
 */
public class LoadSkinApk {
    private static final int DOWN_ERROR = 0;
    private static final int DOWN_OK = 1;
    private static final int DOWN_ING = 2;
    /**
     * Ten seconds in milliseconds, used for both the connect and the read timeout of the download
     * connection.
     */
    private static final int TIMEOUT = 10 * 1000;
    private Context context;
    private String loadUrl, apkName;
    private LoadSkinPopupWindow skinPopupWindow;
    private LoadSkinAPKImpl loadSkinAPKImpl;

    public LoadSkinApk(LoadSkinParams loadSkinParams) {
        this.context = loadSkinParams.getContext();//设定context
        // The fixed name "android.apk" is appended to the base URL, so a base of ".../skins/"
        // requests ".../skins/android.apk".
        this.loadUrl = loadSkinParams.getLoadUrl() + "android.apk";//设置加载路径和下载apk名称
        this.apkName = loadSkinParams.getApkName();
        this.loadSkinAPKImpl = loadSkinParams.getLoadSkinAPKImpl();
    }

    /**
     * Each branch either starts a download or, if a callback is set, calls completeLoadSkinApk at
     * once. The immediate call happens when the URL or name is empty, when external storage is not
     * mounted, or when the file is already there.
     */
    public void loadSkinApk() {
        if (!StringUtils.isEmpty(loadUrl)
                && !StringUtils.isEmpty(apkName)) {
            /* 判断存储设备是否存在 */
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                //创建文件夹
                updateDir = new File(context.getFilesDir() + "/skin");
                // The saved file is <files dir>/skin/<apkName>.apk, and any existing file at this
                // path is taken as an already downloaded skin.
                updateFile = new File(updateDir + "/" + apkName + ".apk");
                if (!updateDir.exists()) {
                    updateDir.mkdirs();
                }
                if (!updateFile.exists()) {
                    // The popup is shown before the thread starts because the handler dismisses
                    // and updates it when the thread's messages arrive.
                    createFile();//创建文件
                    createLoadPupWindow();//显示下载弹窗
                    createThread();//启动下载线程
                } else {//文件存在-->直接调用加载入口
                    if (loadSkinAPKImpl != null) {
                        loadSkinAPKImpl.completeLoadSkinApk();
                    }
                }
            } else {//设备不存在-->直接调用
                if (loadSkinAPKImpl != null) {
                    loadSkinAPKImpl.completeLoadSkinApk();
                }
            }
        } else {//加载路径和下载apk为空
            if (loadSkinAPKImpl != null) {
                loadSkinAPKImpl.completeLoadSkinApk();
            }
        }
    }
    /**
     * 创建文件
     */
    private void createFile() {
        try {
            // This leaves an empty placeholder file. A failure is only printed, and
            // downloadUpdateFile opens the path for writing anyway.
            updateFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * 创建下载apk弹窗
     */
    private void createLoadPupWindow() {
        skinPopupWindow = new LoadSkinPopupWindow(context);
        skinPopupWindow.showPopup();
    }
    /**
     * 启动下载线程
     */
    private void createThread() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Exceptions thrown before the read loop, such as a malformed URL or a failed
                    // connection, land here and are reported as DOWN_ERROR.
                    downloadUpdateFile(loadUrl, updateFile.toString());// 下载文件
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
     * Both are set by loadSkinApk. The worker thread writes updateFile, and the handler deletes it
     * on error.
     */
    public File updateDir = null;
    public File updateFile = null;
    /**
     * 下载apk路径及文件
     * @param down_url 下载地址
     * @param file 保存的文件路径
     */
    public void downloadUpdateFile(String down_url, String file) throws Exception {
        // Reads in 1 KB chunks and posts one message per chunk: DOWN_ING with a percentage while
        // fewer than totalSize bytes have arrived, and DOWN_OK once the count reaches totalSize. A
        // non-200 status or an unknown length (-1) posts DOWN_ERROR without writing the file.
        int totalSize;// 文件总大小
        int downloadCount = 0;// 已经下载好的大小
        URL url = new URL(down_url);
        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
        httpURLConnection.setConnectTimeout(TIMEOUT);
        httpURLConnection.setReadTimeout(TIMEOUT);
        // HttpURLConnection returns -1 here when the server sends no Content-Length.
        totalSize = httpURLConnection.getContentLength();
        if (httpURLConnection.getResponseCode() == 200 && totalSize > -1) {
            InputStream inputStream = httpURLConnection.getInputStream();
            OutputStream outputStream = new FileOutputStream(file, false);// 文件存在则覆盖掉
            byte[] buffer = new byte[1024];
            int readsize = 0;// 每次读取初始化
            try {
                while ((readsize = inputStream.read(buffer)) != -1) {
                    downloadCount += readsize;
                    outputStream.write(buffer, 0, readsize);
                    Message message = Message.obtain();
                    // With totalSize 2048, the first 1024-byte chunk posts DOWN_ING 50, and the
                    // second brings the count to 2048, which posts DOWN_OK.
                    if (downloadCount >= totalSize) {
                        message.what = DOWN_OK;
                        handler.sendMessage(message);
                    } else {
                        // The float cast avoids integer division. As ints, 1024 / 2048 would be 0
                        // before the multiplication, but as floats 0.5 * 100 gives 50.
                        int updateCount = (int) (((float) downloadCount / totalSize) * 100);//大数溢出，类型转换
                        message.what = DOWN_ING;
                        message.obj = updateCount;
                        handler.sendMessage(message);
                    }
                }
            } catch (Exception e) {
                Message message = Message.obtain();
                message.what = DOWN_ERROR;
                handler.sendMessage(message);
            } finally {
                // This runs after both success and failure. An IOException while closing is only
                // printed.
                try {
                    if (null != httpURLConnection) {
                        httpURLConnection.disconnect();
                    }
                    inputStream.close();
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            Message message = Message.obtain();
            message.what = DOWN_ERROR;
            handler.sendMessage(message);
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs LoadSkinApk.
     * handleMessage, and with it every popup update, therefore runs on that thread and not on the
     * download thread.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWN_OK:
                    try {
                        // The dismiss is wrapped so that a failing dismiss still lets the
                        // completion callback run.
                        skinPopupWindow.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (loadSkinAPKImpl != null) {
                        loadSkinAPKImpl.completeLoadSkinApk();
                    }
                    break;
                case DOWN_ERROR:
                    try {
                        skinPopupWindow.dismiss();
                        // Removing the placeholder or partial file makes the next loadSkinApk call
                        // download again instead of treating the file as complete.
                        if (updateFile.exists()) {
                            updateFile.delete();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (loadSkinAPKImpl != null) {
                        loadSkinAPKImpl.errorLoadSkinApk();
                    }
                    break;
                case DOWN_ING:
                    // obj holds the boxed int percentage set in downloadUpdateFile.
                    int updateCount = (Integer) msg.obj;
                    skinPopupWindow.getLoadInfo().setText(
                            ResourceUtils.getString(R.string.main_loading_skin_hint) + updateCount + "%...");
                    skinPopupWindow.getProLoadSkin().setProgress(updateCount);
                    if (loadSkinAPKImpl != null) {
                        loadSkinAPKImpl.loadingSkinApk(updateCount);
                    }
                    break;
            }
        }
    };
}
