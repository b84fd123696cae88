/*
 * Downloads one course section file over HTTP in parallel byte ranges, saving each range's
 * progress through MultiDownloadDao so a later run can resume. It also copies the running total
 * into the section's LitePal record. getDownloaderInfors must be called before download: on a
 * first download it reads the file size, preallocates the local file and splits it into three
 * ranges; otherwise it rebuilds the ranges from stored rows. download starts one MyThread per
 * range, and the threads share allCompeleteSize and threadcount under the outer instance's lock.
 * The last thread to end either marks the section finished and starts encryption, or reports a
 * pause.
 */
package com.pelvolix.mlds.business.offline.controller;

import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.pelvolix.mlds.business.offline.bean.OfflineCourseSectionBean;
import com.pelvolix.mlds.common.constant.GlobalConstants;
import com.pelvolix.mlds.common.utils.AESUtils;
import com.pelvolix.mlds.common.utils.FileCoderUtils;
import com.pelvolix.mlds.component.download.back.MultiDownloadDao;
import com.pelvolix.mlds.component.download.back.MultiDownloadInfo;
import com.pelvolix.mlds.component.download.back.MultiDownloader;
import com.pelvolix.mlds.component.download.back.MultiDownloading;
import com.pelvolix.mlds.component.http.HttpURLConnectionUtils;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Title: 实现指定的线程数量下载,即多线程下载
 * <p/>
 * Description: 核心组件
 *
 */
public class OfflineDownloader extends MultiDownloader
{

    /**
     * Set from Content-Length on a first download, or from the summed stored range lengths on
     * resume; the last thread compares it with allCompeleteSize to decide whether the download
     * finished.
     */
    private int fileSize;// 所要下载的文件的大小
    /**
     * Stays null until getDownloaderInfors runs, and is set to null when the size is unknown,
     * which makes download do nothing.
     */
    private List<MultiDownloadInfo> infos;
    // 已下载的总长度 初始为0
    private int allCompeleteSize;
    // 下载线程数量，也就是开几个线程下载
    private int threadcount;
    /**
     * Receives the start, progress, finish and pause messages; every message except the start
     * message is sent from worker threads.
     */
    private Handler mHandler;
    private Context context;


    private String user_id;
    private String course_id;
    private String downFile_id;//课程章节子id，比如第三章下的第一节视频
    private String urlstr;
    private String localfile;

    /**
     * Together with user_id and the section id, this forms the key for the dao and for every
     * DataSupport.updateAll where clause below.
     */
    private String orgName;


    private OfflineCourseSectionBean childBean;
    /**
     * 下载管理类
     **/
    private MultiDownloadDao dao;
    /**
     * download moves state to DOWNLOADING, pause or disNetConnect move it to PAUSE, and only reset
     * moves it back to INIT.
     */
    private static final int INIT = 1;
    private static final int DOWNLOADING = 2;
    private static final int PAUSE = 3;
    private int state = INIT;
    /**
     * "0" until pause sets "1" or a failing thread sets "2"; the last thread reads it to choose
     * how the stop is reported.
     */
    private String pauseStyle = "0";


    /**
     * Copies the record keys out of the bean once; the dao is scoped to this organisation and
     * user.
     */
    public OfflineDownloader(Context context, OfflineCourseSectionBean childBean, Handler mHandler)
    {

        this.context = context;
        this.childBean = childBean;
        orgName = childBean.getOrgName();
        user_id = childBean.getUser_id();
        course_id = childBean.getCourse_id();
        downFile_id = childBean.getChild_id();

        urlstr = childBean.getDown_url();
        localfile = childBean.getSavelocalUrl();
        this.mHandler = mHandler;
        dao = new MultiDownloadDao(orgName, user_id);
    }

    public boolean isdownloading()
    {
        return state == DOWNLOADING;
    }

