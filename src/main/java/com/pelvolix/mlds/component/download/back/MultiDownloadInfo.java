/*
 * A LitePal DataSupport row recording one thread's part of a multi-threaded download. The
 * constructor sets all nine fields at once; the empty constructor builds a row with no values.
 * Only six fields have getters: the download id, thread id, byte range, completed size and URL.
 * orgName, user_id and course_id are written but never read back here.
 */
package com.pelvolix.mlds.component.download.back;

import org.litepal.crud.DataSupport;

/**
 * 多线程下载中一个线程的记录：负责的字节范围[startPos, endPos]和已下载的长度
 */
public class MultiDownloadInfo extends DataSupport {
	private String orgName;
	private String user_id;
	private String downFile_id;
	private int threadId;
	private int startPos;
	private int endPos;
	private int compeleteSize;
	private String url;
	private String course_id;

	public MultiDownloadInfo() {
	}

	public MultiDownloadInfo(String orgName, String user_id, String downFile_id, int threadId, int startPos,
			int endPos, int compeleteSize, String url, String course_id) {
		this.orgName = orgName;
		this.user_id = user_id;
		this.downFile_id = downFile_id;
		this.threadId = threadId;
		this.startPos = startPos;
		this.endPos = endPos;
		this.compeleteSize = compeleteSize;
		this.url = url;
		this.course_id = course_id;
	}

	public String getDownFile_id() {
		return downFile_id;
	}

	public int getThreadId() {
		return threadId;
	}

	public int getStartPos() {
		return startPos;
	}

	public int getEndPos() {
		return endPos;
	}

	public int getCompeleteSize() {
		return compeleteSize;
	}

	public String getUrl() {
		return url;
	}
}
