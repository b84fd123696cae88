/*
 * Serializable result describing the user's identity in a community, together with that
 * community's type, company flag, name, cover, description, status, creation time and application
 * status.
 */
package com.pelvolix.mlds.business.community.bean;

import java.io.Serializable;

public class JudgeIdentityBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * All values, including the flags and statuses, are raw strings; nothing here maps them to
	 * meanings or checks them.
	 */
	private String identity;
	private String is_company;
	private String community_type;
	/**
	 * apply_status and status are separate fields, and neither is derived from the other.
	 */
	private String apply_status;
	private String my_id;
	private String create_time;
	private String name;
	private String cover;
	private String description;
	private String status;

	public String getIdentity() {
		return identity;
	}

	public void setIdentity(String identity) {
		this.identity = identity;
	}

	public String getIs_company() {
		return is_company;
	}

	public void setIs_company(String is_company) {
		this.is_company = is_company;
	}

	public String getCommunity_type() {
		return community_type;
	}

	public void setCommunity_type(String community_type) {
		this.community_type = community_type;
	}

	public String getApply_status() {
		return apply_status;
	}

	public void setApply_status(String apply_status) {
		this.apply_status = apply_status;
	}

	public String getMy_id() {
		return my_id;
	}

	public void setMy_id(String my_id) {
		this.my_id = my_id;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
