/*
 * Holds one chapter: its id, type, name and the ordered list of sections under it.
 */
package com.pelvolix.mlds.business.path.bean;

import java.util.List;

public class PathCourseChapterBean {
	private String my_id;
	private String scorm_type;
	/**
	 * DetailDirItemAdapter reads this list's size and element 0 directly. It must be non-null and
	 * hold at least one section before display.
	 */
	private List<PathCourseSectionBean> itemlist;
	private String name;

	public String getMy_id() {
		return my_id;
	}

	public void setMy_id(String my_id) {
		this.my_id = my_id;
	}

	public String getScorm_type() {
		return scorm_type;
	}

	public void setScorm_type(String scorm_type) {
		this.scorm_type = scorm_type;
	}

	public List<PathCourseSectionBean> getItemlist() {
		return itemlist;
	}

	public void setItemlist(List<PathCourseSectionBean> itemlist) {
		this.itemlist = itemlist;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
