/*
 * Serializable holder for one section of a course in a study path. It keeps the section id and
 * title, the start mode, and the launch data a LMS player needs: the parameter string, the launch
 * value, the bookmark location and the learner status. The four launch-related getters return ""
 * for anything StringUtils.isEmpty reports as empty. Id, title and type come back exactly as
 * stored.
 */
package com.pelvolix.mlds.business.path.bean;

import com.pelvolix.mlds.common.utils.StringUtils;

import java.io.Serializable;

/**
 * 学习路径中课程的详细数据
 */
public class PathCourseSectionBean implements Serializable {
	/**
	 * Set explicitly so Java serialization does not derive the id from the class shape. Change it
	 * only when older serialized forms must be rejected.
	 */
	private static final long serialVersionUID = 1L;

	private String scorm_item_id;// 章节id
	private String scorm_item_title;// 章节名

	private String type;// 0-从头开始 1-继续
	private String param_string;// lms专需参数
	private String launch;
	private String lesson_location;// 课程位置Bookmark（lms相关）
	private String lesson_status;// 课件当前学员状态

	public String getScorm_item_id() {
		return scorm_item_id;
	}

	public void setScorm_item_id(String scorm_item_id) {
		this.scorm_item_id = scorm_item_id;
	}

	public String getScorm_item_title() {
		return scorm_item_title;
	}

	public void setScorm_item_title(String scorm_item_title) {
		this.scorm_item_title = scorm_item_title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getParam_string() {
		return StringUtils.isEmpty(param_string) ? "" : param_string;
	}

	public void setParam_string(String param_string) {
		this.param_string = param_string;
	}

	public String getLaunch() {
		return StringUtils.isEmpty(launch) ? "" : launch;
	}

	public void setLaunch(String launch) {
		this.launch = launch;
	}

	public String getLesson_location() {
		return StringUtils.isEmpty(lesson_location) ? "" : lesson_location;
	}

	public void setLesson_location(String lesson_location) {
		this.lesson_location = lesson_location;
	}

	public String getLesson_status() {
		return StringUtils.isEmpty(lesson_status) ? "" : lesson_status;
	}

	public void setLesson_status(String lesson_status) {
		this.lesson_status = lesson_status;
	}

}
