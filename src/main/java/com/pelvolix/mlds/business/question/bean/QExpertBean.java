/*
 * Stores one expert entry as a LitePal model, so its fields become table columns and instances are
 * written and queried through DataSupport's inherited methods. All fields, including the counts,
 * are strings taken as given, without parsing.
 */
package com.pelvolix.mlds.business.question.bean;

import org.litepal.crud.DataSupport;

public class QExpertBean extends DataSupport {
	/**
	 * Kept as a string like the other flags; no set of allowed values is enforced.
	 */
	private String check_follow;
	private String my_id;
	private String cover;
	private String name;
	/**
	 * These counts are strings, so sorting or arithmetic on them needs parsing first. A
	 * non-numeric value would fail at that point rather than here.
	 */
	private String answer_num;
	private String share_num;
	private String care_num;
	private String introduce;
	private String cate_type;
	private String indicate_status;
	/**
	 * Persisted with the row like any other column, so queries can match on them. This class never
	 * fills them itself.
	 */
	private String save_cache_user_id;
	private String save_cache_org;

	public String getCheck_follow() {
		return check_follow;
	}

	public void setCheck_follow(String check_follow) {
		this.check_follow = check_follow;
	}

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

	public String getAnswer_num() {
		return answer_num;
	}

	public void setAnswer_num(String answer_num) {
		this.answer_num = answer_num;
	}

	public String getShare_num() {
		return share_num;
	}

	public void setShare_num(String share_num) {
		this.share_num = share_num;
	}

	public String getCare_num() {
		return care_num;
	}

	public void setCare_num(String care_num) {
		this.care_num = care_num;
	}

	public String getIntroduce() {
		return introduce;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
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
}
