/*
 * Community member entry read by AllMemberAdapter: talent and permission values for the badge,
 * head photo, name, user and record ids, plus a selected flag.
 */
package com.pelvolix.mlds.business.community.bean;

public class SchoolmateBean {
	/**
	 * A UI-side flag that defaults to false.
	 */
	private boolean selected;
	/**
	 * A string, not a boolean, and it is passed on as-is to the badge logic.
	 */
	private String is_talent;
	private String permission;
	private String head_photo;
	private String name;
	private String user_id;
	private String my_id;

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getIs_talent() {
		return is_talent;
	}

	public void setIs_talent(String is_talent) {
		this.is_talent = is_talent;
	}

	public String getPermission() {
		return permission;
	}

	public void setPermission(String permission) {
		this.permission = permission;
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

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getMy_id() {
		return my_id;
	}

	public void setMy_id(String my_id) {
		this.my_id = my_id;
	}
}
