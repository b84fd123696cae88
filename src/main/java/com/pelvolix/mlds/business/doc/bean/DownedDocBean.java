/*
 * LitePal model for a document record, kept in the local database through DataSupport: author,
 * type, titleName, fileName, url and doc_id are strings and size is an int.
 */
package com.pelvolix.mlds.business.doc.bean;

import org.litepal.crud.DataSupport;

public class DownedDocBean extends DataSupport {
	private String author;
	private String type;
	private String titleName;
	private String fileName;
	/**
	 * An int, so 0 is both the default and a valid value, and the largest value it can hold is
	 * 2,147,483,647.
	 */
	private int size;
	private String url;
	private String doc_id;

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

	public String getTitleName() {
		return titleName;
	}

	public void setTitleName(String titleName) {
		this.titleName = titleName;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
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

	public String getDoc_id() {
		return doc_id;
	}

	public void setDoc_id(String doc_id) {
		this.doc_id = doc_id;
	}
}
