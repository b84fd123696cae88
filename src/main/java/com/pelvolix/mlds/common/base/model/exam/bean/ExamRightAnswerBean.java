/*
 * Carries an exam name and three JSON payloads (score analysis, paper and result) as unparsed
 * strings, leaving all parsing to callers.
 */
package com.pelvolix.mlds.common.base.model.exam.bean;

public class ExamRightAnswerBean {

	private String examName;

	 //考试成绩对应的JSON字符串
	private String examScoreAnalysisDtoJson;

	/**
	 * Stored as received, so an empty or malformed string only surfaces when a caller parses it.
	 */
	private String paperJson;

	private String resultJson;

	public String getExamName() {
		return examName;
	}

	public void setExamName(String examName) {
		this.examName = examName;
	}

	public String getExamScoreAnalysisDtoJson() {
		return examScoreAnalysisDtoJson;
	}

	public void setExamScoreAnalysisDtoJson(
			String examScoreAnalysisDtoJson) {
		this.examScoreAnalysisDtoJson = examScoreAnalysisDtoJson;
	}

	public String getPaperJson() {
		return paperJson;
	}

	public void setPaperJson(String paperJson) {
		this.paperJson = paperJson;
	}

	public String getResultJson() {
		return resultJson;
	}

	public void setResultJson(String resultJson) {
		this.resultJson = resultJson;
	}




}
