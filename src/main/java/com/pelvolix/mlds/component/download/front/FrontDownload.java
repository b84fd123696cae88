/*
 * Downloads one file to a local path while a progress popup covers the screen. startDownload
 * probes the URL on a new thread. A 200 response posts to mHandler, which builds the popup and
 * runs DownTask; any other status or an exception calls downloadFail. DownTask streams the body to
 * the file, publishes percent progress to the popup, and reports success or failure to
 * FrontDownloadImpl. Stopping goes through the static isStopDown flag: dismissing the popup below
 * 100 percent, or onDestroy, sets it, and the read loop then deletes the partial file and ends at
 * its next chunk.
 */
package com.pelvolix.mlds.component.download.front;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.pelvolix.mlds.common.myview.view.TasksCompletedView;
import com.pelvolix.mlds.component.http.HttpURLConnectionUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Path: com.pelvolix.mlds.component.download.front.FrontDownload.java
 * 该下载属于前端下载，下载时，直接阻塞整个过程，只有当下载完成后，才能执行后续的事件
 * 
 * Description: 该下载时直接使用前端的思想，下载过程中是阻塞的
 */
public class FrontDownload {

    private Context context;
    /**
     * Last percentage published by DownTask. The popup's dismiss treats 0 to 99 as unfinished and
     * resets this field to 0 afterwards.
     */
    private int mCurrentProgress = 0; // 下载的进度
    private String downFilename;
    private String downUrl;
    private boolean flag = false; // 是否提示被打断，从而结束
    /**
     * Static, so it is shared by every FrontDownload; the DownTask read loop checks it on the
     * background thread to stop early.
     */
    public static boolean isStopDown;
    private int downloadedSize; // 下载的大小
    private int downFileSize;
    private TasksCompletedView mTasksView; // 加载组件
    private DownLoadPopupWindow download_Pup; // 下载的弹出框
    public ExecutorService threadDocPool = null;
    private FrontDownloadImpl downloadImpl;
    private DownTask downTask;

    public FrontDownload(Context context, FrontDownloadImpl downloadImpl) {
        this.context = context;
        this.downloadImpl = downloadImpl;
    }

