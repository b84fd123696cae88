/*
 * Carries the basic details of one course. Getters substitute defaults for empty fields: name
 * becomes the common_pause_no string, cover_url becomes "", exam_status "4" and client_type "2",
 * and description goes through StringUtils.isEmptyDesc. The remaining fields, including the int
 * status and progress values, are returned as stored.
 */
package com.pelvolix.mlds.business.course.bean;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;

/**
 * 课程详情基本信息
 *
 */
public class CourseDetailBean {
	private String		course_id;
	/**
	 * Int fields such as this and completed_rate read 0 when never set.
	 */
	private int			apply_status;	//报名状态
	private String		name;			//课程名
	private int			completed_rate;	//课程完成进度
	private String		cover_url;		//封面url
	private String		description;	//课程说明
	private String		is_scored;		//课程评分状态
	private String		exam_status;	//考试状态，为空时视为 4
	private String		is_favourited;	//是否收藏课程
	private String		can_abandon;    //是否可放弃课程
	private String      register_id;
	private String      exam_id;        //考试id
	private String		client_type;	//考试客户端类型，为空时视为 2
	
	public String getCourse_id() {
		return course_id;
	}
	public void setCourse_id(String course_id) {
		this.course_id = course_id;
	}
	public int getApply_status() {
		return apply_status;
	}
	public void setApply_status(int apply_status) {
		this.apply_status = apply_status;
	}
	public String getName() {
		return StringUtils.isEmpty(name)?ResourceUtils.getString(R.string.common_pause_no):name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getCompleted_rate() {
		return completed_rate;
	}
	public void setCompleted_rate(int completed_rate) {
		this.completed_rate = completed_rate;
	}
	public String getCover_url() {
		// An empty URL is returned as "", so callers always get a non-null string.
		return StringUtils.isEmpty(cover_url)?"":cover_url;
	}
	public void setCover_url(String cover_url) {
		this.cover_url = cover_url;
	}
	public String getDescription() {
		return StringUtils.isEmptyDesc(description);
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getIs_scored() {
		// is_scored, is_favourited, can_abandon, register_id and exam_id are returned raw and may
		// be null.
		return is_scored;
	}
	public void setIs_scored(String is_scored) {
		this.is_scored = is_scored;
	}
	public String getExam_status() {
		return StringUtils.isEmpty(exam_status)?"4":exam_status;
	}
	public void setExam_status(String exam_status) {
		this.exam_status = exam_status;
	}
	public String getIs_favourited() {
		return is_favourited;
	}
	public void setIs_favourited(String is_favourited) {
		this.is_favourited = is_favourited;
	}
	public String getCan_abandon() {
		return can_abandon;
	}
	public void setCan_abandon(String can_abandon) {
		this.can_abandon = can_abandon;
	}
	public String getRegister_id() {
		return register_id;
	}
	public void setRegister_id(String register_id) {
		this.register_id = register_id;
	}
	public String getExam_id() {
		return exam_id;
	}
	public void setExam_id(String exam_id) {
		this.exam_id = exam_id;
	}
	public String getClient_type() {
		return StringUtils.isEmpty(client_type) ? "2" : client_type;
	}
	public void setClient_type(String client_type) {
		this.client_type = client_type;
	}
}
