/*
 * Holds one row of the activity list as plain strings, with the same fields as the banner entry
 * plus person_count.
 */
package com.pelvolix.mlds.business.active.bean;

public class ActiveListBean {
	private String my_id;
	private String type;
	private String name;
	private String begin_time;
	private String end_time;
	/**
	 * The count is stored as a string, so numeric use needs parsing, which fails on null or on
	 * text that is not a number.
	 */
	private String person_count;
	private String cover;

	public String getMy_id() {
		return my_id;
	}

	public void setMy_id(String my_id) {
		this.my_id = my_id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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

	public String getPerson_count() {
		return person_count;
	}

	public void setPerson_count(String person_count) {
		this.person_count = person_count;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}
}
