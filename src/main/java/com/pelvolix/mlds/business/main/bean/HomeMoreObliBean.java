/*
 * Carries one list entry with type, cover, name, description, start and end times, a target day
 * and my_id. All fields are strings except composite_avg_score, which is a double. It is not a
 * DataSupport subclass, so it is not saved to the local database.
 */
package com.pelvolix.mlds.business.main.bean;

public class HomeMoreObliBean {
	private String type;
	private String cover;
	private String name;
	private String description;
	/**
	 * As a primitive double, the score defaults to 0.0 when never set, so an unset score and a
	 * real zero look the same.
	 */
	private double composite_avg_score;
	/**
	 * study_person_num and target_day stay strings; callers convert them if they need numbers.
	 */
	private String study_person_num;
	private String target_day;
	private String begin_time;
	private String end_time;
	private String my_id;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public double getComposite_avg_score() {
		return composite_avg_score;
	}

	public void setComposite_avg_score(double composite_avg_score) {
		this.composite_avg_score = composite_avg_score;
	}

	public String getStudy_person_num() {
		return study_person_num;
	}

	public void setStudy_person_num(String study_person_num) {
		this.study_person_num = study_person_num;
	}

	public String getTarget_day() {
		return target_day;
	}

	public void setTarget_day(String target_day) {
		this.target_day = target_day;
	}

	public String getBegin_time() {
		return begin_time;
	}

	public void setBegin_time(String begin_time) {
		this.begin_time = begin_time;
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
}
