package com.pelvolix.mlds.component.download.back;

/**
 * Path: com.pelvolix.mlds.component.download.back.MultiDownloadServiceIBinder.java 
 * Description: 服务与下载交互类
 */
public interface MultiDownloadServiceIBinder {
}
