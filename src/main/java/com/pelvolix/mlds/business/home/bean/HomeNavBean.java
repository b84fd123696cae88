/*
 * LitePal model for one code and name pair; HomeRegionBean keeps a list of these in nav_list.
 */
package com.pelvolix.mlds.business.home.bean;

import org.litepal.crud.DataSupport;

public class HomeNavBean extends DataSupport {
	private String code;
	private String name;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
