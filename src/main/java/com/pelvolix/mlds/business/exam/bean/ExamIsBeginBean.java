/*
 * Holds a result string and an int left_time that reads 0 until set, so an unset bean and a zero
 * remaining value look the same.
 */
package com.pelvolix.mlds.business.exam.bean;

public class ExamIsBeginBean {
	private String result;
	private int left_time;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public int getLeft_time() {
		return left_time;
	}

	public void setLeft_time(int left_time) {
		this.left_time = left_time;
	}
}
