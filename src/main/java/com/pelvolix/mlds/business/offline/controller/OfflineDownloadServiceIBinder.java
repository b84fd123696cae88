package com.pelvolix.mlds.business.offline.controller;

import com.pelvolix.mlds.component.download.back.MultiDownloadServiceIBinder;
import com.pelvolix.mlds.component.download.back.MultiDownloader;

/**
 * OfflineDownloadService实现的接口
 */

public interface OfflineDownloadServiceIBinder extends MultiDownloadServiceIBinder {

    /**
     * 获取下载器
     *
     * @param org_name
     * @param user_id
     * @param downFile_id
     */
    MultiDownloader getDownloader(String org_name, String user_id, String downFile_id);

    /**
     * 停止下载
     *
     * @param org_name
     * @param user_id
     * @param downFile_id
     * @param pauseOrWaitting
     */
    void stopDownload(String org_name, String user_id, String downFile_id, String pauseOrWaitting);

    /**
     * 删除下载
     *
     * @param org_name
     * @param user_id
     * @param downFile_id
     */
    void deleteDownload(String org_name, String user_id, String downFile_id);

    /**
     * 下载下一个文件
     *
     * @param org_name
     * @param user_id
     * @param course_id
     */
    void nextDownload(String org_name, String user_id, String course_id);
}
