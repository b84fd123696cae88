/*
 * Holds the details of one course exam plus its attempt history. It is Serializable so it can be
 * passed as a whole, and its history list holds CourseExamHistoryBean, which is Serializable too.
 * Getters use two different tests for defaults: my_id, name, test_time, cover, url, description
 * and both scores check only for null, while begin_time, end_time, status, view_result_style and
 * pass_status use StringUtils.isEmpty. So an empty-string name is returned as "", but an
 * empty-string status reads as "7".
 */
package com.pelvolix.mlds.business.course.bean;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 课程考试详情
 *
 */
public class CourseExamDetailBean implements Serializable{

	/**
	 * Java serialization compares this value between writer and reader, and a copy written with a
	 * different value fails to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	
	private String my_id;
	private String flag;
	private String cover;
	private String name;
	private String left_time;
	private String begin_time;
	private String end_time;
	private String description;
	private String view_result_style;
	private String status;
	private String test_time;
	private String url;
	private String pass_status;// 考试通过状态
	private String exam_status;
	private Integer score;
	private Integer pass_score;
	private List<CourseExamHistoryBean> list;

	
	public String getFlag() {
		return flag;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public String getMy_id() {
		return my_id==null?"":my_id;
	}
	public void setMy_id(String my_id) {
		this.my_id = my_id;
	}
	public String getName() {
		return name==null?ResourceUtils.getString(R.string.common_pause_no):name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getBegin_time() {
		// Reads as the common_pause_no string both when empty and when it equals the exact
		// timestamp string compared here; any other value is returned unchanged. end_time follows
		// the same rule.
		return StringUtils.isEmpty(begin_time) || "1970-01-01 08:00".equals(begin_time)
				?ResourceUtils.getString(R.string.common_pause_no):begin_time;
	}
	public void setBegin_time(String begin_time) {
		this.begin_time = begin_time;
	}
	public String getEnd_time() {
		return StringUtils.isEmpty(end_time) || "1970-01-01 08:00".equals(end_time)
				?ResourceUtils.getString(R.string.common_pause_no):end_time;
	}
	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}
	public String getTest_time() {
		return test_time==null?"":test_time;
	}
	public void setTest_time(String test_time) {
		this.test_time = test_time;
	}
	public Integer getScore() {
		// Score and pass score both read as 100 when null, so two missing values compare as equal.
		return score==null?100:score;
	}
	public void setScore(Integer score) {
		this.score = score;
	}
	public Integer getPass_score() {
		return pass_score==null?100:pass_score;
	}
	public void setPass_score(Integer pass_score) {
		this.pass_score = pass_score;
	}
	public String getDescription() {
		return description==null?ResourceUtils.getString(R.string.common_pause_no):description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getCover() {
		return cover==null?"":cover;
	}
	public void setCover(String cover) {
		this.cover = cover;
	}
	public String getStatus() {
		return StringUtils.isEmpty(status)?"7":status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getUrl() {
		return url==null?"":url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getView_result_style() {
		return StringUtils.isEmpty(view_result_style)?"0":view_result_style;
	}
	public void setView_result_style(String view_result_style) {
		this.view_result_style = view_result_style;
	}
	public String getLeft_time() {
		// left_time and exam_status are returned raw and may be null.
		return left_time;
	}
	public void setLeft_time(String left_time) {
		this.left_time = left_time;
	}
	public String getPass_status() {
		return StringUtils.isEmpty(pass_status)?"0":pass_status;
	}
	public void setPass_status(String pass_status) {
		this.pass_status = pass_status;
	}
	public List<CourseExamHistoryBean> getList() {
		// Returns the stored list itself, which is null when none was set.
		return list;
	}
	public void setList(List<CourseExamHistoryBean> list) {
		this.list = list;
	}
	public String getExam_status() {
		return exam_status;
	}
	public void setExam_status(String exam_status) {
		this.exam_status = exam_status;
	}
}
