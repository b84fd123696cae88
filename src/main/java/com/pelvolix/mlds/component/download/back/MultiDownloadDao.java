/*
 * Reads and writes per-thread download progress rows (MultiDownloadInfo) through LitePal. Every
 * query is limited to the orgName and user_id given to the constructor plus a downFile_id, which
 * keeps records of different users or organisations apart even for the same file. updataInfos
 * rewrites one thread's compeleteSize, and delete removes every row for a file.
 */
package com.pelvolix.mlds.component.download.back;

import android.content.ContentValues;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Path: com.pelvolix.mlds.component.download.back.MultiDownloadDao.java 
 * Description: 多线程下载数据的DAO类
 */
public class MultiDownloadDao {
    private String orgName;
    private String user_id;

    public MultiDownloadDao(String orgName, String user_id) {
        this.orgName = orgName;
        this.user_id = user_id;
    }

    public boolean isHasInfors(String downFile_id) {
        List<MultiDownloadInfo> list = DataSupport.where(
                "orgName = ? and user_id = ? and downFile_id = ?", orgName, user_id, downFile_id).find(
                MultiDownloadInfo.class);
        // A null result is treated the same as an empty one: no saved progress.
        if (null != list && list.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 保存 下载的具体信息
     */
    public void saveInfos(List<MultiDownloadInfo> infos) {
        // The rows are saved as given, so they must already carry an orgName and user_id matching
        // this DAO, or the scoped queries here will never find them.
        DataSupport.saveAll(infos);
    }

    /**
     * 得到下载信息的具体信息
     */
    public List<MultiDownloadInfo> getInfos(String downFile_id) {
        List<MultiDownloadInfo> list = DataSupport.where(
                "orgName = ? and user_id = ? and downFile_id = ?", orgName, user_id, downFile_id).find(
                MultiDownloadInfo.class);
        return list;
    }

    /**
     * 更新数据库中的下载信息
     */
    public void updataInfos(String downFile_id, int threadId, int compeleteSize) {
        ContentValues values = new ContentValues();
        values.put("compeleteSize", compeleteSize);
        // threadId is turned into a string because the condition arguments are strings; for
        // example, thread 2 becomes "2". If no row matches, nothing is changed.
        DataSupport.updateAll(
                MultiDownloadInfo.class,
                values,
                "orgName = ? and user_id = ? and downFile_id = ? and threadId = ?",
                orgName, user_id, downFile_id, threadId + "");

    }

    // 删除数据库中的下载信息
    public void delete(String downFile_id) {
        DataSupport
                .deleteAll(MultiDownloadInfo.class, "orgName = ? and user_id = ? and downFile_id = ?",
                        orgName, user_id, downFile_id);

    }
}
