/*
 * Holds one user's account, profile and session fields. As a DataSupport subclass it can be saved
 * to the local database through LitePal and loaded back, and Serializable lets the same object be
 * passed between screens whole. Every field is a String except unread_count, which is an int.
 * There is no validation or derived state; each value is exactly what its setter or the loader put
 * in.
 */
package com.pelvolix.mlds.common.base.bean;

import java.io.Serializable;
import org.litepal.crud.DataSupport;

public class UserBean extends DataSupport implements Serializable {
	/**
	 * Kept at 1L, so adding fields leaves older serialized copies readable, with the new fields
	 * null.
	 */
	private static final long serialVersionUID = 1L;
	private String description;
	private String name;
	private String org_name;
	private String skin_name;
	/**
	 * unread_count is an int, so a user loaded without it reads 0, while the string fields read
	 * null.
	 */
	private int unread_count;
	private String login_org;
	private String my_id;
	private String skin_url;
	private String login_id;
	private String password;
	private String head_photo;
	private String login_name;
	/**
	 * progress_length and total_playtime are strings; any arithmetic on them needs a null check
	 * and parsing first.
	 */
	private String progress_length;
	private String total_playtime;
	private String referer;
	private String sid;
	/**
	 * company_id, like the other fields, has no default and stays null until a setter or a loader
	 * fills it.
	 */
	private String company_id;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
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

	public String getSkin_name() {
		return skin_name;
	}

	public void setSkin_name(String skin_name) {
		this.skin_name = skin_name;
	}

	public int getUnread_count() {
		return unread_count;
	}

	public void setUnread_count(int unread_count) {
		this.unread_count = unread_count;
	}

	public String getLogin_org() {
		return login_org;
	}

	public void setLogin_org(String login_org) {
		this.login_org = login_org;
	}

	public String getMy_id() {
		return my_id;
	}

	public void setMy_id(String my_id) {
		this.my_id = my_id;
	}

	public String getSkin_url() {
		return skin_url;
	}

	public void setSkin_url(String skin_url) {
		this.skin_url = skin_url;
	}

	public String getLogin_id() {
		return login_id;
	}

	public void setLogin_id(String login_id) {
		this.login_id = login_id;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getHead_photo() {
		return head_photo;
	}

	public void setHead_photo(String head_photo) {
		this.head_photo = head_photo;
	}

	public String getLogin_name() {
		return login_name;
	}

	public void setLogin_name(String login_name) {
		this.login_name = login_name;
	}

	public String getProgress_length() {
		return progress_length;
	}

	public void setProgress_length(String progress_length) {
		this.progress_length = progress_length;
	}

	public String getTotal_playtime() {
		return total_playtime;
	}

	public void setTotal_playtime(String total_playtime) {
		this.total_playtime = total_playtime;
	}

	public String getReferer() {
		return referer;
	}

	public void setReferer(String referer) {
		this.referer = referer;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getCompany_id() {
		return company_id;
	}

	public void setCompany_id(String company_id) {
		this.company_id = company_id;
	}
}
