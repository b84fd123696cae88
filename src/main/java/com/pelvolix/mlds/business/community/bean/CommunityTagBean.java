/*
 * Tag with my_id and name, built empty or with both values at once.
 */
package com.pelvolix.mlds.business.community.bean;

public class CommunityTagBean {
	private String name;
	private String my_id;

	public CommunityTagBean() {
	}

	/**
	 * The id comes first and the name second, so swapping the arguments silently stores them in
	 * the wrong fields.
	 */
	public CommunityTagBean(String my_id, String name) {
		this.my_id = my_id;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMy_id() {
		return my_id;
	}

	public void setMy_id(String my_id) {
		this.my_id = my_id;
	}
}
