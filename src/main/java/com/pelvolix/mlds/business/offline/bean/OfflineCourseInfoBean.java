/*
 * Holds one offline course record as a LitePal model. Extending DataSupport lets LitePal store
 * these fields as columns of a table and read them back into instances through the inherited save
 * and query methods. Every field is read and written only through the plain getters and setters
 * below, with no checks or conversion.
 */
package com.pelvolix.mlds.business.offline.bean;

import org.litepal.crud.DataSupport;

public class OfflineCourseInfoBean extends DataSupport {
	private String course_id;
	private String name;
	/**
	 * Defaults to false on a new instance, and is persisted with the row like the other fields.
	 */
	private boolean selectDelete;
	private String course_encriptName;
	private String orgName;
	private String user_id;
	private String registerId;
	private String cover_url;
	private String description;
	/**
	 * Starts at 0 when unset. The setter accepts any int, so no range is enforced here.
	 */
	private int progress;

	public String getCourse_id() {
		return course_id;
	}

	public void setCourse_id(String course_id) {
		this.course_id = course_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isSelectDelete() {
		return selectDelete;
	}

	public void setSelectDelete(boolean selectDelete) {
		this.selectDelete = selectDelete;
	}

	public String getCourse_encriptName() {
		return course_encriptName;
	}

	public void setCourse_encriptName(String course_encriptName) {
		this.course_encriptName = course_encriptName;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getRegisterId() {
		return registerId;
	}

	public void setRegisterId(String registerId) {
		this.registerId = registerId;
	}

	public String getCover_url() {
		return cover_url;
	}

	public void setCover_url(String cover_url) {
		this.cover_url = cover_url;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}
}
