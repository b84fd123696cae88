/*
 * Serializable record of one praise, holding the user's name and user_id.
 */
package com.pelvolix.mlds.business.community.bean;

import java.io.Serializable;

public class PraiseBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private String user_id;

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
}
