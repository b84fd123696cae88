/*
 * Stores a search keyword record as a LitePal model. Its id, type, keyword, category and
 * cache-owner strings map to table columns and are saved or queried through DataSupport's
 * inherited methods.
 */
package com.pelvolix.mlds.business.search.bean;

import org.litepal.crud.DataSupport;

public class SearchKeyWord extends DataSupport {
	private String ids;
	private String type;
	private String keyword;
	private String category;
	/**
	 * Persisted like the other columns. Nothing in this class fills them, so callers must set them
	 * before saving.
	 */
	private String save_cache_user_id;
	private String save_cache_org;

	public String getIds() {
		return ids;
	}

	public void setIds(String ids) {
		this.ids = ids;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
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
