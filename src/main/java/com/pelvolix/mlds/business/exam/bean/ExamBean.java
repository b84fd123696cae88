/*
 * LitePal model for one exam entry; extending DataSupport gives it local save and query, with each
 * field becoming a column. Every field is a String, times and score included, so begin_time,
 * end_time, test_time and score are stored exactly as received and any parsing or comparison
 * happens in callers.
 */
package com.pelvolix.mlds.business.exam.bean;

import org.litepal.crud.DataSupport;

public class ExamBean extends DataSupport {
	private String cover;
	private String name;
	/**
	 * exam_status and status are two separate strings; nothing in this class links them, so
	 * setting one leaves the other untouched.
	 */
	private String exam_status;
	private String status;
	/**
	 * score stays text, so comparing two scores as strings puts "100" before "95"; convert to a
	 * number before any numeric check.
	 */
	private String score;
	private String begin_time;
	private String end_time;
	private String test_time;
	private String my_id;
	private String cate_type;
	private String indicate_status;
	/**
	 * These two fields are only stored here; nothing in the class fills them, so an exam built
	 * without them keeps null in both.
	 */
	private String save_cache_user_id;
	private String save_cache_org;

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getExam_status() {
		return exam_status;
	}

	public void setExam_status(String exam_status) {
		this.exam_status = exam_status;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getBegin_time() {
		return begin_time;
	}

	public void setBegin_time(String begin_time) {
		this.begin_time = begin_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public String getTest_time() {
		return test_time;
	}

	public void setTest_time(String test_time) {
		this.test_time = test_time;
	}

	public String getMy_id() {
		return my_id;
	}

	public void setMy_id(String my_id) {
		this.my_id = my_id;
	}

	public String getCate_type() {
		return cate_type;
	}

	public void setCate_type(String cate_type) {
		this.cate_type = cate_type;
	}

	public String getIndicate_status() {
		return indicate_status;
	}

	public void setIndicate_status(String indicate_status) {
		this.indicate_status = indicate_status;
	}

	public String getSave_cache_user_id() {
		return save_cache_user_id;
	}

	public void setSave_cache_user_id(String save_cache_user_id) {
		this.save_cache_user_id = save_cache_user_id;
	}

	public String getSave_cache_org() {
		return save_cache_org;
	}

	public void setSave_cache_org(String save_cache_org) {
		this.save_cache_org = save_cache_org;
	}
}
