/*
 * Serializable detail record of one entry whose fields are all strings: status, is_joined, my_id,
 * cover, name, description, begin_time and end_time. Because String is serializable, the whole
 * object goes through Java serialization with no extra handling.
 */
package com.pelvolix.mlds.business.exam.bean;

import java.io.Serializable;

public class SimuExamDetailBean implements Serializable {
	/**
	 * Fixed at 1L, so adding a field still reads older serialized instances with the new field
	 * left null, while changing this number makes those instances fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private String status;
	/**
	 * is_joined is a String rather than a boolean, so callers compare its text and must handle
	 * null and unexpected values themselves.
	 */
	private String is_joined;
	private String my_id;
	private String cover;
	private String name;
	private String description;
	private String begin_time;
	private String end_time;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getIs_joined() {
		return is_joined;
	}

	public void setIs_joined(String is_joined) {
		this.is_joined = is_joined;
	}

	public String getMy_id() {
		return my_id;
	}

	public void setMy_id(String my_id) {
		this.my_id = my_id;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getBegin_time() {
		return begin_time;
	}

	public void setBegin_time(String begin_time) {
		this.begin_time = begin_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}
}
