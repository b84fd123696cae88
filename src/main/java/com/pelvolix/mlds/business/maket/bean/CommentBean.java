/*
 * Holds one comment record as plain string fields, each read and written through a matching getter
 * and setter with no checks, conversion or defaults, so every field is null until set. Counts such
 * as replies and likes, and the flag fields, are kept as text, so a caller that needs a number or
 * a boolean must parse or compare the string itself. Being Serializable lets an instance go
 * through Java serialization whole, and toString gives a one-line dump of every field for logging.
 */
package com.pelvolix.mlds.business.maket.bean;

import java.io.Serializable;

public class CommentBean implements Serializable {
	
	/**
	 * 我的Id
	 */
	private String my_id;
	
	/**
	 * 用户id
	 */
	private String user_id;
	/**
	 * 评论内容
	 */
	private String content;
	/**
	 * 时间
	 */
	private String create_time;
	/**
	 * 用户昵称
	 */
	private String user_name;
	
	/**
	 * 商品或资料图片
	 */
	private String image;
	
	private String head_photo;
	
	/**
	 * 回复数量
	 */
	private String reply_count;
	
	/**
	 * '1为正常用户，0不允许回复此评论'
	 */
	private String status;
	
	/**
	 * 0代表普通的记录，1代表该记录为置顶记录
	 */
	private String stickie;
	
	/**
	 * 0代表普通记录，1代表加精记录.
	 */
	private String essence;
	
	/**
	 * 0是个人创建，1是后台创建
	 */
	private String check_create;
	
	/**
	 * 点赞数量
	 */
	private String praise_count;
	
	/**
	 * 点赞状态 1为 点赞  2 为 未点赞
	 */
	private String praise_status;

	/**
	 * Builds the dump by plain concatenation in declaration order, wrapping each value in single
	 * quotes; an unset field shows as 'null', so it looks the same as a field holding the text
	 * null.
	 */
	@Override
	public String toString() {
		return "CommentBean{my_id='" + my_id + "', user_id='" + user_id
				+ "', content='" + content + "', create_time='" + create_time
				+ "', user_name='" + user_name + "', image='" + image
				+ "', head_photo='" + head_photo + "', reply_count='" + reply_count
				+ "', status='" + status + "', stickie='" + stickie + "', essence='"
				+ essence + "', check_create='" + check_create
				+ "', praise_count='" + praise_count + "', praise_status='"
				+ praise_status + "'}";
	}
	

	/**
	 * Returned exactly as stored; because the state is text, a check for the liked state has to
	 * compare against "1" rather than test a boolean.
	 */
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


	public String getCheck_create() {
		return check_create;
	}

	public void setCheck_create(String check_create) {
		this.check_create = check_create;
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

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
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

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}
	
}
