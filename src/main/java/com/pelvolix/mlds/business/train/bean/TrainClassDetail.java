/*
 * Holds the detail view of one training class: its name, introduction, help text, the user's
 * enrolment status and identity, lecturers, map, QR code and receipt settings. Most getters return
 * the stored string as is. The exceptions are the name, which falls back to ""; the introduction,
 * which goes through StringUtils.isEmptyDesc; the help text, which uses showTemporaryIsEmpty; and
 * the sign-in flag, which falls back to "2".
 */
package com.pelvolix.mlds.business.train.bean;

import com.pelvolix.mlds.common.base.bean.BaseBean;
import com.pelvolix.mlds.common.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 业务相关-培训班详情Bean
 */
public class TrainClassDetail  extends BaseBean implements Serializable{
	
	private static final long serialVersionUID = 1L;
	private String my_id;//课程编号
	private String name;//课程名称	是	
	private String train_introduction;//课程描述	否	
	private String train_help;//培训咨询	否	
	private String user_status;//是否报名	是	
	private String class_status;//课程报名状态是否在报名时间范围内0是，1否	是	
	private String identity;//用户身份	是	0未报名,1学员,2讲师 3 无经费
	private List<LecturerBean> list;//讲师列表
	private String site_map_url;//地图地址	否	
	private String has_paper;//有无考试记录	否	
	private String has_community;//是否有社区	否	
	private String is_signed;//是否已签到	否 为空时按"2"处理
	private String community_id;//社区编号	否
	private String cover;//二维码
	private String receipt_state;//否	收件状态(1需填写收件0不需填写收件) 
	/**
	 * This accommodation code includes 0 for no requirement, a value ReceiptDetailBean's field
	 * notes do not list.
	 */
	private String accommodation;//	否	住宿要求(0没有住宿要求 1单人,2多人,3不住)

	
	
	public String getAccommodation() {
		return accommodation;
	}
	public void setAccommodation(String accommodation) {
		this.accommodation = accommodation;
	}
	public String getReceipt_state() {
		return receipt_state;
	}
	public void setReceipt_state(String receipt_state) {
		this.receipt_state = receipt_state;
	}
	public String getCover() {
		return cover;
	}
	public void setCover(String cover) {
		this.cover = cover;
	}
	public String getMy_id() {
		return my_id;
	}
	public void setMy_id(String my_id) {
		this.my_id = my_id;
	}
	/**
	 * When StringUtils.isEmpty reports the name empty, "" is returned instead of null.
	 */
	public String getName() {
		return  StringUtils.isEmpty(name) ? "": name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getTrain_introduction() {
		return StringUtils.isEmptyDesc(train_introduction);
	}
	public void setTrain_introduction(String train_introduction) {
		this.train_introduction = train_introduction;
	}

	/**
	 * Help text uses the BaseBean fallback, while the introduction above uses
	 * StringUtils.isEmptyDesc, so the two may show different placeholders.
	 */
	public String getTrain_help() {
		return super.showTemporaryIsEmpty(train_help);
	}
	public void setTrain_help(String train_help) {
		this.train_help = train_help;
	}
	public String getUser_status() {
		return user_status;
	}
	public void setUser_status(String user_status) {
		this.user_status = user_status;
	}
	public String getClass_status() {
		return class_status;
	}
	public void setClass_status(String class_status) {
		this.class_status = class_status;
	}
	/**
	 * The identity code is returned raw; nothing here checks it against the listed values.
	 */
	public String getIdentity() {
		return identity;
	}
	public void setIdentity(String identity) {
		this.identity = identity;
	}
	public List<LecturerBean> getList() {
		return list;
	}
	public void setList(List<LecturerBean> list) {
		this.list = list;
	}
	public String getSite_map_url() {
		return site_map_url;
	}
	public void setSite_map_url(String site_map_url) {
		this.site_map_url = site_map_url;
	}
	public String getHas_paper() {
		return has_paper;
	}
	public void setHas_paper(String has_paper) {
		this.has_paper = has_paper;
	}
	public String getHas_community() {
		return has_community;
	}
	public void setHas_community(String has_community) {
		this.has_community = has_community;
	}
	/**
	 * An empty value or the literal text "null" both read as "2". For example, "null" gives "2",
	 * "" gives "2", and "1" stays "1".
	 */
	public String getIs_signed() {
		return StringUtils.isEmpty(is_signed) || ("null").equals(is_signed) ? "2": is_signed;
	}
	public void setIs_signed(String is_signed) {
		this.is_signed = is_signed;
	}
	/**
	 * The community id is returned as stored, so it can be null whatever has_community says.
	 */
	public String getCommunity_id() {
		return community_id;
	}
	public void setCommunity_id(String community_id) {
		this.community_id = community_id;
	}
	
	
	
}
