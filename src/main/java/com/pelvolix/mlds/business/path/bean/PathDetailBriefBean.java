/*
 * Serializable summary shown for a path: name, target days, description, learner count, lecturer
 * name and release time, all kept as strings. Every getter except getPath_name maps values
 * StringUtils.isEmpty flags as empty to "", so text views can take them directly.
 */
package com.pelvolix.mlds.business.path.bean;

import com.pelvolix.mlds.common.utils.StringUtils;

import java.io.Serializable;

public class PathDetailBriefBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String path_name;
	/**
	 * Kept as text. A caller appending it to labels gets "" rather than the raw value when it is
	 * unset.
	 */
	private String target_day;
	private String description;
	private String study_person_num;
	private String name;// 讲师姓名
	private String release_time;// 发布时间

	public String getPath_name() {
		return path_name;
	}

	public void setPath_name(String path_name) {
		this.path_name = path_name;
	}

	public String getTarget_day() {
		return StringUtils.isEmpty(target_day) ? "" : target_day;
	}

	public void setTarget_day(String target_day) {
		this.target_day = target_day;
	}

	public String getStudy_person_num() {
		return StringUtils.isEmpty(study_person_num) ? "" : study_person_num;
	}

	public void setStudy_person_num(String study_person_num) {
		this.study_person_num = study_person_num;
	}

	public String getName() {
		return StringUtils.isEmpty(name) ? "" : name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRelease_time() {
		return StringUtils.isEmpty(release_time) ? "" : release_time;
	}

	public void setRelease_time(String release_time) {
		this.release_time = release_time;
	}

	public String getDescription() {
		return StringUtils.isEmpty(description) ? "" : description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

}
