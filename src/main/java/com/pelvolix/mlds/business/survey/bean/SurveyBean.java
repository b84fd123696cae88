/*
 * Stores one survey record as a LitePal model: the fields map to table columns, and saving,
 * querying and deleting come from the inherited DataSupport methods. Every field, times included,
 * is a String, so nothing here parses or checks a value.
 */
package com.pelvolix.mlds.business.survey.bean;

import org.litepal.crud.DataSupport;

public class SurveyBean extends DataSupport {
	private String image_path;
	private String name;
	private String paper_goal;
	/**
	 * Begin and end times are kept as strings, so comparing or ordering them needs parsing by the
	 * caller. Nothing here keeps the end after the begin.
	 */
	private String begin_time;
	private String end_time;
	private String create_user_name;
	private String paper_url;
	private String my_id;
	private String description;
	/**
	 * Type and status are free strings with no fixed set of values enforced here.
	 */
	private String cate_type;
	private String indicate_status;
	/**
	 * These two columns are ordinary strings persisted with the row. The class never sets them
	 * itself, so they stay null unless the caller does.
	 */
	private String save_cache_user_id;
	private String save_cache_org;

	public String getImage_path() {
		return image_path;
	}

	public void setImage_path(String image_path) {
		this.image_path = image_path;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPaper_goal() {
		return paper_goal;
	}

	public void setPaper_goal(String paper_goal) {
		this.paper_goal = paper_goal;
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

	public String getPaper_url() {
		return paper_url;
	}

	public void setPaper_url(String paper_url) {
		this.paper_url = paper_url;
	}

	public String getMy_id() {
		return my_id;
	}

	public void setMy_id(String my_id) {
		this.my_id = my_id;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getCate_type() {
		return cate_type;
	}

	public void setCate_type(String cate_type) {
		this.cate_type = cate_type;
	}

	public String getIndicate_status() {
		return indicate_status;
	}

	public void setIndicate_status(String indicate_status) {
		this.indicate_status = indicate_status;
	}

	public String getSave_cache_user_id() {
		return save_cache_user_id;
	}

	public void setSave_cache_user_id(String save_cache_user_id) {
		this.save_cache_user_id = save_cache_user_id;
	}

	public String getSave_cache_org() {
		return save_cache_org;
	}

	public void setSave_cache_org(String save_cache_org) {
		this.save_cache_org = save_cache_org;
	}
}
