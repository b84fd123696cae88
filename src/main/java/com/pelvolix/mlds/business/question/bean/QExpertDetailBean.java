/*
 * Holds an expert's profile: identity, cover, introduction, follow state, counters, activity
 * status and a list of topics as nested id/name pairs. Getters fill defaults on read: counters,
 * check_follow and check_myself read "0", introduce reads "", and active_status reads "1". Ids,
 * name, photo, cover and topic_list come back as stored.
 */
package com.pelvolix.mlds.business.question.bean;

import com.pelvolix.mlds.common.utils.StringUtils;

import java.util.List;

public class QExpertDetailBean {
	/**
	 * my_id : 306 name : 张三 head_photo : url cover : url introduce : 专家简介 check_follow
	 * : 1 follow_count : 10 answer_count : 10 share_count : 10 check_myself : 已关注 topic_list : []
	 */
	private String my_id;
	private String user_id;
	private String name;
	private String head_photo;
	private String cover;
	private String introduce;
	private String check_follow;      // 0未关注,1已关注
	private String follow_count;
	private String answer_count;
	private String share_count;
	private String check_myself;
	private List<ListEntity> topic_list;
	private String active_status;// 活动状态 1 普通，2活动
	public String getMy_id() {
		return my_id;
	}
	public void setMy_id(String my_id) {
		this.my_id = my_id;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getHead_photo() {
		return head_photo;
	}
	public void setHead_photo(String head_photo) {
		this.head_photo = head_photo;
	}
	public String getCover() {
		return cover;
	}
	public void setCover(String cover) {
		this.cover = cover;
	}
	public String getIntroduce() {
		// Never null: an empty introduction reads as "", so it can be displayed directly.
		return StringUtils.isEmpty(introduce)?"":introduce;
	}
	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}
	public String getCheck_follow() {
		// An empty follow state reads "0", which by the field note means not followed.
		return StringUtils.isEmpty(check_follow)?"0":check_follow;
	}
	public void setCheck_follow(String check_follow) {
		this.check_follow = check_follow;
	}
	public String getFollow_count() {
		// Counts read "0" when empty, so an expert with no follow_count displays 0.
		return StringUtils.isEmpty(follow_count)?"0":follow_count;
	}
	public void setFollow_count(String follow_count) {
		this.follow_count = follow_count;
	}
	public String getAnswer_count() {
		return StringUtils.isEmpty(answer_count)?"0":answer_count;
	}
	public void setAnswer_count(String answer_count) {
		this.answer_count = answer_count;
	}
	public String getShare_count() {
		return StringUtils.isEmpty(share_count)?"0":share_count;
	}
	public void setShare_count(String share_count) {
		this.share_count = share_count;
	}
	public String getCheck_myself() {
		return StringUtils.isEmpty(check_myself)?"0":check_myself;
	}
	public void setCheck_myself(String check_myself) {
		this.check_myself = check_myself;
	}
	public List<ListEntity> getTopic_list() {
		// No default: null when no topic_list was set, so callers must check before iterating.
		return topic_list;
	}

	public void setTopic_list(List<ListEntity> topic_list) {
		this.topic_list = topic_list;
	}

	public String getActive_status() {
		// An empty status reads "1", the ordinary non-activity state according to the field note.
		return StringUtils.isEmpty(active_status) ? "1" : active_status;
	}
	public void setActive_status(String active_status) {
		this.active_status = active_status;
	}

	/**
	 * Topic entry holding only an id and a name; being static, it needs no enclosing
	 * QExpertDetailBean instance.
	 */
	public static class ListEntity {
		private String my_id;
		private String name;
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
	}
}
