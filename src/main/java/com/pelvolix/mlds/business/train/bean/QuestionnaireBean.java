/*
 * Describes one survey or exam entry, with course, class, timing, scoring and completion fields.
 * Every value is kept as a string, including scores, times and coded types. The getters differ in
 * how they treat empty values: name uses showTemporaryIsEmpty; url, begin_time and end_time use
 * showIsEmpty; is_done falls back to "0". All other getters return the field as stored.
 */
package com.pelvolix.mlds.business.train.bean;

import com.pelvolix.mlds.common.base.bean.BaseBean;
import com.pelvolix.mlds.common.utils.StringUtils;

import java.io.Serializable;

/**
 * 调查/考试Bean
 */
public class QuestionnaireBean extends BaseBean implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private String assess_way;//考试方式
	private String business_id;//训练班编号	
	private String client_type;//客户端类型 1 web 2 app	
	private String course_id;//是	课程编号		
	private String begin_time;//开始时间		
	private String end_time;//结束时间		
	
	private String exam_type;//考试类型	 0官方考试 1样例考试
	private String is_done;//否	是否已答题		
	private String type;//否	类型 (1课程 2托管 3培训课程4调查试卷5调查问卷)		
	private String my_id;//否	课题编号		
	private String name;//否	调查名字		
	private String url;//否	地址 (调查详情无效)		
	private String pass_score;//否	考试及格分
	/**
	 * Pass_score and test_time are stored as text and never parsed here, so numeric checks fall to
	 * the caller.
	 */
	private String test_time;//否	考试时间
	
	public String getCourse_id() {
		return course_id;
	}
	public void setCourse_id(String course_id) {
		this.course_id = course_id;
	}
	public String getBusiness_id() {
		return business_id;
	}
	public void setBusiness_id(String business_id) {
		this.business_id = business_id;
	}
	
	public String getMy_id() {
		return my_id;
	}
	public void setMy_id(String my_id) {
		this.my_id = my_id;
	}
	/**
	 * The name uses a different BaseBean helper from url and the two times, so empty names and
	 * empty URLs may display differently.
	 */
	public String getName() {
		return super.showTemporaryIsEmpty(name);
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getUrl() {
		return super.showIsEmpty(url );
	}
	public void setUrl(String url) {
		this.url = url;
	}
	/**
	 * When StringUtils.isEmpty reports is_done empty, "0" is returned instead. For example, an
	 * entry whose is_done was set to "" reads back as "0", while "1" reads back unchanged.
	 */
	public String getIs_done() {
		return StringUtils.isEmpty(is_done)?"0":is_done;
	}
	public void setIs_done(String is_done) {
		this.is_done = is_done;
	}
	public String getBegin_time() {
		return super.showIsEmpty(begin_time);
	}
	public void setBegin_time(String begin_time) {
		this.begin_time = begin_time;
	}
	public String getEnd_time() {
		return super.showIsEmpty(end_time);
	}
	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}
	/**
	 * The value is returned as stored, with no check against the codes listed on the setter.
	 */
	public String getType() {
		return type;
	}
	
	/**
	 * 1课程 2托管 3培训课程4调查试卷5调查问卷
	 * @param type
	 */
	public void setType(String type) {
		this.type = type;
	}
	public String getAssess_way() {
		return assess_way;
	}
	public void setAssess_way(String assess_way) {
		this.assess_way = assess_way;
	}
	public String getClient_type() {
		return client_type;
	}
	public void setClient_type(String client_type) {
		this.client_type = client_type;
	}
	public String getTest_time() {
		return test_time;
	}
	public void setTest_time(String test_time) {
		this.test_time = test_time;
	}
	
	public String getPass_score() {
		return pass_score;
	}
	public void setPass_score(String pass_score) {
		this.pass_score = pass_score;
	}
	/**
	 * The exam type is returned raw, and nothing here maps it to the official or sample meaning.
	 */
	public String getExam_type() {
		return exam_type;
	}
	public void setExam_type(String exam_type) {
		this.exam_type = exam_type;
	}
	
}
