/*
 * LitePal model holding my_id, image_path, name and description for one entry, all strings, with
 * local save and query inherited from DataSupport.
 */
package com.pelvolix.mlds.business.home.bean;

import org.litepal.crud.DataSupport;

public class HomeTrainBean extends DataSupport {
	private String my_id;
	/**
	 * image_path is stored as given; nothing here checks it.
	 */
	private String image_path;
	private String name;
	private String description;

	public String getMy_id() {
		return my_id;
	}

	public void setMy_id(String my_id) {
		this.my_id = my_id;
	}

	public String getImage_path() {
		return image_path;
	}

	public void setImage_path(String image_path) {
		this.image_path = image_path;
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
