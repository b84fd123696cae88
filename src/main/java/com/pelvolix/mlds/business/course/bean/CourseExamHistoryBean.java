/*
 * Records one exam attempt: its result id, answer time, status and score. It is Serializable so it
 * can sit inside CourseExamDetailBean's history list when that bean is serialized. All getters
 * return raw values, and the primitive score reads 0.0 when never set.
 */
package com.pelvolix.mlds.business.course.bean;

import java.io.Serializable;

/**
 * 课程考试历史详情
 *
 */
public class CourseExamHistoryBean implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private String result_id;
	private String answer_time;
	private String exam_status;
	private double score;
	public String getAnswer_time() {
		return answer_time;
	}
	public void setAnswer_time(String answer_time) {
		this.answer_time = answer_time;
	}
	public String getExam_status() {
		return exam_status;
	}
	public void setExam_status(String exam_status) {
		this.exam_status = exam_status;
	}
	public String getResult_id() {
		return result_id;
	}
	public void setResult_id(String result_id) {
		this.result_id = result_id;
	}
	public double getScore() {
		return score;
	}
	public void setScore(double score) {
		this.score = score;
	}
}
