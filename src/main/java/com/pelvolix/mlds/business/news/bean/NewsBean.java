/*
 * News item model that extends LitePal's DataSupport, so instances can be saved to and loaded from
 * the local database; LitePal maps the fields to columns.
 */
package com.pelvolix.mlds.business.news.bean;

import org.litepal.crud.DataSupport;

public class NewsBean extends DataSupport {
	private String name;
	private String description;
	private String publish_time;
	/**
	 * All eight fields are Strings, so browse_count and publish_time are stored and compared as
	 * text; in a text ordering "9" comes after "10".
	 */
	private String browse_count;
	private String cover;
	private String save_cache_user_id;
	private String save_cache_org;
	private String url;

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

	public String getPublish_time() {
		return publish_time;
	}

	public void setPublish_time(String publish_time) {
		this.publish_time = publish_time;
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

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
