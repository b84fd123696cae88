/*
 * Holds three maps (type scores, question scores and question statuses) as raw strings rather than
 * parsed collections, so callers parse them themselves. It serves as the contentJson part of
 * ExamRightAnswerResult.
 */
package com.pelvolix.mlds.common.base.model.exam.bean;

public class ExamContentJsonBean {

	private String typeScoreMap;
	private String questionScoreMap;
	private String questionStatusMap;

	public String getTypeScoreMap() {
		return typeScoreMap;
	}

	public void setTypeScoreMap(String typeScoreMap) {
		this.typeScoreMap = typeScoreMap;
	}

	public String getQuestionScoreMap() {
		return questionScoreMap;
	}

	public void setQuestionScoreMap(String questionScoreMap) {
		this.questionScoreMap = questionScoreMap;
	}

	public String getQuestionStatusMap() {
		return questionStatusMap;
	}

	public void setQuestionStatusMap(String questionStatusMap) {
		this.questionStatusMap = questionStatusMap;
	}



}
