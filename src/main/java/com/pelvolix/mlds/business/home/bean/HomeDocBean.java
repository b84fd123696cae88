/*
 * LitePal model holding five strings for one document entry, my_id, type, cover, name and
 * description, with local persistence from DataSupport.
 */
package com.pelvolix.mlds.business.home.bean;

import org.litepal.crud.DataSupport;

public class HomeDocBean extends DataSupport {
	private String my_id;
	/**
	 * type is free text; nothing here limits it to a fixed set of values.
	 */
	private String type;
	private String cover;
	private String name;
	private String description;

	public String getMy_id() {
		return my_id;
	}

	public void setMy_id(String my_id) {
		this.my_id = my_id;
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
}
