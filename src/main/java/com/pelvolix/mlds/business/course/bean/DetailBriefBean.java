/*
 * Holds the summary shown for a course detail. Category name, finish rule and publisher name fall
 * back to the common_pause_no string when empty, decription falls back to "", and hours, credit
 * and learner count are primitives that read 0 when unset.
 */
package com.pelvolix.mlds.business.course.bean;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;

/**
 * 课程详情简介
 *
 */
public class DetailBriefBean {
	private String					category_name;		//课程分类
	/**
	 * Returned unformatted; nothing here rounds or trims decimals the way MyCourseAdapter does for
	 * list rows.
	 */
	private double					course_hour;		//课程学时
	private double					credit;				//课程学分
	private int						study_person_num;	//学习人数
	private String					finish_rule;		//完成规则
	private String					release_user_name;	//发布用户名
	private String					decription;			//课程描述
	
	public String getCategory_name() {
		return StringUtils.isEmpty(category_name)?ResourceUtils.getString(R.string.common_pause_no):category_name;
	}
	public void setCategory_name(String category_name) {
		this.category_name = category_name;
	}
	public double getCourse_hour() {
		return course_hour;
	}
	public void setCourse_hour(double course_hour) {
		this.course_hour = course_hour;
	}
	public double getCredit() {
		return credit;
	}
	public void setCredit(double credit) {
		this.credit = credit;
	}
	public int getStudy_person_num() {
		return study_person_num;
	}
	public void setStudy_person_num(int study_person_num) {
		this.study_person_num = study_person_num;
	}
	public String getFinish_rule() {
		return StringUtils.isEmpty(finish_rule)?ResourceUtils.getString(R.string.common_pause_no):finish_rule;
	}
	public void setFinish_rule(String finish_rule) {
		this.finish_rule = finish_rule;
	}
	public String getRelease_user_name() {
		return StringUtils.isEmpty(release_user_name)?ResourceUtils.getString(R.string.common_pause_no):release_user_name;
	}
	public void setRelease_user_name(String release_user_name) {
		this.release_user_name = release_user_name;
	}
	public String getDecription() {
		// Unlike the other text getters here, this returns "" rather than a placeholder string, so
		// an empty description shows nothing.
		return StringUtils.isEmpty(decription)?"":decription;
	}
	public void setDecription(String decription) {
		this.decription = decription;
	}
}
