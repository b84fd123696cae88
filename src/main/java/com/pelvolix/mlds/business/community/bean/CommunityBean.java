/*
 * Community record stored entirely as strings. It is Serializable, and it extends LitePal
 * DataSupport so it can be saved locally. It carries identity, name, type, description, member and
 * talk counts, cover, category, status and creation time.
 */
package com.pelvolix.mlds.business.community.bean;

import java.io.Serializable;
import org.litepal.crud.DataSupport;

public class CommunityBean extends DataSupport implements Serializable {
	/**
	 * A fixed serialVersionUID keeps earlier serialized instances readable after compatible class
	 * changes.
	 */
	private static final long serialVersionUID = 1L;
	private String my_id;
	private String name;
	private String community_type;
	private String description;
	/**
	 * The member and talk counts are text; callers must parse them, and parsing fails on null or
	 * non-numeric values.
	 */
	private String member_num;
	private String trends_talk_num;
	private String cover;
	private String cate_type;
	private String indicate_status;
	/**
	 * Like every field here, these have no default and stay null until set.
	 */
	private String save_cache_user_id;
	private String save_cache_org;
	private String create_time;
	private String is_company;

	public String getMy_id() {
		return my_id;
	}

	public void setMy_id(String my_id) {
		this.my_id = my_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * AllMemberAdapter passes this value, together with each member's fields, to choose the member
	 * badge.
	 */
	public String getCommunity_type() {
		return community_type;
	}

	public void setCommunity_type(String community_type) {
		this.community_type = community_type;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getMember_num() {
		return member_num;
	}

	public void setMember_num(String member_num) {
		this.member_num = member_num;
	}

	public String getTrends_talk_num() {
		return trends_talk_num;
	}

	public void setTrends_talk_num(String trends_talk_num) {
		this.trends_talk_num = trends_talk_num;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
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

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getIs_company() {
		return is_company;
	}

	public void setIs_company(String is_company) {
		this.is_company = is_company;
	}
}
