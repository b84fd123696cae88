/*
 * Describes one live entry and is both a LitePal model, so it can be saved and queried locally
 * through DataSupport, and Serializable, so it can go through Java serialization. Besides display
 * strings it carries connection values, gensee_domain, room_number, token, login_account,
 * login_pwd and vod_pwd, plus a ServiceType and a joinSuccess flag. The class only stores these
 * values; nothing in it connects, checks or converts them.
 */
package com.pelvolix.mlds.business.live.bean;

import com.gensee.common.ServiceType;
import java.io.Serializable;
import org.litepal.crud.DataSupport;

public class LiveBean extends DataSupport implements Serializable {
	/**
	 * Fixed at 1L: adding a field keeps old serialized instances readable with that field at its
	 * default, while changing the number makes them fail to load.
	 */
	private static final long serialVersionUID = 1L;
	private String cate_type;
	private String indicate_status;
	private String save_cache_user_id;
	private String save_cache_org;
	private String name;
	/**
	 * start_time is kept as text, so ordering two beans by it compares characters, not times.
	 */
	private String start_time;
	private String cover;
	/**
	 * isJoin is a String read through getIsJoin, while joinSuccess is a boolean read through
	 * isJoinSuccess; code that reads these by property name must use those exact accessors.
	 */
	private String isJoin;
	private String my_id;
	/**
	 * Primitive boolean, false until setJoinSuccess(true).
	 */
	private boolean joinSuccess;
	/**
	 * status and record_status are separate strings; setting one doesn't touch the other.
	 */
	private String status;
	private String description;
	private String gensee_domain;
	private String room_number;
	private String token;
	/**
	 * Serialization writes this field too, so a non-null serviceType must be of a serializable
	 * type or writing the bean throws NotSerializableException; null passes.
	 */
	private ServiceType serviceType;
	private String login_account;
	private String login_pwd;
	private String vod_pwd;
	private String record_status;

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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getIsJoin() {
		return isJoin;
	}

	public void setIsJoin(String isJoin) {
		this.isJoin = isJoin;
	}

	public String getMy_id() {
		return my_id;
	}

	public void setMy_id(String my_id) {
		this.my_id = my_id;
	}

	public boolean isJoinSuccess() {
		return joinSuccess;
	}

	public void setJoinSuccess(boolean joinSuccess) {
		this.joinSuccess = joinSuccess;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getGensee_domain() {
		return gensee_domain;
	}

	public void setGensee_domain(String gensee_domain) {
		this.gensee_domain = gensee_domain;
	}

	public String getRoom_number() {
		return room_number;
	}

	public void setRoom_number(String room_number) {
		this.room_number = room_number;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public ServiceType getServiceType() {
		return serviceType;
	}

	public void setServiceType(ServiceType serviceType) {
		this.serviceType = serviceType;
	}

	public String getLogin_account() {
		return login_account;
	}

	public void setLogin_account(String login_account) {
		this.login_account = login_account;
	}

	public String getLogin_pwd() {
		return login_pwd;
	}

	public void setLogin_pwd(String login_pwd) {
		this.login_pwd = login_pwd;
	}

	public String getVod_pwd() {
		return vod_pwd;
	}

	public void setVod_pwd(String vod_pwd) {
		this.vod_pwd = vod_pwd;
	}

	public String getRecord_status() {
		return record_status;
	}

	public void setRecord_status(String record_status) {
		this.record_status = record_status;
	}
}
