/*
 * Holds one file's download progress: its id, total size, bytes fetched so far and URL. The
 * constructor sets these values, and the class has no getters or setters.
 */
package com.pelvolix.mlds.component.download.back;

/**
 * 一个正在下载的文件：文件大小与已下载的长度
 */
public class MultiDownloading {
	private String downFile_id;
	private int fileSize;
	private int compeleteSize;
	private String url;

	public MultiDownloading(String downFile_id, int fileSize, int compeleteSize, String url) {
		this.downFile_id = downFile_id;
		this.fileSize = fileSize;
		this.compeleteSize = compeleteSize;
		this.url = url;
	}

}
