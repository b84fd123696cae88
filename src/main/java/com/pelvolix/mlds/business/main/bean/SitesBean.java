/*
 * Holds one murl string with a getter and setter.
 */
package com.pelvolix.mlds.business.main.bean;

public class SitesBean {
	private String murl;

	public String getMurl() {
		return murl;
	}

	public void setMurl(String murl) {
		this.murl = murl;
	}
}
