/*
 * LitePal model for one banner: image, type, url, app_content and title, plus save_cache_org and
 * save_cache_user_id, all strings kept in the local database through DataSupport.
 */
package com.pelvolix.mlds.business.home.bean;

import org.litepal.crud.DataSupport;

/**
 * Elements of HomeLoadLayoutBean's banner_list are of this type.
 */
public class BannerBean extends DataSupport {
	/**
	 * Both cache fields are set only by callers; nothing here fills them, so a banner built
	 * without them keeps null in each.
	 */
	private String save_cache_org;
	private String save_cache_user_id;
	private String image;
	private String type;
	private String url;
	private String app_content;
	private String title;

	public String getSave_cache_org() {
		return save_cache_org;
	}

	public void setSave_cache_org(String save_cache_org) {
		this.save_cache_org = save_cache_org;
	}

	public String getSave_cache_user_id() {
		return save_cache_user_id;
	}

	public void setSave_cache_user_id(String save_cache_user_id) {
		this.save_cache_user_id = save_cache_user_id;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getApp_content() {
		return app_content;
	}

	public void setApp_content(String app_content) {
		this.app_content = app_content;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
