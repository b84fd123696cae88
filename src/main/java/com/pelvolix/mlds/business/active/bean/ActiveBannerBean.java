/*
 * Holds one activity banner entry as plain strings: name, type, begin and end time, cover and
 * my_id, read and written only through getters and setters.
 */
package com.pelvolix.mlds.business.active.bean;

public class ActiveBannerBean {
	private String name;
	private String type;
	/**
	 * Times are kept as text; nothing here parses or checks them, so any ordering or date logic
	 * must parse them first.
	 */
	private String begin_time;
	private String end_time;
	private String cover;
	private String my_id;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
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

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getMy_id() {
		return my_id;
	}

	public void setMy_id(String my_id) {
		this.my_id = my_id;
	}
}
