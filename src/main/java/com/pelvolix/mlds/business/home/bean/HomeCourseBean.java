/*
 * LitePal model for one course card: my_id, cover, name, description and study_person_num as
 * strings and composite_avg_score as a float, saved and queried through DataSupport.
 */
package com.pelvolix.mlds.business.home.bean;

import org.litepal.crud.DataSupport;

public class HomeCourseBean extends DataSupport {
	private String my_id;
	private String cover;
	private String name;
	/**
	 * Primitive float: an unset score is 0.0, not null, so a real zero and a missing score look
	 * the same.
	 */
	private float composite_avg_score;
	/**
	 * study_person_num is text, so any count arithmetic needs parsing first.
	 */
	private String study_person_num;
	private String description;

	public String getMy_id() {
		return my_id;
	}

	public void setMy_id(String my_id) {
		this.my_id = my_id;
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

	public float getComposite_avg_score() {
		return composite_avg_score;
	}

	public void setComposite_avg_score(float composite_avg_score) {
		this.composite_avg_score = composite_avg_score;
	}

	public String getStudy_person_num() {
		return study_person_num;
	}

	public void setStudy_person_num(String study_person_num) {
		this.study_person_num = study_person_num;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
