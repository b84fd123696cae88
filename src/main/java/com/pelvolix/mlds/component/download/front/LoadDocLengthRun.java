/*
 * Checks a document's size before downloading it. run, meant for a background thread, requests the
 * URL and passes the outcome to fileSizeHandler as a message. The handler runs on the looper of
 * the thread that created this object. On success it reports the byte count through getDocSize,
 * then either shows a too-large notice for files of 100 MB or more or calls startDownloadDoc. On a
 * non-200 status or a URL or IO error, it closes the activity's loading dialog and shows a failure
 * toast.
 */
package com.pelvolix.mlds.component.download.front;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.HttpURLConnectionUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Path: com.pelvolix.mlds.component.download.front.LoadDocLengthRun.java Description:
 * 判断下载文件的大小的过程
 */
public class LoadDocLengthRun implements Runnable {
    private String view_url; // 下载文档的链接
    private DocDownloadImpl doImpl;
    private SimpleActivity activity;

    public interface DocDownloadImpl {
        // 返回文件的大小
        void getDocSize(int fileSize);

        // 开始进行文档的下载
        void startDownloadDoc();
    }

    public LoadDocLengthRun(SimpleActivity activity,
            DocDownloadImpl doImpl, String view_url) {
        this.view_url = view_url;
        this.activity = activity;
        this.doImpl = doImpl;
    }

    @Override
    public void run() {
        URL url;
        try {
            url = new URL(view_url);
            HttpURLConnection conn = (HttpURLConnection) url
                    .openConnection();
            HttpURLConnectionUtils.addHeader(conn);
            // 10 * 1000 ms gives a 10-second limit for both connecting and reading, so an
            // unreachable server ends in the failure branch instead of blocking the thread.
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(10 * 1000);
            if (conn.getResponseCode() == 200) {
                Message message = new Message();
                // 69911 and 69912 are the success and failure codes matched by the switch in
                // fileSizeHandler.
                message.what = 69911;
                // This is -1 when the server sends no length; the handler then computes 0 MB and
                // goes on to startDownloadDoc.
                int fileSize = conn.getContentLength();
                message.obj = fileSize; // 获取文件的大小
                fileSizeHandler.sendMessage(message);
            } else {
                Message message = new Message();
                message.what = 69912;
                fileSizeHandler.sendMessage(message);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            fileSizeHandler.sendEmptyMessage(69912);
        } catch (IOException e) {
            e.printStackTrace();
            fileSizeHandler.sendEmptyMessage(69912);
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler fileSizeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 69911:
                int fileSize = (Integer) msg.obj;
                doImpl.getDocSize(fileSize); // 返回文件大小，使得其他可以设置它的信息
                // Whole megabytes, rounded down by integer division: 104857599 bytes gives 99 and
                // the download starts, while 104857600 bytes gives 100 and the notice is shown.
                int docfileSize = fileSize / (1024 * 1024);
                // 文件达到 100M 时提示文件过大
                if (docfileSize >= 100) {
                    // The loading dialog is closed here only on the branches that end this flow;
                    // the startDownloadDoc branch leaves it untouched.
                    activity.loadDialog.loadDialogDismiss();
                    showFileBig(docfileSize);
                } else {
                    // 开始下载
                    doImpl.startDownloadDoc();
                }
                break;
            case 69912: // 获取文件大小失败
                // 关闭等待框
                activity.loadDialog.loadDialogDismiss();
                ToastUtils.show(activity,
                        activity.preStr(R.string.doc_detail_head_look_refail));
                break;
            default:
                break;
            }
        };
    };

    // 弹出框显示，该文件太大了
    public void showFileBig(final int fileSize) {
        final CenterPopupWindow popupwindow = new CenterPopupWindow(
                activity, true, true);
        // 设置布局文件
        popupwindow.showPopup(popupwindow.getContentView());
        popupwindow.getTitle().setText(
                activity.preStr(R.string.common_center_popup_title_txt));
        popupwindow.getContent().setText(
                activity.preStr(R.string.doc_detail_head_look_size_over)
                        .replace("%s", String.valueOf(fileSize)));
        popupwindow.getRightBtn().setText(
                activity.preStr(R.string.common_center_popup_sure_txt));
        // Only the right button is given text and a listener. It just closes the notice, so no
        // download starts for an oversized file.
        popupwindow.getRightBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupwindow.dismiss();
            }
        });
    }

}
