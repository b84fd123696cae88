/*
 * Stores an organization entry with name, murl, id and a long createTime in the local database
 * through LitePal's DataSupport. It has only getters and setters, with no ordering or validation
 * logic.
 */
package com.pelvolix.mlds.business.main.bean;

import org.litepal.crud.DataSupport;

public class HistoryOrgBean extends DataSupport {
	private long createTime;
	private String name;
	private long id;
	private String murl;

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getMurl() {
		return murl;
	}

	public void setMurl(String murl) {
		this.murl = murl;
	}
}
