/*
 * Locally stored course chapter that extends LitePal's DataSupport. It carries the chapter's own
 * sections in itemlist, ordering by sortId, ids for the course, parent and itself, and two
 * selection and download flags. Every accessor is plain except getParent_id.
 */
package com.pelvolix.mlds.business.offline.bean;

import java.util.List;
import org.litepal.crud.DataSupport;

public class OfflineCourseChapterBean extends DataSupport {
	private List<OfflineCourseSectionBean> itemlist;
	private int sortId;
	private String parent_id;
	private String name;
	private String course_id;
	private String registerId;
	private String my_id;
	/**
	 * Both flags start false on a new instance.
	 */
	private boolean checked;
	private boolean hasDownload;
	private String scorm_type;
	private String orgName;
	private String user_id;

	public List<OfflineCourseSectionBean> getItemlist() {
		return itemlist;
	}

	public void setItemlist(List<OfflineCourseSectionBean> itemlist) {
		this.itemlist = itemlist;
	}

	public int getSortId() {
		return sortId;
	}

	public void setSortId(int sortId) {
		this.sortId = sortId;
	}

	public String getParent_id() {
		// Falls back to my_id when parent_id is null or empty: parent_id "" with my_id "c1"
		// returns "c1". So the getter can return something other than what setParent_id stored.
		return parent_id == null || parent_id.isEmpty() ? my_id : parent_id;
	}

	public void setParent_id(String parent_id) {
		this.parent_id = parent_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCourse_id() {
		return course_id;
	}

	public void setCourse_id(String course_id) {
		this.course_id = course_id;
	}

	public String getRegisterId() {
		return registerId;
	}

	public void setRegisterId(String registerId) {
		this.registerId = registerId;
	}

	public String getMy_id() {
		return my_id;
	}

	public void setMy_id(String my_id) {
		this.my_id = my_id;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public boolean isHasDownload() {
		return hasDownload;
	}

	public void setHasDownload(boolean hasDownload) {
		this.hasDownload = hasDownload;
	}

	public String getScorm_type() {
		return scorm_type;
	}

	public void setScorm_type(String scorm_type) {
		this.scorm_type = scorm_type;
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
}
