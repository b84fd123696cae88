/*
 * Plain holder of three strings, name, description and head_photo, all null until set; it is
 * neither a DataSupport model nor Serializable.
 */
package com.pelvolix.mlds.business.live.bean;

public class GenseeTeacherBean {
	private String name;
	private String description;
	private String head_photo;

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

	public String getHead_photo() {
		return head_photo;
	}

	public void setHead_photo(String head_photo) {
		this.head_photo = head_photo;
	}
}
