/*
 * Carries the detail of a single topic as parsed from JSON: its identity, display text, follow
 * state, counts of questions, followers and experts, and the configured expert list. Unlike
 * QTopicBean it is not a LitePal record, and its counters are returned exactly as stored, possibly
 * null; only check_myself falls back to "0" when empty.
 */
package com.pelvolix.mlds.business.question.bean;

import com.pelvolix.mlds.common.utils.StringUtils;

import java.util.List;

public class QTopicDetaiBean {
	private String my_id;//话题id
	private String name;//话题名称
	private String cover;//封面
	private String description;//描述
	private String check_follow;//是否关注'0:未关注，1:已关注'
	private String check_myself;//是否可以提问问题'0:没专家，1:有专家'
	private String question_num;//提问数
	private String care_num;//关注数
	private String expert_num;//专家数
	/**配置的专家列表*/
	private List<QExpertBean> expert_list;
	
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
	public String getCare_num() {
		return care_num;
	}
	public void setCare_num(String care_num) {
		this.care_num = care_num;
	}
	public String getExpert_num() {
		return expert_num;
	}
	public void setExpert_num(String expert_num) {
		this.expert_num = expert_num;
	}
	public String getQuestion_num() {
		return question_num;
	}
	public void setQuestion_num(String question_num) {
		this.question_num = question_num;
	}
	public String getCover() {
		return cover;
	}
	public void setCover(String cover) {
		this.cover = cover;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	/**
	 * No fallback here, unlike QTopicBean, so this can return null when the JSON had no follow
	 * flag.
	 */
	public String getCheck_follow() {
		return check_follow;
	}
	public void setCheck_follow(String check_follow) {
		this.check_follow = check_follow;
	}
	public String getCheck_myself() {
		// Empty reads as "0", which by the field comment means no expert, so asking is treated as
		// unavailable by default.
		return StringUtils.isEmpty(check_myself) ? "0":check_myself;
	}
	public void setCheck_myself(String check_myself) {
		this.check_myself = check_myself;
	}
	public List<QExpertBean> getExpert_list() {
		// Returned as set; it stays null if it is never set, so callers must check before
		// iterating.
		return expert_list;
	}
	public void setExpert_list(List<QExpertBean> expert_list) {
		this.expert_list = expert_list;
	}
	
	
}