    /**
     * Also sets threadcount, which worker threads later count down to zero. Example with fileSize
     * 1000: range is 333, so thread 0 gets 0-332, thread 1 gets 333-665 and the last thread gets
     * 666-999.
     */
    public MultiDownloading getDownloaderInfors()
    {
        MultiDownloading downloadInfor;
        threadcount = 3;
        if (isFirst(downFile_id))//首次下载
        {
            Log.v("TAG", "isFirst");
            init();
            // A failed probe leaves fileSize at 0, and a missing Content-Length gives -1. Neither
            // case saves rows, so the next call probes again.
            if (fileSize <= 0)
            {
                infos = null;
                return new MultiDownloading(downFile_id, fileSize, 0, urlstr);
            }
            // 设置范围，起始和结束位置
            int range = fileSize / threadcount;
            infos = new ArrayList<MultiDownloadInfo>();
            for (int i = 0; i < threadcount - 1; i++)
            {
                MultiDownloadInfo info = new MultiDownloadInfo(orgName, user_id,
                        downFile_id, i, i * range, (i + 1) * range - 1, 0, urlstr, course_id);
                infos.add(info);
            }
            // The last range ends at fileSize - 1 so it absorbs the remainder of the integer
            // division.
            MultiDownloadInfo info = new MultiDownloadInfo(orgName, user_id,
                    downFile_id, threadcount - 1, (threadcount - 1) * range,
                    fileSize - 1, 0, urlstr, course_id);
            infos.add(info);
            // 保存infos中的数据到数据库
            dao.saveInfos(infos);
            int size = 0;
            allCompeleteSize = 0;
            downloadInfor = new MultiDownloading(downFile_id, fileSize, size, urlstr);
        } else
        {//不是第一次下载
            // On resume, fileSize is rebuilt from the inclusive range lengths (0-332 counts 333
            // bytes). allCompeleteSize is restored from the saved per-range counts so the final
            // equality check still holds.
            infos = dao.getInfos(downFile_id);
            Log.v("TAG", "not isFirst size=" + infos.size());
            int size = 0;
            int compeleteSize = 0;
            for (MultiDownloadInfo info : infos)
            {
                compeleteSize += info.getCompeleteSize();
                size += info.getEndPos() - info.getStartPos() + 1;
            }
            fileSize = size;
            allCompeleteSize = compeleteSize;
            downloadInfor = new MultiDownloading(downFile_id, fileSize, compeleteSize, urlstr);
        }
        return downloadInfor;
    }

