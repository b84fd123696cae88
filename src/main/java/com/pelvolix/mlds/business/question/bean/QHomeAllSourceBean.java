/*
 * Holds a single name string with a getter and setter.
 */
package com.pelvolix.mlds.business.question.bean;

public class QHomeAllSourceBean {
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
