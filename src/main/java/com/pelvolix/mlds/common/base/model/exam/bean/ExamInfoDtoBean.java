/*
 * Holds an exam's my_id, name, testTime as an int and viewResultStyle; no units or allowed values
 * are defined here.
 */
package com.pelvolix.mlds.common.base.model.exam.bean;

public class ExamInfoDtoBean {
	private String my_id;
	private String name;
	/**
	 * testTime reads 0 when no value was set.
	 */
	private int testTime;
	private String viewResultStyle;

	public String getMy_id() {
		return my_id;
	}

	public void setMy_id(String my_id) {
		this.my_id = my_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getTestTime() {
		return testTime;
	}

	public void setTestTime(int testTime) {
		this.testTime = testTime;
	}

	public String getViewResultStyle() {
		return viewResultStyle;
	}

	public void setViewResultStyle(String viewResultStyle) {
		this.viewResultStyle = viewResultStyle;
	}
}
