/*
 * Describes one entry of a combined search result, such as a course, article, activity, learning
 * path or subject, as a set of optional fields with getters and setters. Each kind fills only the
 * fields it needs and leaves the others unset, so String fields stay null and int counts stay 0.
 * The search controllers read getMy_id to build the detail request for a tapped row.
 * getDescription is the one accessor with logic: it falls back to a shared resource text, so list
 * rows always have some description to show.
 */
package com.pelvolix.mlds.business.search.bean;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;

/**
 * 系统搜索：全部 具体分类信息（课程、文章、活动、学习地图、学科等信息的具体项）
 */
public class NewSearchTypeBean {
    private String begin_time;//开始时间
    private String url;//点击后跳转网页

    /**
     * Counts are ints, so a value that was never set reads as 0 and cannot be told apart from a
     * real zero.
     */
    private int browse_count;//用于 文章浏览次数
    private String cover;//封面
    private String end_time;
    private int course_count;
    private String description;//描述
    private int doc_count;//知识文档个数
    /**
     * Controllers pass this id as the key of the detail request when the row at a given list
     * position is tapped.
     */
    private String my_id;//项 id
    private String name;//项 名
    private String release_time;//发布时间
    /**
     * The score is kept as a String, so any arithmetic on it needs parsing first.
     */
    private String score;//课程评分
    /**
     * study_num is an int while the similar attend_num below is a String, so the two counts need
     * different handling when displayed.
     */
    private int study_num;//学习人数 
    private String target_day;
    private String title;//标题(用于 专家、文章)
    private String type;//类型(主要用于 专家)
    private String attend_num;//参加人数(用于 活动)
    private String suffix;//知识文档后缀名
    
	public String getSuffix() {
		return suffix;
	}
	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}
	public String getBegin_time() {
		return begin_time;
	}
	public void setBegin_time(String begin_time) {
		this.begin_time = begin_time;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public int getBrowse_count() {
		return browse_count;
	}
	public void setBrowse_count(int browse_count) {
		this.browse_count = browse_count;
	}
	public String getCover() {
		return cover;
	}
	public void setCover(String cover) {
		this.cover = cover;
	}
	public int getCourse_count() {
		return course_count;
	}
	public void setCourse_count(int course_count) {
		this.course_count = course_count;
	}
	/**
	 * When StringUtils.isEmpty reports the stored description as empty, this returns the
	 * R.string.common_pause_no_desc text instead. The setter still stores the raw value, so the
	 * field itself can remain null or empty and only readers that go through this getter receive
	 * the fallback.
	 */
	public String getDescription() {
		return StringUtils.isEmpty(description) ? ResourceUtils.getString(R.string.common_pause_no_desc) : description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public int getDoc_count() {
		return doc_count;
	}
	public void setDoc_count(int doc_count) {
		this.doc_count = doc_count;
	}
	public String getEnd_time() {
		return end_time;
	}
	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}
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
	public String getScore() {
		return score;
	}
	public void setScore(String score) {
		this.score = score;
	}
	
	public String getTarget_day() {
		return target_day;
	}
	public void setTarget_day(String target_day) {
		this.target_day = target_day;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getAttend_num() {
		return attend_num;
	}
	public void setAttend_num(String attend_num) {
		this.attend_num = attend_num;
	}
	public String getRelease_time() {
		return release_time;
	}
	public void setRelease_time(String release_time) {
		this.release_time = release_time;
	}
	public int getStudy_num() {
		return study_num;
	}
	public void setStudy_num(int study_num) {
		this.study_num = study_num;
	}
	
    
}
