/*
 * Plain holder for one search result's id, name, description, cover and content. All are strings
 * passed through unchanged by the getters and setters.
 */
package com.pelvolix.mlds.business.search.bean;

public class SearchTypeBean {
	private String my_id;
	private String name;
	private String description;
	private String cover;
	/**
	 * No length limit or trimming is applied to content.
	 */
	private String content;

	public String getMy_id() {
		return my_id;
	}

	public void setMy_id(String my_id) {
		this.my_id = my_id;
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

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
