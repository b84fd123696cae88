/*
 * Holds a set of personal statistics as one LitePal row, because the class extends DataSupport.
 * The statistics are finished and unfinished counts for topics, paths, courses, exams and gensee
 * sessions, plus survey and train counts, credit, course hours, integral, level and department.
 * PersonController.parsePersonBean fills it from JSON, deletes every older row and saves it.
 * getCarchPersonBean reads that row back with findFirst. Every accessor is a plain field read or
 * write except getLevel and getDepartMent, which replace an empty stored value with a string
 * resource when read.
 */
package com.pelvolix.mlds.business.person.bean;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;

import org.litepal.crud.DataSupport;

/**
 * Extending DataSupport makes LitePal map each field to a table column, so renaming a field also
 * changes the column it is stored in.
 */
public class PersonBean extends DataSupport{

	/**
	 * An int count that is never set reads as 0, so a 0 here cannot tell an absent value from a
	 * real zero.
	 */
	private int finished_topic_count;
	private int unfinished_topic_count;
	private int finished_survey_count;
	private int survey_count;
	private int finished_path_count;
	private int unfinished_path_count;
	/**
	 * credit, course_hour and integral are doubles, so they may carry fractional values, unlike
	 * the int counters.
	 */
	private double credit;
	private double course_hour;
	private double integral;
	/**
	 * level and departMent are the only fields whose getters substitute a fallback. The fallback
	 * is never written back, so a saved row keeps the empty value.
	 */
	private String level;
	private int finished_course_count;
	private int unfinished_course_count;
	private int going_train_count;
	private int finished_train_count;
	private int finished_exam_count;
	private int unbegin_exam_count;
	private int publish_doc_count;
	private int question_ask_count;
	private int answer_ask_count;
	private int public_community_count;
	private int class_community_count;
	private int join_gensee_count;
	private int unjoin_gensee_count;
	private String departMent;
	
	public int getFinished_topic_count() {
		return finished_topic_count;
	}
	public void setFinished_topic_count(int finished_topic_count) {
		this.finished_topic_count = finished_topic_count;
	}
	public int getUnfinished_topic_count() {
		return unfinished_topic_count;
	}
	public void setUnfinished_topic_count(int unfinished_topic_count) {
		this.unfinished_topic_count = unfinished_topic_count;
	}
	public int getFinished_survey_count() {
		return finished_survey_count;
	}
	public void setFinished_survey_count(int finished_survey_count) {
		this.finished_survey_count = finished_survey_count;
	}
	public int getSurvey_count() {
		return survey_count;
	}
	public void setSurvey_count(int survey_count) {
		this.survey_count = survey_count;
	}
	public int getFinished_path_count() {
		return finished_path_count;
	}
	public void setFinished_path_count(int finished_path_count) {
		this.finished_path_count = finished_path_count;
	}
	public int getUnfinished_path_count() {
		return unfinished_path_count;
	}
	public void setUnfinished_path_count(int unfinished_path_count) {
		this.unfinished_path_count = unfinished_path_count;
	}
	public double getCredit() {
		return credit;
	}
	public void setCredit(double credit) {
		this.credit = credit;
	}
	public double getCourse_hour() {
		return course_hour;
	}
	public void setCourse_hour(double course_hour) {
		this.course_hour = course_hour;
	}
	public double getIntegral() {
		return integral;
	}
	public void setIntegral(double integral) {
		this.integral = integral;
	}
	/**
	 * When StringUtils.isEmpty reports level empty, this returns the text of
	 * R.string.common_pause_no instead of the stored value. Callers therefore get resource text
	 * rather than an empty string, and the field itself stays empty.
	 */
	public String getLevel() {
		if(StringUtils.isEmpty(level)){
			return ResourceUtils.getString(R.string.common_pause_no);
		}
		return level;
	}
	/**
	 * An empty level may be stored; getLevel still masks it whenever it is read.
	 */
	public void setLevel(String level) {
		this.level = level;
	}
	public int getFinished_course_count() {
		return finished_course_count;
	}
	public void setFinished_course_count(int finished_course_count) {
		this.finished_course_count = finished_course_count;
	}
	public int getUnfinished_course_count() {
		return unfinished_course_count;
	}
	public void setUnfinished_course_count(int unfinished_course_count) {
		this.unfinished_course_count = unfinished_course_count;
	}
	public int getGoing_train_count() {
		return going_train_count;
	}
	public void setGoing_train_count(int going_train_count) {
		this.going_train_count = going_train_count;
	}
	public int getFinished_train_count() {
		return finished_train_count;
	}
	public void setFinished_train_count(int finished_train_count) {
		this.finished_train_count = finished_train_count;
	}
	public int getFinished_exam_count() {
		return finished_exam_count;
	}
	public void setFinished_exam_count(int finished_exam_count) {
		this.finished_exam_count = finished_exam_count;
	}
	public int getUnbegin_exam_count() {
		return unbegin_exam_count;
	}
	public void setUnbegin_exam_count(int unbegin_exam_count) {
		this.unbegin_exam_count = unbegin_exam_count;
	}
	public int getPublish_doc_count() {
		return publish_doc_count;
	}
	public void setPublish_doc_count(int publish_doc_count) {
		this.publish_doc_count = publish_doc_count;
	}
	public int getQuestion_ask_count() {
		return question_ask_count;
	}
	public void setQuestion_ask_count(int question_ask_count) {
		this.question_ask_count = question_ask_count;
	}
	public int getAnswer_ask_count() {
		return answer_ask_count;
	}
	public void setAnswer_ask_count(int answer_ask_count) {
		this.answer_ask_count = answer_ask_count;
	}
	public int getPublic_community_count() {
		return public_community_count;
	}
	public void setPublic_community_count(int public_community_count) {
		this.public_community_count = public_community_count;
	}
	public int getClass_community_count() {
		return class_community_count;
	}
	public void setClass_community_count(int class_community_count) {
		this.class_community_count = class_community_count;
	}
	public int getJoin_gensee_count() {
		return join_gensee_count;
	}
	public void setJoin_gensee_count(int join_gensee_count) {
		this.join_gensee_count = join_gensee_count;
	}
	
	public int getUnjoin_gensee_count() {
		return unjoin_gensee_count;
	}
	
	public void setUnjoin_gensee_count(int unjoin_gensee_count) {
		this.unjoin_gensee_count = unjoin_gensee_count;
	}
	/**
	 * Follows the same pattern as getLevel, using R.string.commont_time_empty_hint as the fallback
	 * text when StringUtils.isEmpty reports departMent empty.
	 */
	public String getDepartMent(){
		if(StringUtils.isEmpty(departMent)){
			return ResourceUtils.getString(R.string.commont_time_empty_hint);
		}
		return departMent;
	}
	/**
	 * Storing an empty department is allowed; only the getter replaces it, so the database keeps
	 * the empty value.
	 */
	public void setDepartMent(String departMent) {
		this.departMent = departMent;
	}
	
}
