/*
 * Serializable holder of six strings for one lecturer entry: brief, name, title, org_name, sex and
 * head_photo. Unlike HomeLecturerBean it does not extend DataSupport, so LitePal can't save it
 * directly.
 */
package com.pelvolix.mlds.business.home.bean;

import java.io.Serializable;

public class HomeLectureInfoBean implements Serializable {
	/**
	 * A fixed UID keeps serialized forms readable across compatible field changes.
	 */
	private static final long serialVersionUID = 1L;
	private String brief;
	private String name;
	private String title;
	private String org_name;
	private String sex;
	private String head_photo;

	public String getBrief() {
		return brief;
	}

	public void setBrief(String brief) {
		this.brief = brief;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getOrg_name() {
		return org_name;
	}

	public void setOrg_name(String org_name) {
		this.org_name = org_name;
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
}
