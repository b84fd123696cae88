/*
 * Holds one chapter's playback record: its status, the saved play position and the total time, all
 * kept as strings, and the class is Serializable. SUCCESS_STATUS gives callers the value "1" to
 * compare status against. getTotalTime returns "0" for an empty total, while status and
 * lessonLocation are returned raw and may be null.
 */
package com.pelvolix.mlds.business.course.bean;

import com.pelvolix.mlds.common.utils.StringUtils;

import java.io.Serializable;

public class CoursePlayMsgBean implements Serializable{

	private static final long serialVersionUID = 1L;
	
	public static final String SUCCESS_STATUS = "1";
	private String status;// 章节状态
	private String lessonLocation;// 播放记录时间
	private String totalTime;// 总时间
	
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getLessonLocation() {
		return lessonLocation;
	}
	public void setLessonLocation(String lessonLocation) {
		this.lessonLocation = lessonLocation;
	}
	public String getTotalTime() {
		return StringUtils.isEmpty(totalTime)?"0":totalTime;
	}
	public void setTotalTime(String totalTime) {
		this.totalTime = totalTime;
	}
}
