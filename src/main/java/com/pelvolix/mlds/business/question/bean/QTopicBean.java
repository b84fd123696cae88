/*
 * Holds one topic, either parsed from a JSON topic list or stored as a row in the local topic
 * cache through LitePal's DataSupport base. The four cache fields (cate_type, indicate_status,
 * save_cache_user_id, save_cache_org) are filled in before a save. Reads and deletes of the cache
 * use the same four fields in their where clause, so rows of different modules, users and
 * organizations stay apart. The follow flag and the counter getters return "0" when the stored
 * text is empty, so callers can show or parse them without their own check.
 */
package com.pelvolix.mlds.business.question.bean;

import com.pelvolix.mlds.common.utils.StringUtils;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class QTopicBean extends DataSupport implements Serializable{
	private String my_id;
	private String name;
	private String cover;
	private String description;
	private String check_follow;
	private String care_num;
	/**
	 * UI selection state for a topic tab; the "All" entry that QExpertController puts first is
	 * created with this set to true.
	 */
	private boolean currentSelect;
	
	//从表中读取数据时，添加的必要参数字段，用于标识数据类型，以便加载指定数据。
	private String cate_type;//知识类别标识
	/**
	 * Second cache key; QExpertController stores its loadLocalCacheTag here, for example "expert".
	 */
	private String indicate_status;
	private String save_cache_user_id;//用户ID
	private String save_cache_org;//组织ID
	/**话题 提问数*/
	private String question_num;
	/**话题分享数*/
	private String share_num;
	/**话题 专家精华数*/
	private String essence_num;
	/**话题专家数*/
	private String expert_num;
	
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
	public String getCheck_follow() {
		// An empty follow flag reads as "0", so an unset value is treated as not followed.
		return StringUtils.isEmpty(check_follow) ? "0" : check_follow;
	}
	public void setCheck_follow(String check_follow) {
		this.check_follow = check_follow;
	}
	public String getCare_num() {
		// Same empty-to-"0" fallback as the other counters, while the setter keeps whatever value
		// it is given.
		return StringUtils.isEmpty(care_num) ? "0" : care_num;
	}
	public void setCare_num(String care_num) {
		this.care_num = care_num;
	}
	public boolean isCurrentSelect() {
		return currentSelect;
	}
	public void setCurrentSelect(boolean currentSelect) {
		this.currentSelect = currentSelect;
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


	/**
	 * Only the getter applies the "0" fallback, so the field, and any saved row, can still hold an
	 * empty value.
	 */
	public String getQuestion_num() {
		return StringUtils.isEmpty(question_num)?"0":question_num;
	}
	public void setQuestion_num(String question_num) {
		this.question_num = question_num;
	}
	public String getShare_num() {
		return StringUtils.isEmpty(share_num)?"0":share_num;
	}
	public void setShare_num(String share_num) {
		this.share_num = share_num;
	}
	public String getExpert_num() {
		return StringUtils.isEmpty(expert_num)?"0":expert_num;
	}
	public void setExpert_num(String expert_num) {
		this.expert_num = expert_num;
	}
	
	public String getEssence_num() {
		return StringUtils.isEmpty(essence_num)?"0":essence_num;
	}
	public void setEssence_num(String essence_num) {
		this.essence_num = essence_num;
	}
	
}
