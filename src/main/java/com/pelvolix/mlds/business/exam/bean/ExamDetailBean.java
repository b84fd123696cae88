/*
 * Holds one exam's detail record as parsed from JSON by the exam controllers and keeps it
 * Serializable so it can be passed along whole. Most getters replace missing data with a default:
 * null strings become "", an empty name or time becomes the localized R.string.common_pause_no
 * text, null scores become 100, and an empty status becomes "7". view_result_style, left_time and
 * credit are returned unchanged and may be null. toString prints the raw fields, not the defaulted
 * values.
 */
package com.pelvolix.mlds.business.exam.bean;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;

import java.io.Serializable;

public class ExamDetailBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String my_id;  //考试id
	private String name;  //名称
	private String begin_time; //开始时间
	private String end_time; //结束时间
	private String test_time; //用时
	private Integer score; //分数
	private Integer pass_score; //及格分数
	private String description; //考试描述
	private String cover; //考试封面
	private String url; //h5考试地址
	private String view_result_style;  //可查看结果的类型
	private String status; //考试状态，为空时按 7 处理
	private String  left_time; // 剩余时间
	private String credit; //考试绑定的学分

	public String getMy_id() {
		return my_id == null ? "" : my_id;
	}


	public void setMy_id(String my_id) {
		this.my_id = my_id;
	}


	public String getName() {
		// The same placeholder resource is used for name, begin_time and end_time, so a missing
		// value reads the same in all three fields.
		return StringUtils.isEmpty(name) ? ResourceUtils.getString(R.string.common_pause_no) : name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBegin_time() {
		return StringUtils.isEmpty(begin_time) ? ResourceUtils.getString(R.string.common_pause_no) : begin_time;
	}

	public void setBegin_time(String begin_time) {
		this.begin_time = begin_time;
	}

	public String getEnd_time() {
		return StringUtils.isEmpty(end_time) ? ResourceUtils.getString(R.string.common_pause_no) : end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}
	
	public String getTest_time() {
		return test_time == null ? "" : test_time;
	}

	public void setTest_time(String test_time) {
		this.test_time = test_time;
	}

	public Integer getScore() {
		// Only null is replaced, so a real score of 0 is kept; with both scores missing, getScore
		// and getPass_score both give 100 and look equal.
		return score == null ? 100 : score;
	}

	public void setScore(Integer score) {
		this.score = score;
	}

	public Integer getPass_score() {
		return pass_score == null ? 100 : pass_score;
	}

	public void setPass_score(Integer pass_score) {
		this.pass_score = pass_score;
	}


	public String getDescription() {
		// Whatever StringUtils.isEmptyDesc returns is handed back as is, and the choice of
		// substitute text is made there.
		return StringUtils.isEmptyDesc(description);
	}


	public void setDescription(String description) {
		this.description = description;
	}



	public String getCover() {
		return cover == null ? "" : cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getStatus() {
		// The default is the text "7", not a number, so callers must compare it as a string.
		return StringUtils.isEmpty(status) ? "7" : status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getUrl() {
		return url == null ? "" : url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getView_result_style() {
		// These three getters return the field unchanged, so a value absent from the JSON reaches
		// callers as null.
		return view_result_style;
	}

	public void setView_result_style(String view_result_style) {
		this.view_result_style = view_result_style;
	}


	public String getLeft_time() {
		return left_time;
	}


	public void setLeft_time(String left_time) {
		this.left_time = left_time;
	}


	public String getCredit() {
		return credit;
	}


	public void setCredit(String credit) {
		this.credit = credit;
	}


	@Override
	public String toString() {
		// Raw fields are printed, so an unset score shows "null" here even though getScore reports
		// 100.
		return "ExamDetailBean{" +
				"my_id='" + my_id + '\'' +
				", name='" + name + '\'' +
				", begin_time='" + begin_time + '\'' +
				", end_time='" + end_time + '\'' +
				", test_time='" + test_time + '\'' +
				", score=" + score +
				", pass_score=" + pass_score +
				", description='" + description + '\'' +
				", cover='" + cover + '\'' +
				", url='" + url + '\'' +
				", view_result_style='" + view_result_style + '\'' +
				", status='" + status + '\'' +
				", left_time='" + left_time + '\'' +
				", credit='" + credit + '\'' +
				'}';
	}
}
