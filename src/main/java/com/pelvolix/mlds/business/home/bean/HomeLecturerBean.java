/*
 * LitePal model for one lecturer entry: my_id, sex, head_photo, name, org_name, biography and
 * level_name, all strings, saved and queried through DataSupport.
 */
package com.pelvolix.mlds.business.home.bean;

import org.litepal.crud.DataSupport;

public class HomeLecturerBean extends DataSupport {
	private String my_id;
	/**
	 * sex is free text; no value set is checked.
	 */
	private String sex;
	private String head_photo;
	private String name;
	private String org_name;
	/**
	 * Next to HomeLectureInfoBean, this model has my_id, biography and level_name where that one
	 * has brief and title, so mapping one onto the other needs field-by-field choices.
	 */
	private String biography;
	private String level_name;

	public String getMy_id() {
		return my_id;
	}

	public void setMy_id(String my_id) {
		this.my_id = my_id;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getHead_photo() {
		return head_photo;
	}

	public void setHead_photo(String head_photo) {
		this.head_photo = head_photo;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOrg_name() {
		return org_name;
	}

	public void setOrg_name(String org_name) {
		this.org_name = org_name;
	}

	public String getBiography() {
		return biography;
	}

	public void setBiography(String biography) {
		this.biography = biography;
	}

	public String getLevel_name() {
		return level_name;
	}

	public void setLevel_name(String level_name) {
		this.level_name = level_name;
	}
}
