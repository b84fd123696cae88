/*
 * LitePal model for one topic entry with seven string fields, my_id, cover, description, title,
 * course_count, doc_count and browse_count, persisted through DataSupport.
 */
package com.pelvolix.mlds.business.home.bean;

import org.litepal.crud.DataSupport;

public class HomeTopicBean extends DataSupport {
	private String my_id;
	private String cover;
	private String description;
	private String title;
	/**
	 * The three counts are strings, so joining course_count "3" and doc_count "4" with + gives
	 * "34"; parse them first to get 7.
	 */
	private String course_count;
	private String doc_count;
	private String browse_count;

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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCourse_count() {
		return course_count;
	}

	public void setCourse_count(String course_count) {
		this.course_count = course_count;
	}

	public String getDoc_count() {
		return doc_count;
	}

	public void setDoc_count(String doc_count) {
		this.doc_count = doc_count;
	}

	public String getBrowse_count() {
		return browse_count;
	}

	public void setBrowse_count(String browse_count) {
		this.browse_count = browse_count;
	}
}
