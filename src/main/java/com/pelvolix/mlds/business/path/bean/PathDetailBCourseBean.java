/*
 * Serializable record of one node on a path, which is a course or an exam as elements_type tells,
 * with its status, completion rate and, for courses, the client type. Most getters turn anything
 * StringUtils.isEmpty flags as empty into "", so callers can compare strings without null checks.
 * getElement_id and getExam_id return the raw field.
 */
package com.pelvolix.mlds.business.path.bean;

import com.pelvolix.mlds.common.utils.StringUtils;

import java.io.Serializable;

public class PathDetailBCourseBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String element_id;// 节点id
	private String element_name;// 节点名
	private String lesson_status;// 课程状态（completed——完成，incomplete——未完成）
	private String completedRate;// 完成率

	private String elements_type;// 节点类型（1-课程 2-考试）
	/**
	 * The meaning of this value depends on elements_type, so read the two together. The getter
	 * returns "" when it is unset.
	 */
	private String type;// 如果节点为课程，该值从path/attendCourse获取；如果考试，该值从path/'attendExam获取
	/**
	 * Unlike the other exam fields, this is returned as stored, without the empty-string mapping.
	 */
	private String exam_id;
	private String exam_status;// 考试状态
	private String client_type;// 指定课程的客户端类型（如果节点为课程时存在这个值，值参照枚举客户端类型）

	/**
	 * Kept as a string. Callers that parse it as a number must handle the "" this getter returns
	 * when it is unset.
	 */
	public String getCompletedRate() {
		return StringUtils.isEmpty(completedRate) ? "" : completedRate;
	}

	public void setCompletedRate(String completedRate) {
		this.completedRate = completedRate;
	}

	public String getElement_id() {
		return element_id;
	}

	public void setElement_id(String element_id) {
		this.element_id = element_id;
	}

	public String getElement_name() {
		return StringUtils.isEmpty(element_name) ? "" : element_name;
	}

	public void setElement_name(String element_name) {
		this.element_name = element_name;
	}

	public String getLesson_status() {
		return StringUtils.isEmpty(lesson_status) ? "" : lesson_status;
	}

	public void setLesson_status(String lesson_status) {
		this.lesson_status = lesson_status;
	}

	public String getElements_type() {
		return StringUtils.isEmpty(elements_type) ? "" : elements_type;
	}

	public void setElements_type(String elements_type) {
		this.elements_type = elements_type;
	}

	public String getType() {
		return StringUtils.isEmpty(type) ? "" : type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getExam_id() {
		return exam_id;
	}

	public void setExam_id(String exam_id) {
		this.exam_id = exam_id;
	}

	public String getExam_status() {
		return StringUtils.isEmpty(exam_status) ? "" : exam_status;
	}

	public void setExam_status(String exam_status) {
		this.exam_status = exam_status;
	}

	public String getClient_type() {
		return StringUtils.isEmpty(client_type) ? "" : client_type;
	}

	public void setClient_type(String client_type) {
		this.client_type = client_type;
	}

}
