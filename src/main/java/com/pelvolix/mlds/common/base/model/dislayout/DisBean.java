/*
 * Holds one discussion post as Serializable strings so it can be handed between screens whole.
 * Flags such as praise_status, stickie and essence are text too, so callers compare string values
 * rather than booleans.
 */
package com.pelvolix.mlds.common.base.model.dislayout;

import java.io.Serializable;

public class DisBean implements Serializable {
	/**
	 * Fixed at 1L so later field changes keep older serialized posts readable.
	 */
	private static final long serialVersionUID = 1L;
	private String my_id;
	private String user_name;
	private String create_time;
	private String content;
	private String praise_status;
	/**
	 * praise_count and reply_count are strings. Changing one, for example after a praise, means
	 * handling null, parsing, updating and writing the text back.
	 */
	private String praise_count;
	private String reply_count;
	private String head_photo;
	/**
	 * user_id and user_name are separate fields, and nothing here keeps them in step.
	 */
	private String user_id;
	private String stickie;
	private String essence;
	private String check_create;

	public String getMy_id() {
		return my_id;
	}

	public void setMy_id(String my_id) {
		this.my_id = my_id;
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

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPraise_status() {
		return praise_status;
	}

	public void setPraise_status(String praise_status) {
		this.praise_status = praise_status;
	}

	public String getPraise_count() {
		return praise_count;
	}

	public void setPraise_count(String praise_count) {
		this.praise_count = praise_count;
	}

	public String getReply_count() {
		return reply_count;
	}

	public void setReply_count(String reply_count) {
		this.reply_count = reply_count;
	}

	public String getHead_photo() {
		return head_photo;
	}

	public void setHead_photo(String head_photo) {
		this.head_photo = head_photo;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getStickie() {
		return stickie;
	}

	public void setStickie(String stickie) {
		this.stickie = stickie;
	}

	public String getEssence() {
		return essence;
	}

	public void setEssence(String essence) {
		this.essence = essence;
	}

	public String getCheck_create() {
		return check_create;
	}

	public void setCheck_create(String check_create) {
		this.check_create = check_create;
	}
}
