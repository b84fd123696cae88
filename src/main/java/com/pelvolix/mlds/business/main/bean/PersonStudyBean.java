/*
 * Holds title, image name and class name strings given at construction, with plain accessors.
 */
package com.pelvolix.mlds.business.main.bean;

public class PersonStudyBean {
	private String title;
	private String imgName;
	private String className;

	/**
	 * The constructor takes className before imgName, the reverse of the field order.
	 */
	public PersonStudyBean(String title, String className, String imgName) {
		this.title = title;
		this.className = className;
		this.imgName = imgName;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImgName() {
		return imgName;
	}

	public void setImgName(String imgName) {
		this.imgName = imgName;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}
}
