/*
 * Describes one topic as string fields. Extending LitePal's DataSupport lets it be saved to and
 * queried from the local database, and Serializable lets a whole instance travel between screens.
 * Counts and status arrive as strings, so callers must parse them before doing arithmetic.
 */
package com.pelvolix.mlds.business.topic.bean;

import java.io.Serializable;
import org.litepal.crud.DataSupport;

public class TopicBean extends DataSupport implements Serializable {
	/**
	 * Kept at 1L so field changes do not stop older serialized copies from loading.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * cate_type, indicate_status, save_cache_user_id and save_cache_org also appear, with the same
	 * names, in TrainClassBean, so both tables can be filtered on the same column names.
	 */
	private String cate_type;
	private String indicate_status;
	private String save_cache_user_id;
	private String save_cache_org;
	private String my_id;
	private String title;
	private String description;
	/**
	 * course_count, doc_count and browse_count are strings. An unset value is null rather than 0,
	 * so check for null before Integer.parseInt, which throws on it.
	 */
	private String course_count;
	private String doc_count;
	private String browse_count;
	private String cover;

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

	public String getMy_id() {
		return my_id;
	}

	public void setMy_id(String my_id) {
		this.my_id = my_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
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

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}
}
