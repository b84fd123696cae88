/*
 * Describes one training class as string fields. Extending LitePal's DataSupport lets instances be
 * saved to a local table and read back. Unlike TopicBean it is not Serializable, so it cannot be
 * handed between screens as a Serializable extra.
 */
package com.pelvolix.mlds.business.train.bean;

import org.litepal.crud.DataSupport;

public class TrainClassBean extends DataSupport {
	private String name;
	/**
	 * begin_time and end_time are stored as text; any date handling is left to the caller.
	 */
	private String begin_time;
	private String end_time;
	private String cover;
	/**
	 * applied_count and training_count are strings. Null means the value was never set, not zero,
	 * so parse only after a null check.
	 */
	private String applied_count;
	private String training_count;
	private String status;
	/**
	 * These four fields match TopicBean's by name, so code that filters cached rows of either type
	 * can use the same column names.
	 */
	private String cate_type;
	private String indicate_status;
	private String save_cache_user_id;
	private String save_cache_org;
	private String my_id;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getApplied_count() {
		return applied_count;
	}

	public void setApplied_count(String applied_count) {
		this.applied_count = applied_count;
	}

	public String getTraining_count() {
		return training_count;
	}

	public void setTraining_count(String training_count) {
		this.training_count = training_count;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCate_type() {
		return cate_type;
	}

	public void setCate_type(String cate_type) {
		this.cate_type = cate_type;
	}

	public String getIndicate_status() {
		return indicate_status;
	}

	public void setIndicate_status(String indicate_status) {
		this.indicate_status = indicate_status;
	}

	public String getSave_cache_user_id() {
		return save_cache_user_id;
	}

	public void setSave_cache_user_id(String save_cache_user_id) {
		this.save_cache_user_id = save_cache_user_id;
	}

	public String getSave_cache_org() {
		return save_cache_org;
	}

	public void setSave_cache_org(String save_cache_org) {
		this.save_cache_org = save_cache_org;
	}

	public String getMy_id() {
		return my_id;
	}

	public void setMy_id(String my_id) {
		this.my_id = my_id;
	}
}
