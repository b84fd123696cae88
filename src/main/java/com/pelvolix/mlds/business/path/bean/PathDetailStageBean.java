/*
 * Holds one path stage, with its element list and an is_sort string. It is Serializable with a
 * fixed version id of 1.
 */
package com.pelvolix.mlds.business.path.bean;

import java.io.Serializable;
import java.util.List;

public class PathDetailStageBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<PathDetailBCourseBean> stage_list;
	/**
	 * Kept as a raw string; nothing in this class interprets it.
	 */
	private String is_sort;

	public List<PathDetailBCourseBean> getStage_list() {
		return stage_list;
	}

	public void setStage_list(List<PathDetailBCourseBean> stage_list) {
		this.stage_list = stage_list;
	}

	public String getIs_sort() {
		return is_sort;
	}

	public void setIs_sort(String is_sort) {
		this.is_sort = is_sort;
	}
}
