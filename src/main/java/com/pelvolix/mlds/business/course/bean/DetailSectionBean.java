/*
 * Represents one section under a chapter: its id, title, launch link, type, progress, sizes,
 * parent id, sort order, and selection and download state. getParam_string returns the
 * course_zero_minu string when empty. getLesson_status returns CourseStudyController.incomplete,
 * so a section with no status compares equal to that constant. All other getters return raw
 * values.
 */
package com.pelvolix.mlds.business.course.bean;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.course.controller.CourseStudyController;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;

/**
 * 课程目录对应的课程列表
 *
 */
public class DetailSectionBean {
	
	private String               item_id;
	private String               title;
	private String               param_string;
	/**
	 * showSize is a float and fileSize an int; the bean keeps them separately and nothing here
	 * derives one from the other.
	 */
	private float                showSize;//文件大小
	
	private String               item_type;//章节类型
	   
	private String               launch;//课程链接
	//课程状态，为空时视为未完成
	private String               lesson_status;
	//课程进度
	private String               lesson_location;
	private boolean              isChecked;//是否选中
	private String               SizeUnit;//单位
	private String               type;//课件类型
	private boolean              hasDownload;//是否已下载
	private String               parent_id;
	private int                  sortId;//排序ID
	private int                  fileSize;//文件大小
	
	public String getItem_id() {
		return item_id;
	}
	public void setItem_id(String item_id) {
		this.item_id = item_id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getParam_string() {
		// An empty param_string reads as the course_zero_minu resource string instead of "" or
		// null.
		return StringUtils.isEmpty(param_string)?ResourceUtils.getString(R.string.course_zero_minu):param_string;
	}
	public void setParam_string(String param_string) {
		this.param_string = param_string;
	}
	public String getItem_type() {
		return item_type;
	}
	public void setItem_type(String item_type) {
		this.item_type = item_type;
	}
	public String getLaunch() {
		// Returned raw and may be null when no link was set.
		return launch;
	}
	public void setLaunch(String launch) {
		this.launch = launch;
	}
	public String getLesson_status() {
		// Since the default is CourseStudyController.incomplete itself, a check against that
		// constant is true for sections that have no stored status.
		return StringUtils.isEmpty(lesson_status)?CourseStudyController.incomplete:lesson_status;
	}
	public void setLesson_status(String lesson_status) {
		this.lesson_status = lesson_status;
	}
	public String getLesson_location() {
		return lesson_location;
	}
	public void setLesson_location(String lesson_location) {
		this.lesson_location = lesson_location;
	}
	public boolean isChecked() {
		return isChecked;
	}
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	public String getSizeUnit() {
		return SizeUnit;
	}
	public void setSizeUnit(String sizeUnit) {
		// The parameter sizeUnit differs from the field SizeUnit only in case, so this assignment
		// writes the field without "this.".
		SizeUnit = sizeUnit;
	}
	public String getParent_id() {
		return parent_id;
	}
	public void setParent_id(String parent_id) {
		this.parent_id = parent_id;
	}
	public boolean isHasDownload() {
		return hasDownload;
	}
	public void setHasDownload(boolean hasDownload) {
		this.hasDownload = hasDownload;
	}
	public int getSortId() {
		return sortId;
	}
	public void setSortId(int sortId) {
		this.sortId = sortId;
	}
	public int getFileSize() {
		return fileSize;
	}
	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}
	public float getShowSize() {
		return showSize;
	}
	public void setShowSize(float showSize) {
		this.showSize = showSize;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}

}
