/*
 * Holds an existing question's id and title; the title is what the filter adapter's rows display.
 */
package com.pelvolix.mlds.business.question.bean;

public class QAsktitleBean {
	private String my_id;
	private String title;

	public String getMy_id() {
		return my_id;
	}

	public void setMy_id(String my_id) {
		this.my_id = my_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
