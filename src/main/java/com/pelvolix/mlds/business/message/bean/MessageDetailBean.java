/*
 * Serializable holder for one message's title, sender name, send time, content and business
 * fields, all Strings with plain accessors.
 */
package com.pelvolix.mlds.business.message.bean;

import java.io.Serializable;

public class MessageDetailBean implements Serializable {
	/**
	 * Fixed so that serialized instances stay readable while the field layout stays compatible;
	 * changing it makes earlier serialized copies fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private String title;
	private String name;
	private String send_time;
	private String content;
	private String business_id;
	private String business_type;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSend_time() {
		return send_time;
	}

	public void setSend_time(String send_time) {
		this.send_time = send_time;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getBusiness_id() {
		return business_id;
	}

	public void setBusiness_id(String business_id) {
		this.business_id = business_id;
	}

	public String getBusiness_type() {
		return business_type;
	}

	public void setBusiness_type(String business_type) {
		this.business_type = business_type;
	}
}