    /**
     * Opens a GET connection only to read Content-Length, then preallocates the file. Any
     * exception is only printed, which leaves fileSize unchanged.
     */
    private void init()
    {
        try
        {
            URL url = new URL(urlstr);
            // 打开连接
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            HttpURLConnectionUtils.addHeader(conn);
            conn.setConnectTimeout(5 * 1000);
            conn.setRequestMethod("GET");
            // 获取文件大小
            fileSize = conn.getContentLength();
            createFile();
            conn.disconnect();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 判断文件是否存在
     */
    public boolean hasFile(String filePath)
    {
        File downloadFile = new File(filePath);
        return downloadFile.exists();
    }

    private void createFile() throws Exception
    {
        // "/" is replaced by "$" so the encrypted name stays a single directory name.
        String course_encriptName = AESUtils.encryptStr(childBean.getCourse_name(), "12312123")
                .replace("/", "$");

        File carchDir = new File(GlobalConstants.saveDownedCourseDir() + course_encriptName);
        if (!carchDir.exists())
            carchDir.mkdirs();

        // local url
        File file = new File(localfile);
        if (!file.exists())
            file.createNewFile();

        // Setting the length up front lets each thread seek straight to its own offset; "rwd" mode
        // writes file content through to storage on every write.
        RandomAccessFile randOut = new RandomAccessFile(file, "rwd");
        randOut.setLength(fileSize);
        randOut.close();
    }

    /**
     * 判断是否是第一次下载
     */
    private boolean isFirst(String downFile_id)
    {
        // A section counts as new whenever the dao holds no range rows for its id.
        return !dao.isHasInfors(downFile_id);
    }

    /**
     * The guard blocks a second start while threads are running, and any start when
     * getDownloaderInfors found no size. Each thread resumes at its range's stored completed
     * count.
     */
    public void download()
    {
        if (infos != null && state != DOWNLOADING)
        {
            // 已经开始了
            state = DOWNLOADING;

            // 发送的状态信息是开始
            Message msg = Message.obtain();
            msg.what = 69905;
            Bundle data = new Bundle();
            data.putString("course_id", childBean.getCourse_id());
            data.putString("downFile_id", downFile_id);
            msg.setData(data);
            mHandler.sendMessage(msg);
            Log.i("状态：", "start");
            for (MultiDownloadInfo info : infos)
            {
                new MyThread(info.getThreadId(), info.getStartPos(), info.getEndPos(),
                        info.getCompeleteSize(), info.getUrl(), info.getDownFile_id()).start();
            }

        }
    }

    /**
     * 删除
     */
    public void delete(String downFile_id)
    {
        // Removes the stored range rows, so the next getDownloaderInfors treats the section as a
        // first download.
        dao.delete(downFile_id);
    }


    /**
     * 暂停
     */
    public void pause()
    {
        // pauseStyle is set before state, so a thread that sees PAUSE already finds "1" when it
        // decides how to report. Threads check state after each buffer, so at most one more buffer
        // per range is written.
        synchronized (pauseStyle)
        {
            pauseStyle = "1";
        }
        state = PAUSE;
    }

    /**
     * 重置状态
     */
    public void reset()
    {
        // download itself accepts any state except DOWNLOADING.
        state = INIT;
    }

    /**
     * Downloads one byte range, continuing from its saved completed count.
     */
    public class MyThread extends Thread
    {
        private int threadId;
        private int startPos;
        private int endPos;
        private int compeleteSize;

        private String urlstr;
        private String downFile_id;

        public MyThread(int threadId, int startPos, int endPos, int compeleteSize, String urlstr, String downFile_id)
        {
            this.threadId = threadId;
            this.startPos = startPos;
            this.endPos = endPos;
            this.compeleteSize = compeleteSize;
            this.urlstr = urlstr;
            this.downFile_id = downFile_id;
        }

        @Override
        public void run()
        {

            HttpURLConnection connection = null;
            RandomAccessFile randomAccessFile = null;
            InputStream is = null;
            try
            {
                URL url = new URL(urlstr);
                connection = (HttpURLConnection) url.openConnection();

                HttpURLConnectionUtils.addHeader(connection);
                connection.setConnectTimeout(5 * 1000);
                connection.setRequestMethod("GET");
                // 设置范围，格式为Range：bytes x-y;
                connection.setRequestProperty("Range", "bytes=" + (startPos + compeleteSize) + "-" + endPos);
                randomAccessFile = new RandomAccessFile(localfile, "rwd");
                randomAccessFile.seek(startPos + compeleteSize);
                // 将要下载的文件写到保存在保存路径下的文件中
                is = connection.getInputStream();
                byte[] buffer = new byte[8192];
                int length = -1;
                while ((length = is.read(buffer)) != -1)
                {
                    randomAccessFile.write(buffer, 0, length);
                    compeleteSize += length;
                    // Per-range progress is saved after every buffer, so a resume restarts from
                    // the last byte written.
                    dao.updataInfos(downFile_id, threadId, compeleteSize);
                    // Locking the outer instance serialises the shared total, the record update
                    // and the progress message across all range threads.
                    synchronized (OfflineDownloader.this)
                    {
                        allCompeleteSize += length;
                        ContentValues values = new ContentValues();
                        values.put("compeleteSize", allCompeleteSize);
                        DataSupport.updateAll(OfflineCourseSectionBean.class, values,
                                "orgName = ? and user_id = ? and child_id = ?", orgName, user_id, downFile_id);
                        // 用消息将下载信息传给进度条，对进度条进行更新
                        Message msg = Message.obtain();
                        msg.what = 69906;
                        Bundle data = new Bundle();
                        data.putString("course_id", childBean.getCourse_id());
                        data.putString("downFile_id", downFile_id);
                        data.putInt("length", length);
                        msg.setData(data);
                        mHandler.sendMessage(msg);
                    }
                    // The pause check runs only after a buffer has been written and counted, so
                    // the saved progress matches the file content.
                    if (state == PAUSE)
                    {
                        is.close();
                        randomAccessFile.close();
                        break;
                    }
                }
            } catch (Exception e)
            {
                e.printStackTrace();
                // Only a failure that happens while not paused is marked "2", so the last thread
                // reports it through disNetConnect instead of as a user pause.
                if (state != PAUSE)
                    setPauseStyle("2");
            } finally
            {
                try
                {
                    synchronized (OfflineDownloader.this)
                    {
                        // Each thread decrements the count exactly once, whether it completed,
                        // paused or failed, so only the last one to end reaches the zero branch.
                        threadcount--;
                        Log.i("当前剩下线程数：", threadcount + "");
                        Log.i("完成度和总大小", allCompeleteSize + " , " + fileSize);
                        if (threadcount == 0)
                        {
                            // The section is finished only when every byte of every range has been
                            // counted. Otherwise the stop is reported according to pauseStyle; for
                            // "0" nothing is sent.
                            if (allCompeleteSize == fileSize)
                            {
                                Log.i("下载完毕的课程 id 和文件 id 是：",
                                        childBean.getCourse_id() + "------" + downFile_id);
                                Log.i("状态：", "finish");
                                ContentValues values = new ContentValues();
                                values.put("down_state", "finish");
                                DataSupport.updateAll(OfflineCourseSectionBean.class, values,
                                        "orgName = ? and user_id = ? and child_id = ?", orgName, user_id, downFile_id);
                                Message msg = Message.obtain();
                                msg.what = 69907;
                                Bundle data = new Bundle();
                                data.putBoolean("next", true);
                                data.putString("course_id", childBean.getCourse_id());
                                // The record key comes from the bean here, while the start and
                                // progress messages use the downFile_id field.
                                data.putString("downFile_id", childBean.getChild_id());
                                msg.setData(data);
                                mHandler.sendMessage(msg);
                                //加密
                                encryptFile(childBean);
                            } else
                            {// 未完成，已暂停
                                Log.i("状态：", "pause");
                                if (pauseStyle.equals("1"))//主动暂停
                                {
                                    Message msg = Message.obtain();
                                    msg.what = 69908;
                                    Bundle data = new Bundle();
                                    data.putString("course_id", childBean.getCourse_id());
                                    data.putString("downFile_id", childBean.getChild_id());
                                    data.putInt("allCompeleteSize", allCompeleteSize);
                                    data.putString("down_state", childBean.getDown_state());
                                    msg.setData(data);
                                    mHandler.sendMessage(msg);
                                } else if (pauseStyle.equals("2"))//被动触发的暂停
                                {
                                    disNetConnect();
                                }
                            }
                        }
                    }
                    is.close();
                    randomAccessFile.close();
                    connection.disconnect();
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    public String getDownFile_id()
    {
        return downFile_id;
    }


    public void setDownFile_id(String downFile_id)
    {
        this.downFile_id = downFile_id;
    }

    public OfflineCourseSectionBean getChildBean()
    {
        return childBean;
    }


    public String getCourse_id()
    {
        return course_id;
    }

    /**
     * Worker threads call this with "2" when a range fails, and the last thread reads the value.
     */
    public void setPauseStyle(String pauseStyle)
    {
        this.pauseStyle = pauseStyle;
    }

    /**
     * 暂停
     */
    private void disNetConnect()
    {
        // Marks the downloader paused, stores "waitting" as the down state in both the database
        // record and the bean, then sends the pause message carrying that state and the total
        // bytes received.
        state = PAUSE;
        Message msg = Message.obtain();
        msg.what = 69908;
        Bundle data = new Bundle();
        data.putString("course_id", childBean.getCourse_id());
        data.putString("downFile_id", childBean.getChild_id());
        data.putInt("allCompeleteSize", allCompeleteSize);
        //更新数据库
        ContentValues values = new ContentValues();
        values.put("down_state", "waitting");
        DataSupport.updateAll(OfflineCourseSectionBean.class, values,
                "orgName = ? and user_id = ? and child_id = ?", orgName, user_id, downFile_id);
        // 更新状态
        childBean.setDown_state(values.getAsString("down_state"));
        data.putString("down_state", childBean.getDown_state());
        msg.setData(data);
        mHandler.sendMessage(msg);
    }


    /**
     * 加密
     */
    private void encryptFile(final OfflineCourseSectionBean childBean)
    {
        // Runs on a separate thread so the finishing worker is not held while the file is
        // processed. The file at the saved path is passed to FileCoderUtils, and cryptState
        // becomes "encrypt" only if that call does not throw.
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    String saveLocalUrl = childBean.getSavelocalUrl();
                    FileCoderUtils.getInstance().doEncrypt(context, saveLocalUrl);
                    ContentValues values = new ContentValues();
                    values.put("cryptState", "encrypt");
                    DataSupport.updateAll(OfflineCourseSectionBean.class, values,
                            "orgName = ? and user_id = ? and child_id = ?", orgName, user_id, downFile_id);
                    File encrypt_file = new File(saveLocalUrl);
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }).start();
    }

}
