/*
 * Holds the detail of one discussion parsed from a JSON reply, including its photo list. Counters
 * and most flags read "0" when empty and the audit status reads "1". Ids, names, content, title,
 * check_praise and the photo list come back as stored. In the shown flow, onSuccessDiscuss
 * overwrites the title with the caller's title right after parsing.
 */
package com.pelvolix.mlds.business.question.bean;

import com.gensee.utils.StringUtil;
import com.pelvolix.mlds.business.community.bean.ImageBean;
import com.pelvolix.mlds.common.utils.StringUtils;

import java.util.List;

/**
 * 提问详情问题
 */
public class QDiscussDetailBean {
	private String my_id;
	private String head_photo;
	private String content;
	private String create_time;
	private String create_name;
	private String create_id;
	private String check_praise;
	private String question_id;
	private String reply_num;
	private String praise_num;
	/**
	 * Returned as stored with no empty default, so callers must handle a null list.
	 */
	private List<ImageBean> photo_list;
	private String check_collect;
	private String close_status;
	private String check_myself;
	private String top_status;
	private String essence_status;
	private String check_create;
	private String audit_status;
	private String title;

	public String getMy_id() {
		return my_id;
	}

	public void setMy_id(String my_id) {
		this.my_id = my_id;
	}

	public String getHead_photo() {
		return head_photo;
	}

	public void setHead_photo(String head_photo) {
		this.head_photo = head_photo;
	}

	/**
	 * No empty default here, unlike QDiscussBean.getTitle, so this can return null if no title was
	 * set.
	 */
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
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

	public String getCreate_name() {
		return create_name;
	}

	public void setCreate_name(String create_name) {
		this.create_name = create_name;
	}

	public String getCreate_id() {
		return create_id;
	}

	public void setCreate_id(String create_id) {
		this.create_id = create_id;
	}

	/**
	 * No default: this may be null while the neighbouring flags read "0".
	 */
	public String getCheck_praise() {
		return check_praise;
	}

	public void setCheck_praise(String check_praise) {
		this.check_praise = check_praise;
	}

	public String getQuestion_id() {
		return question_id;
	}

	public void setQuestion_id(String question_id) {
		this.question_id = question_id;
	}

	public String getReply_num() {
		// Empty counters read as "0"; a reply without praise_num or reply_num shows "0".
		return StringUtils.isEmpty(reply_num)?"0":reply_num;
	}

	public void setReply_num(String reply_num) {
		this.reply_num = reply_num;
	}

	public String getPraise_num() {
		return StringUtils.isEmpty(praise_num)?"0":praise_num;
	}

	public void setPraise_num(String praise_num) {
		this.praise_num = praise_num;
	}

	public List<ImageBean> getPhoto_list() {
		return photo_list;
	}

	public void setPhoto_list(List<ImageBean> photo_list) {
		this.photo_list = photo_list;
	}

	public String getCheck_collect() {
		return StringUtils.isEmpty(check_collect)?"0":check_collect;
	}

	public void setCheck_collect(String check_collect) {
		this.check_collect = check_collect;
	}

	public String getClose_status() {
		return StringUtils.isEmpty(close_status)?"0":close_status;
	}

	public void setClose_status(String close_status) {
		this.close_status = close_status;
	}

	public String getCheck_myself() {
		// An empty check_myself reads as "0", like the other flags.
		return StringUtils.isEmpty(check_myself)?"0":check_myself;
	}

	public void setCheck_myself(String check_myself) {
		this.check_myself = check_myself;
	}

	public String getTop_status() {
		return StringUtils.isEmpty(top_status)?"0":top_status;
	}

	public void setTop_status(String top_status) {
		this.top_status = top_status;
	}

	public String getEssence_status() {
		return StringUtils.isEmpty(essence_status)?"0":essence_status;
	}

	public void setEssence_status(String essence_status) {
		this.essence_status = essence_status;
	}

	public String getCheck_create() {
		// Uses StringUtil from the gensee library rather than StringUtils for the empty check; the
		// default is still "0".
		return StringUtil.isEmpty(check_create)?"0":check_create;
	}

	public void setCheck_create(String check_create) {
		this.check_create = check_create;
	}

	public String getAudit_status() {
		// An empty audit status reads as "1", not "0", matching QDiscussBean.
		return StringUtil.isEmpty(audit_status)?"1":audit_status;
	}

	public void setAudit_status(String audit_status) {
		this.audit_status = audit_status;
	}


}
