/*
 * Score summary for a finished exam: exam name, paper and student scores, right-question count, a
 * summary text and pie-chart series, all as strings, plus a per-question-type breakdown list.
 * Numeric values held as strings must be parsed before any arithmetic.
 */
package com.pelvolix.mlds.common.base.model.exam.bean;

import java.util.List;

public class ExamRightAnswerDtoBean {

	private String examName;

	private String paperScore;

	private String stuScore;

	private String rightQuestionNum;

	private String scoreSummary;

	/**
	 * Chart data kept as a single string, not as a structured list.
	 */
	private String pieSeries;

	/**
	 * One entry per question type; the list is null until set, so check before iterating.
	 */
	private List<ExamRightAnswerDtoListBean> list;

	public String getExamName() {
		return examName;
	}

	public void setExamName(String examName) {
		this.examName = examName;
	}

	public String getPaperScore() {
		return paperScore;
	}

	public void setPaperScore(String paperScore) {
		this.paperScore = paperScore;
	}

	public String getStuScore() {
		return stuScore;
	}

	public void setStuScore(String stuScore) {
		this.stuScore = stuScore;
	}

	public String getRightQuestionNum() {
		return rightQuestionNum;
	}

	public void setRightQuestionNum(String rightQuestionNum) {
		this.rightQuestionNum = rightQuestionNum;
	}

	public String getScoreSummary() {
		return scoreSummary;
	}

	public void setScoreSummary(String scoreSummary) {
		this.scoreSummary = scoreSummary;
	}

	public String getPieSeries() {
		return pieSeries;
	}

	public void setPieSeries(String pieSeries) {
		this.pieSeries = pieSeries;
	}

	public List<ExamRightAnswerDtoListBean> getList() {
		return list;
	}

	public void setList(List<ExamRightAnswerDtoListBean> list) {
		this.list = list;
	}



}
