/*
 * Holds one survey's details as plain strings, read and written through getters and setters, and
 * can be copied with clone(). Being Serializable, a whole instance can be put into an Intent extra
 * or a Bundle.
 */
package com.pelvolix.mlds.business.survey.bean;

import java.io.Serializable;

public class SurveyDetailBean implements Serializable, Cloneable {
	/**
	 * Fixed at 1L, so adding or removing fields keeps older serialized copies readable, with
	 * missing fields coming back null.
	 */
	private static final long serialVersionUID = 1L;
	private String my_id;
	private String cover;
	private String name;
	/**
	 * begin_time and end_time are kept as text; any date parsing or comparison is left to the
	 * caller.
	 */
	private String begin_time;
	private String end_time;
	private String create_user_name;
	private String description;
	private String status;
	private String paper_url;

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

	public String getCreate_user_name() {
		return create_user_name;
	}

	public void setCreate_user_name(String create_user_name) {
		this.create_user_name = create_user_name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getPaper_url() {
		return paper_url;
	}

	public void setPaper_url(String paper_url) {
		this.paper_url = paper_url;
	}

	/**
	 * Returns Object.clone()'s shallow copy. Every field is an immutable String, so changing the
	 * copy through its setters never touches the original. The class implements Cloneable, so this
	 * class's own call never reaches the catch branch that returns null.
	 */
	@Override
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}
}
