/*
 * Holds one offline document record as a LitePal model, so its fields map to table columns and
 * instances are saved and loaded through DataSupport's inherited methods. It is a plain holder:
 * the getters and setters copy values in and out without validation or conversion.
 */
package com.pelvolix.mlds.business.offline.bean;

import org.litepal.crud.DataSupport;

public class OfflineDocInfoBean extends DataSupport {
	private String doc_id;
	private String fileName;
	private String titleName;
	private String orgName;
	private String user_id;
	/**
	 * Stored as an int, so it cannot hold a value above Integer.MAX_VALUE. It reads 0 until set.
	 */
	private int size;
	private String url;
	private String author;
	private String type;
	private String cover;
	/**
	 * This flag and selectDelete below both start false on a new instance and are persisted along
	 * with the other fields.
	 */
	private boolean realyDownload;
	private boolean selectDelete;

	public String getDoc_id() {
		return doc_id;
	}

	public void setDoc_id(String doc_id) {
		this.doc_id = doc_id;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getTitleName() {
		return titleName;
	}

	public void setTitleName(String titleName) {
		this.titleName = titleName;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public boolean isRealyDownload() {
		return realyDownload;
	}

	public void setRealyDownload(boolean realyDownload) {
		this.realyDownload = realyDownload;
	}

	public boolean isSelectDelete() {
		return selectDelete;
	}

	public void setSelectDelete(boolean selectDelete) {
		this.selectDelete = selectDelete;
	}
}
