/*
 * Carries a single question payload as a JSON string through a plain getter and setter.
 */
package com.pelvolix.mlds.common.base.model.exam.bean;

public class ExamRightAnswerPagerBean {
	private String questionJson;

	public String getQuestionJson() {
		return questionJson;
	}

	public void setQuestionJson(String questionJson) {
		this.questionJson = questionJson;
	}
}
