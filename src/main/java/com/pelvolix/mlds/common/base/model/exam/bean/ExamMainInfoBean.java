/*
 * Basic exam info held as plain fields: exam and paper ids, name, total duration, and a result
 * display style. exam_time and surplusTime are ints with no unit stated here, so whoever fills and
 * compares them has to use one unit consistently.
 */
package com.pelvolix.mlds.common.base.model.exam.bean;

public class ExamMainInfoBean {

	/**
	 * 考试ID
	 */
	private String exam_id;
	/**
	 * 试卷ID
	 */
	private String paper_id;

	/**
	 * 考试名称
	 */
	private String exam_name;

	/**
	 * 考试总时长
	 */
	private int exam_time;

	/*
	 * 显示答案类型
	 */
	private String showResultStyle;

	/**
	 * Remaining time. As a primitive int it reads 0 when never set, which cannot be told apart
	 * from no time left.
	 */
	private int surplusTime;

	public String getExam_id() {
		return exam_id;
	}

	public void setExam_id(String exam_id) {
		this.exam_id = exam_id;
	}

	public String getPaper_id() {
		return paper_id;
	}

	public void setPaper_id(String paper_id) {
		this.paper_id = paper_id;
	}

	public String getExam_name() {
		return exam_name;
	}

	public void setExam_name(String exam_name) {
		this.exam_name = exam_name;
	}

	public int getExam_time() {
		return exam_time;
	}

	public void setExam_time(int exam_time) {
		this.exam_time = exam_time;
	}

	public String getShowResultStyle() {
		return showResultStyle;
	}

	public void setShowResultStyle(String showResultStyle) {
		this.showResultStyle = showResultStyle;
	}

	public int getSurplusTime() {
		return surplusTime;
	}

	public void setSurplusTime(int surplusTime) {
		this.surplusTime = surplusTime;
	}

}
