/*
 * Wraps a list of exam question beans, stored and returned as the same reference without copying.
 */
package com.pelvolix.mlds.common.base.model.exam.bean;

import java.util.List;

public class ExamTypeMapBean {
	private List<ExamQuestionBean> questions;

	public List<ExamQuestionBean> getQuestions() {
		return questions;
	}

	public void setQuestions(List<ExamQuestionBean> questions) {
		this.questions = questions;
	}
}
