/*
 * Plain holder for a learning path's cover, name, description, target day, type and id. All are
 * kept as strings with no parsing or validation.
 */
package com.pelvolix.mlds.business.path.bean;

public class PathBean {
	private String cover;
	private String name;
	private String description;
	/**
	 * Kept as a String, so any numeric use must parse it first.
	 */
	private String target_day;
	private String type;
	private String my_id;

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

	public String getTarget_day() {
		return target_day;
	}

	public void setTarget_day(String target_day) {
		this.target_day = target_day;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getMy_id() {
		return my_id;
	}

	public void setMy_id(String my_id) {
		this.my_id = my_id;
	}
}
