/*
 * Carries a status string and a course id as a plain holder, with no persistence or validation.
 */
package com.pelvolix.mlds.business.offline.bean.upload;

public class OfflineUploadSuccessBean {
	private String status;
	private String courseId;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCourseId() {
		return courseId;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}
}
