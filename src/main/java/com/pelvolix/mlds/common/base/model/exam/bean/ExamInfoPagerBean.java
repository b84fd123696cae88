/*
 * Keeps the paper's questions as one raw questionJson string, left unparsed here.
 */
package com.pelvolix.mlds.common.base.model.exam.bean;

public class ExamInfoPagerBean {
	private String questionJson;

	public String getQuestionJson() {
		return questionJson;
	}

	public void setQuestionJson(String questionJson) {
		this.questionJson = questionJson;
	}
}
