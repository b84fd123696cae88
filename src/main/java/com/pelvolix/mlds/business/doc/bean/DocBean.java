/*
 * Describes one document entry as a LitePal model: extending DataSupport lets instances be saved
 * to and queried from the local SQLite database, with a column derived from each field. Most
 * values are kept as strings, browse_count included, while composite_avg_score is a float.
 */
package com.pelvolix.mlds.business.doc.bean;

import org.litepal.crud.DataSupport;

public class DocBean extends DataSupport {
	private String my_id;
	private String cate_type;
	private String indicate_status;
	/**
	 * save_cache_user_id and save_cache_org also appear under the same names in ExamBean, LiveBean
	 * and BannerBean; this class only stores whatever callers set.
	 */
	private String save_cache_user_id;
	private String save_cache_org;
	private String type;
	private String cover;
	private String name;
	private String description;
	/**
	 * A primitive float, so an unset score reads as 0.0 rather than null, and a stored 0.0 can't
	 * be told apart from a missing one.
	 */
	private float composite_avg_score;
	/**
	 * Kept as text, so any ordering on it compares characters: "9" sorts after "10" unless the
	 * value is parsed first.
	 */
	private String browse_count;

	public String getMy_id() {
		return my_id;
	}

	public void setMy_id(String my_id) {
		this.my_id = my_id;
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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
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

	public float getComposite_avg_score() {
		return composite_avg_score;
	}

	public void setComposite_avg_score(float composite_avg_score) {
		this.composite_avg_score = composite_avg_score;
	}

	public String getBrowse_count() {
		return browse_count;
	}

	public void setBrowse_count(String browse_count) {
		this.browse_count = browse_count;
	}
}
