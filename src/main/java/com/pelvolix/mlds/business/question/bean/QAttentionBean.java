/*
 * Holds a person's photo, name and department as three plain strings, with getters and setters and
 * no other logic. All three are null until set.
 */
package com.pelvolix.mlds.business.question.bean;

public class QAttentionBean {
	private String head_photo;
	private String name;
	private String department;

	public String getHead_photo() {
		return head_photo;
	}

	public void setHead_photo(String head_photo) {
		this.head_photo = head_photo;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}
}