    /**
     * The no-argument Handler constructor ties this handler to the looper of the thread that
     * created this object, so the popup and AsyncTask start there rather than on the probe thread.
     * Any message starts a download; its content is not read.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 弹出下载进度框并开始下载
            download_Pup = new DownLoadPopupWindow(context,
                    R.layout.doc_download_progressbar, false);
            download_Pup
                    .showPopup(download_Pup.getContentView());
            mTasksView = (TasksCompletedView) download_Pup
                    .getContentView().findViewById(R.id.tasks_view);
            mTasksView.setProgress(0);
            // Cleared again so that a stop left over from an earlier dismiss does not end the new
            // task at its first chunk.
            isStopDown = false;
            downTask = new DownTask(downFilename);
            downTask.execute(downUrl);
        }
    };

    /**
     * 开始下载的命令
     */
    public void startDownload(final String downUrl, String downFilename,
            int downFileSize) {
        isStopDown = false;
        this.downUrl = downUrl;
        this.threadDocPool = Executors.newFixedThreadPool(3);
        this.downFilename = downFilename;
        this.downFileSize = downFileSize;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(downUrl);
                    HttpURLConnection con = (HttpURLConnection) url
                            .openConnection();
                    HttpURLConnectionUtils.addHeader(con);
                    // Only status 200 starts the download. On any other code or an exception,
                    // downloadFail runs on this worker thread, whereas DownTask's failure path
                    // calls it on the main thread.
                    if (con.getResponseCode() == 200) {
                        mHandler.sendEmptyMessage(0);
                    } else {
                        // 文档下载失败
                        if (null != downloadImpl) {
                            downloadImpl.downloadFail();
                        }
                    }
                } catch (Exception e) {
                    // 文档下载失败
                    if (null != downloadImpl) {
                        downloadImpl.downloadFail();
                    }
                }
            }
        }).start();
    }

    public class DownLoadPopupWindow extends CenterPopupWindow {

        public DownLoadPopupWindow(Context context, int layout,
                boolean simplePopup) {
            super(context, layout, simplePopup);

        }

        @Override
        public void dismiss() {
            // After a successful run, onPostExecute calls dismiss with the last published
            // progress, which is 100 when the content length is known, so the finished file is
            // kept. Any lower value deletes the partial file, raises isStopDown and shuts down the
            // pool.
            if (mCurrentProgress >= 0 && mCurrentProgress < 100) {

                try {
                    File file = new File(downFilename);
                    if (file.exists()) {
                        file.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                isStopDown = true;
                if (threadDocPool != null) {
                    threadDocPool.shutdownNow();
                }
            }
            mCurrentProgress = 0;
            super.dismiss();
        }

    }

    /**
     * 进度条
     */

    class DownTask extends AsyncTask<String, Integer, String> {
        private String pathName;

        public DownTask(String pathName) {
            this.pathName = pathName;
        }

        @Override
        protected String doInBackground(String... params) {
            File file = new File(pathName);
            if (file.exists()) {
                file.delete();
            }
            OutputStream os = null;
            InputStream is = null;
            HttpURLConnection con = null;
            try {
                URL url = new URL(params[0]);
                con = (HttpURLConnection) url
                        .openConnection();
                HttpURLConnectionUtils.addHeader(con);
                final int length = con.getContentLength();
                is = con.getInputStream();// InputStream
                // 创建字节流
                byte[] bs = new byte[1024 * 8];
                // 读取到的数据长度
                int len = 0;
                int count = 0;
                os = new FileOutputStream(pathName);
                // 开始读取
                while ((len = is.read(bs)) != -1) {
                    // Checked once per chunk, so a stop takes effect after at most one more 8 KB
                    // read. Nothing from that chunk is written, and the finally block still closes
                    // the streams and the connection.
                    if (isStopDown) {
                        try {
                            File fil = new File(downFilename);
                            if (fil.exists()) {
                                fil.delete();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // 下载取消了
                        return "2";
                    }
                    os.write(bs, 0, len);
                    count += len;
                    // Float division avoids integer truncation; for example, 409600 of 1024000
                    // bytes gives 0.4 * 100 = 40 percent.
                    int progress = (int) ((float) count / ((float) length) * 100);
                    // 更新进度条
                    // publishProgress在子线程中调用，最终会在主线程中调用onProgressUpdate来处理
                    publishProgress(progress);
                    // Sleeping 10 ms per 8 KB chunk caps throughput at roughly 800 KB per second.
                    Thread.sleep(10);
                }
                os.close();
                is.close();
                return "1";// 下载成功
            } catch (Exception e) {
                e.printStackTrace();
                // 下载失败
                return "0";
            } finally {
                try {
                    if (os != null) {
                        os.close();
                    }
                    if (is != null) {
                        is.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (con != null) {
                    con.disconnect();
                }
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // Runs on the main thread, so the popup's progress view can be updated directly.
            mCurrentProgress = values[0];
            mTasksView.setProgress(mCurrentProgress);
        }

        @Override
        protected void onPostExecute(String result) {
            // Result "1" is success, "2" is a cancellation and reports nothing to the callback,
            // and anything else is a failure. On success the callback runs before dismiss, while
            // mCurrentProgress still holds the final value.
            if ("1".equals(result)) {
                downloadImpl.downloadSuccess();
                download_Pup.dismiss();
            } else if ("2".equals(result)) {

            } else {
                downloadImpl.downloadFail();
            }
        }
    }

    public interface FrontDownloadImpl {

        public void downloadSuccess();

        public void downloadFail();
    }

    public void onDestroy() {
        // Raised first so that a running DownTask stops at its next chunk even if no popup exists.
        // Dismissing an existing popup also deletes an unfinished file.
        isStopDown = true;
        try {
            if (!flag && download_Pup != null) {
                if (download_Pup != null) {
                    download_Pup.dismiss();
                }
                isStopDown = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
