/*
 * Serializable holder for a user's company, email and mobile number.
 */
package com.pelvolix.mlds.business.main.bean;

import java.io.Serializable;

/**
 * 
 * 类描述：用户个人信息
 */
public class AccountMsgBean implements Serializable {
	
	/**
	 * 用户所在单位（用户注册后不能修改）
	 */
	private String company_id;
	/**
	 * 邮箱
	 */
	private String email;
	/**
	 * 手机
	 */
	private String mobile;
	public void setCompany_id(String company_id) {
		this.company_id = company_id;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getCompany_id() {
		return company_id;
	}
	/**
	 * Email and mobile return "" instead of null, but getCompany_id can still return null.
	 */
	public String getEmail() {
		return email!=null?email:"";
	}
	public String getMobile() {
		return mobile!=null?mobile:"";
	}

}
