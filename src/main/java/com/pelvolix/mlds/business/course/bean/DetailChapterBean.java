/*
 * Represents one chapter in a course's table of contents, holding its sections as a list of
 * DetailSectionBean along with selection, download and sort state. scorm_type is a string code
 * meant to be compared against the SCORM_TYPE_* constants. All getters return fields raw, so name,
 * scorm_type and itemlist may be null.
 */
package com.pelvolix.mlds.business.course.bean;

import java.util.ArrayList;

/**
 * 课程详情目录
 *
 */
public class DetailChapterBean {
	
	private String               my_id;
	private String               name;
	private String               course_id;
    private String               scorm_type;
    /**
     * Accessors follow boolean naming as isChecked() and setChecked(); hasDownload works the same
     * way.
     */
    private boolean              isChecked;//是否选中
    private boolean              hasDownload;//是否已下载
    /**
     * An int that reads 0 until set.
     */
    private int                  sortId;//排序ID
    
	//目录下的课程列表
	private ArrayList<DetailSectionBean>  itemlist;//章节列表
	
	//课件 1 Flash 2 视频 3 音频 4 PDF 5 HTML5
	public static final String SCORM_TYPE_FLV   = "1";
	public static final String SCORM_TYPE_MP4   = "2";
	public static final String SCORM_TYPE_MP3   = "3";
	public static final String SCORM_TYPE_PDF   = "4";
	public static final String SCORM_TYPE_HTML5 = "5";
	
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
	public String getScorm_type() {
		return scorm_type;
	}
	public void setScorm_type(String scorm_type) {
		this.scorm_type = scorm_type;
	}
	public ArrayList<DetailSectionBean> getItemlist() {
		// Returns the stored list itself, so changes a caller makes to it change this chapter's
		// sections.
		return itemlist;
	}
	public void setItemlist(ArrayList<DetailSectionBean> itemlist) {
		this.itemlist = itemlist;
	}
	public boolean isChecked() {
		return isChecked;
	}
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	public String getCourse_id() {
		return course_id;
	}
	public void setCourse_id(String course_id) {
		this.course_id = course_id;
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

}
