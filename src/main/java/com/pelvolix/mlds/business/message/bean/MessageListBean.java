/*
 * Holds one entry of the swipe-to-delete message list, extending LeftDeleteBean so a row can be
 * swiped away. The title, content and send-time getters return a localized placeholder string when
 * the stored value is empty. The status getter falls back to "1" in the same case, so list rows
 * show a value rather than a blank.
 */
package com.pelvolix.mlds.business.message.bean;

import com.gjdt.mlds.business.main.R;
import com.handmark.pulltorefresh.library.leftdelete.LeftDeleteBean;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;

public class MessageListBean extends LeftDeleteBean {
	private String title;			//标题      
	private String content;			//内容
	private String send_time;		//发送时间
	/**
	 * Set to the logged-in user id in MessageController.updateSaveData before the bean is written
	 * to the local cache.
	 */
	private String save_cache_user_id;
	/**
	 * Set to the login org in MessageController.updateSaveData alongside the user id when caching.
	 */
	private String save_cache_org;
	private String cate_type;		//分类
	private String indicate_status;//指向的id
	private String status;			//0：标题已读   1：标题未读 2：内容已读  3：内容未读 
	private String my_id;
	
	public String getTitle() {
		return StringUtils.isEmpty(title)?ResourceUtils.getString(R.string.temporary_is_empty):title;
	}
	public String getMy_id() {
		return my_id;
	}
	public void setMy_id(String my_id) {
		this.my_id = my_id;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return StringUtils.isEmpty(content)?ResourceUtils.getString(R.string.temporary_is_empty):content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getSend_time() {
		return StringUtils.isEmpty(send_time)?ResourceUtils.getString(R.string.temporary_is_empty):send_time;
	}
	public void setSend_time(String send_time) {
		this.send_time = send_time;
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
	public String getStatus() {
		// An empty or missing status is reported as "1", which the field comment lists as title
		// unread, so such messages show as unread.
		return StringUtils.isEmpty(status)?"1":status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	
	
}
