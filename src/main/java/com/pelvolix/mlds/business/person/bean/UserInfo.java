/*
 * Holds a user's profile: id, photo, name, organisation, job, mobile, email and description, all
 * as plain strings with no validation. It implements Serializable with a fixed version id of 1, so
 * every field takes part in Java serialization. The getters and setters pass values through
 * unchanged.
 */
package com.pelvolix.mlds.business.person.bean;

import java.io.Serializable;

public class UserInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String my_id;
	private String head_photo;
	private String name;
	private String org_name;
	private String job_name;
	/**
	 * Mobile and email are free-form strings; no format is checked here.
	 */
	private String mobile;
	private String email;
	private String description;

	public String getMy_id() {
		return my_id;
	}

	public void setMy_id(String my_id) {
		this.my_id = my_id;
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

	public String getJob_name() {
		return job_name;
	}

	public void setJob_name(String job_name) {
		this.job_name = job_name;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
