/*
 * Plain holder of two strings, typeName and num; num is kept as text, so any arithmetic on it
 * needs parsing by the caller.
 */
package com.pelvolix.mlds.business.course.bean;

public class DetailExamPolicyBean {
	private String typeName;
	private String num;

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}
}
