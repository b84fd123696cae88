/*
 * Carries one entry of a topic's detail list as nine string fields, with no behaviour beyond
 * getters and setters. Unlike TopicBean it neither extends DataSupport nor implements
 * Serializable, so LitePal cannot store it and it cannot be passed as a Serializable extra.
 */
package com.pelvolix.mlds.business.topic.bean;

public class TopicDetailsBean {
	private String name;
	private String description;
	private String reference_type;
	private String cover;
	private String type;
	/**
	 * course_hour, score and time are text. Numeric use needs parsing, and each field is null
	 * until it is set.
	 */
	private String course_hour;
	private String score;
	private String time;
	private String my_id;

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

	public String getReference_type() {
		return reference_type;
	}

	public void setReference_type(String reference_type) {
		this.reference_type = reference_type;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getCourse_hour() {
		return course_hour;
	}

	public void setCourse_hour(String course_hour) {
		this.course_hour = course_hour;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getMy_id() {
		return my_id;
	}

	public void setMy_id(String my_id) {
		this.my_id = my_id;
	}
}
