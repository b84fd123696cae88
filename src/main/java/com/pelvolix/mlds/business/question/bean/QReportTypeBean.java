/*
 * Holds a report type's name and id, plus a check flag that starts false and changes only through
 * setCheck.
 */
package com.pelvolix.mlds.business.question.bean;

public class QReportTypeBean {
	private String name;
	private boolean check;
	private String my_id;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}

	public String getMy_id() {
		return my_id;
	}

	public void setMy_id(String my_id) {
		this.my_id = my_id;
	}
}
