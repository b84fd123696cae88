/*
 * Stores an organization's name and murl through LitePal's DataSupport, with plain getters and
 * setters only.
 */
package com.pelvolix.mlds.business.main.bean;

import org.litepal.crud.DataSupport;

public class OrgBean extends DataSupport {
	private String name;
	private String murl;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMurl() {
		return murl;
	}

	public void setMurl(String murl) {
		this.murl = murl;
	}
}
