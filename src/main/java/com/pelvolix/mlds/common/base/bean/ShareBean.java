/*
 * Gathers the fields of one share request into a Serializable object so it can be handed between
 * screens whole; it only stores values.
 */
package com.pelvolix.mlds.common.base.bean;

import java.io.Serializable;

public class ShareBean implements Serializable {
	/**
	 * Held at 1L so adding fields does not stop older serialized copies from loading.
	 */
	private static final long serialVersionUID = 1L;
	private String shareType;
	private String title;
	private String bd_text;
	private String bd_pic;
	private String id;
	private String url;
	/**
	 * resource is the only int field, so it reads 0 when never set, while every other field reads
	 * null.
	 */
	private int resource;
	private String typeName;
	/**
	 * shareQuestionTitle is separate from title, so one object can carry both.
	 */
	private String shareQuestionTitle;

	public String getShareType() {
		return shareType;
	}

	public void setShareType(String shareType) {
		this.shareType = shareType;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getBd_text() {
		return bd_text;
	}

	public void setBd_text(String bd_text) {
		this.bd_text = bd_text;
	}

	public String getBd_pic() {
		return bd_pic;
	}

	public void setBd_pic(String bd_pic) {
		this.bd_pic = bd_pic;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getResource() {
		return resource;
	}

	public void setResource(int resource) {
		this.resource = resource;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getShareQuestionTitle() {
		return shareQuestionTitle;
	}

	public void setShareQuestionTitle(String shareQuestionTitle) {
		this.shareQuestionTitle = shareQuestionTitle;
	}
}
