/*
 * Holds one discussion or reply record as a flat set of string fields. It extends LitePal's
 * DataSupport, so instances can be saved and queried through LitePal. Many getters replace an
 * empty stored value with a default on read: counters and flags read "0", type reads "2", audit
 * status reads "1", title reads the empty string, and discuss id falls back to my_id. Other
 * fields, including the source list, are returned exactly as stored and may be null.
 */
package com.pelvolix.mlds.business.question.bean;

import com.gensee.utils.StringUtil;
import com.pelvolix.mlds.common.utils.StringUtils;

import java.util.List;

import org.litepal.crud.DataSupport;

public class QDiscussBean extends DataSupport {
	private String source;
	private String isExpert;
	private String create_time;
	private String content;
	private String reply_num;
	private String praise_num;
	private String create_name;
	private String head_photo;
	private String url;
	private String thumbnail_url;
	/**
	 * Nested list of source beans, returned as stored with no empty default, so it may be null.
	 */
	private List<QHomeAllSourceBean> from_list;
	private String cate_type;
	private String indicate_status;
	private String discuss_content;
	private String reply_name;
	private String save_cache_user_id;
	private String save_cache_org;
	private String question_content;
	private String type;
	private String question_id;
	private String essence_status;
	private String reply_id;
	private String create_id;
	private String check_praise;
	private String top_status;
	private String title;
	private String my_id;
	private String check_collect;
	private String close_status;
	private String audit_status;
	private String to_name;
	private String check_create;
	private String discuss_id;

	private String create_head_photo;

	/**
	 * Public and argument-free so reflective creation, as done by LitePal, can build instances.
	 */
	public QDiscussBean() {
	}

	public String getMy_id() {
		return my_id;
	}

	public void setMy_id(String my_id) {
		this.my_id = my_id;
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

	public String getReply_num() {
		// Empty counters read as "0" so callers can show them without a null check; an absent
		// reply_num displays as "0".
		return StringUtils.isEmpty(reply_num)?"0":reply_num;
	}

	public void setReply_num(String reply_num) {
		// Stores the raw value; the "0" default is applied only on read, so the field itself can
		// still be null.
		this.reply_num = reply_num;
	}

	public String getPraise_num() {
		return StringUtils.isEmpty(praise_num)?"0":praise_num;
	}

	public void setPraise_num(String praise_num) {
		this.praise_num = praise_num;
	}

	public String getCreate_name() {
		return create_name;
	}

	public void setCreate_name(String create_name) {
		this.create_name = create_name;
	}

	public String getHead_photo() {
		return head_photo;
	}

	public void setHead_photo(String head_photo) {
		this.head_photo = head_photo;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getThumbnail_url() {
		return thumbnail_url;
	}

	public void setThumbnail_url(String thumbnail_url) {
		this.thumbnail_url = thumbnail_url;
	}

	public List<QHomeAllSourceBean> getFrom_list() {
		return from_list;
	}

	public void setFrom_list(List<QHomeAllSourceBean> from_list) {
		this.from_list = from_list;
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

	public String getReply_name() {
		return reply_name;
	}

	public void setReply_name(String reply_name) {
		this.reply_name = reply_name;
	}

	public String getDiscuss_content() {
		return discuss_content;
	}

	public void setDiscuss_content(String discuss_content) {
		this.discuss_content = discuss_content;
	}

	public String getQuestion_content() {
		return question_content;
	}

	public void setQuestion_content(String question_content) {
		this.question_content = question_content;
	}

	public String getType() {
		// An empty type reads as "2", so a record without a type matches any caller's check for
		// type "2".
		return StringUtils.isEmpty(type)?"2":type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getIsExpert() {
		return isExpert;
	}

	public void setIsExpert(String isExpert) {
		this.isExpert = isExpert;
	}

	public String getEssence_status() {
		// Status flags such as essence_status read "0" when empty, so an absent flag compares as
		// the "0" state.
		return StringUtils.isEmpty(essence_status)?"0":essence_status;
	}

	public void setEssence_status(String essence_status) {
		this.essence_status = essence_status;
	}

	public String getReply_id() {
		return reply_id;
	}

	public void setReply_id(String reply_id) {
		this.reply_id = reply_id;
	}

	public String getCreate_id() {
		return create_id;
	}

	public void setCreate_id(String create_id) {
		this.create_id = create_id;
	}

	public String getCheck_praise() {
		// check_praise follows the same "0" default, unlike in QDiscussDetailBean, where it has
		// none.
		return StringUtils.isEmpty(check_praise)?"0":check_praise;
	}

	public void setCheck_praise(String check_praise) {
		this.check_praise = check_praise;
	}

	public String getTop_status() {
		return StringUtils.isEmpty(top_status)?"0":top_status;
	}

	public void setTop_status(String top_status) {
		this.top_status = top_status;
	}

	public String getTitle() {
		// Never returns null: an empty title reads as "", so it can go straight into a TextView.
		return StringUtils.isEmpty(title)?"":title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getQuestion_id() {
		return question_id;
	}

	public void setQuestion_id(String question_id) {
		this.question_id = question_id;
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

	public String getAudit_status() {
		// Unlike the other defaults, this check uses StringUtil from the gensee library, and an
		// empty audit status reads as "1", not "0".
		return StringUtil.isEmpty(audit_status)?"1":audit_status;
	}

	public void setAudit_status(String audit_status) {
		this.audit_status = audit_status;
	}

	public String getTo_name() {
		return to_name;
	}

	public void setTo_name(String to_name) {
		this.to_name = to_name;
	}

	public String getCheck_create() {
		return StringUtils.isEmpty(check_create)?"0":check_create;
	}

	public void setCheck_create(String check_create) {
		this.check_create = check_create;
	}

	public String getDiscuss_id() {
		// Falls back to my_id when discuss_id is empty; a record holding only my_id "12" reports
		// discuss id "12", and if both are empty the result is my_id as stored, possibly null.
		return StringUtils.isEmpty(discuss_id)?my_id:discuss_id;
	}

	public void setDiscuss_id(String discuss_id) {
		this.discuss_id = discuss_id;
	}

	public String getCreate_head_photo() {
		return create_head_photo;
	}

	public void setCreate_head_photo(String create_head_photo) {
		this.create_head_photo = create_head_photo;
	}
}
