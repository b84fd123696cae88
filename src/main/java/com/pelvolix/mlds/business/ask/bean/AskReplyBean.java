/*
 * Serializable record for one reply to a question: author id, name and photo, creation time, reply
 * count, content, a best-answer flag and my_id, all as strings.
 */
package com.pelvolix.mlds.business.ask.bean;

import java.io.Serializable;

public class AskReplyBean implements Serializable {
	/**
	 * A fixed serialVersionUID keeps instances written earlier readable after compatible changes
	 * to the class.
	 */
	private static final long serialVersionUID = 1L;
	private String user_id;
	private String user_name;
	private String create_time;
	/**
	 * Kept as text, so it must be parsed before any arithmetic.
	 */
	private String reply_count;
	private String content;
	private String head_photo;
	/**
	 * Stored as a string, not a boolean; the values it may take are not checked here.
	 */
	private String is_best_answer;
	private String my_id;

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getReply_count() {
		return reply_count;
	}

	public void setReply_count(String reply_count) {
		this.reply_count = reply_count;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getHead_photo() {
		return head_photo;
	}

	public void setHead_photo(String head_photo) {
		this.head_photo = head_photo;
	}

	public String getIs_best_answer() {
		return is_best_answer;
	}

	public void setIs_best_answer(String is_best_answer) {
		this.is_best_answer = is_best_answer;
	}

	public String getMy_id() {
		return my_id;
	}

	public void setMy_id(String my_id) {
		this.my_id = my_id;
	}
}
