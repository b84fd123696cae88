/*
 * Groups exam questions under one typeName. ExamResultView shows the name as a heading and the
 * list as a grid of question numbers.
 */
package com.pelvolix.mlds.common.base.model.exam;

import com.pelvolix.mlds.common.base.model.exam.bean.ExamQuestionBean;
import java.util.List;

public class ExamCarBean {
	private List<ExamQuestionBean> examBeans;
	private String typeName;

	public List<ExamQuestionBean> getExamBeans() {
		return examBeans;
	}

	public void setExamBeans(List<ExamQuestionBean> examBeans) {
		this.examBeans = examBeans;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
}
