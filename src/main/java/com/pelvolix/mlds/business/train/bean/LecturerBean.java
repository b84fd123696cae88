/*
 * Carries one lecturer's profile, and most getters pass the stored value through BaseBean helpers
 * before returning it. Level, phone, email, name and title go through showTemporaryIsEmpty. Brief
 * goes through setEmptyTxt with a string resource. Only my_id and head_photo are returned exactly
 * as stored.
 */
package com.pelvolix.mlds.business.train.bean;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.base.bean.BaseBean;

import java.io.Serializable;

/**
 * 讲师信息Bean
 */
public class LecturerBean extends BaseBean implements Serializable{
	private static final long serialVersionUID = 1L;

	//0否	讲师编号
	private String my_id;
	//0否	等级（讲师、管理员、职务）
	private String level;
    //0否	手机号码		
	private String phone;
    //0否	邮箱地址		
	private String email;
    //1是	名字		
	private String name;
    //0否	头衔		
	private String title;
	//0否	头像地址	
	private String head_photo;
	//0否	个人介绍
	private String brief;
	
	public String getMy_id() {
		return my_id;
	}
	public void setMy_id(String my_id) {
		this.my_id = my_id;
	}
	/**
	 * The field is stored raw and normalized only on read, unlike email and name, which are also
	 * normalized when set.
	 */
	public String getLevel() {
		return super.showTemporaryIsEmpty(level);
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public String getPhone() {
		return super.showTemporaryIsEmpty(phone);
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getEmail() {
		return super.showTemporaryIsEmpty(email);
	}
	public void setEmail(String email) {
		// The field holds what showTemporaryIsEmpty returns, not the raw argument, and getEmail
		// applies the helper again on read; setName below works the same way.
		this.email = super.showTemporaryIsEmpty(email);
	}
	public String getName() {
		return super.showTemporaryIsEmpty(name);
	}
	public void setName(String name) {
		this.name = super.showTemporaryIsEmpty(name);
	}
	public String getTitle() {
		return super.showTemporaryIsEmpty(title);
	}
	public void setTitle(String title) {
		this.title = title;
	}
	/**
	 * This getter has no fallback, so a lecturer without a photo yields null here.
	 */
	public String getHead_photo() {
		return head_photo;
	}
	public void setHead_photo(String head_photo) {
		this.head_photo = head_photo;
	}
	
	/**
	 * Both the getter and the setter pass the value through setEmptyTxt with
	 * train_lecturer_empty_introduction. The same fallback therefore applies whether the value
	 * arrived through the setter or was never set.
	 */
	public String getBrief() {
		return setEmptyTxt(brief, R.string.train_lecturer_empty_introduction);
	}
	public void setBrief(String brief) {
		this.brief = setEmptyTxt(brief, R.string.train_lecturer_empty_introduction);
	}
	
	
}
