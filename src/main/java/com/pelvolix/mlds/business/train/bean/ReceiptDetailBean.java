/*
 * Holds a trainee's receipt and travel form: transport, stay dates, bus run, food and lodging
 * choices, contact number, units and sex. Most travel-related getters turn an empty value into "",
 * while the ids, units and sex are returned raw. setSex accepts either the Chinese word or the
 * numeric code and always stores a code when it sees the word. getChineseSex turns the stored code
 * back into a word.
 */
package com.pelvolix.mlds.business.train.bean;

import com.pelvolix.mlds.common.utils.StringUtils;

import java.io.Serializable;

/**
 * @Desc 收件信息详情Bean
 */
public class ReceiptDetailBean  implements Serializable {

	
	private String my_id;                     //否	ID		
	private String class_id;                  //是	班级ID		
	private String user_id;                   //是	用户id		
	private String transport;                 //否	交通方式编号		
	private String transportnum;             //否	交通号码		
	private String begin_time;               //否	入住时间		
	private String end_time;                 //否	离开时间		
	private String busid;                     //否	巴士班次编号		
	private String food;                      //否	饮食要求，1普通，2素食		
	private String accommodation;             //否	住宿要求，1单人，2多人，3不住		
	private String mobile;                   //否	手机号		
	private String second_unit;              //否	二级单位		
	private String third_unit;               //否	三级单位		
	private String sex;                       //否	性别，1男，2女
	
	
	
	
	/**
	 * class_id and user_id have no empty fallback, unlike the travel fields below, so they can
	 * return null.
	 */
	public String getClass_id() {
		return class_id;
	}

	public void setClass_id(String class_id) {
		this.class_id = class_id;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	/**
	 * When StringUtils.isEmpty reports the value empty, "" is returned, so callers can display it
	 * directly; the same pattern repeats in the getters down to getBusid.
	 */
	public String getTransport() {
		return StringUtils.isEmpty(transport) ? "" : transport;
	}

	public void setTransport(String transport) {
		this.transport = transport;
	}

	public String getBegin_time() {
		return StringUtils.isEmpty(begin_time) ? "" : begin_time;
	}

	public void setBegin_time(String begin_time) {
		this.begin_time = begin_time;
	}

	public String getEnd_time() {
		return StringUtils.isEmpty(end_time) ? "" : end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public String getFood() {
		return StringUtils.isEmpty(food) ? "" : food;
	}

	public void setFood(String food) {
		this.food = food;
	}

	public String getAccommodation() {
		return StringUtils.isEmpty(accommodation) ? "" : accommodation;
	}

	public void setAccommodation(String accommodation) {
		this.accommodation = accommodation;
	}

	public String getMobile() {
		return StringUtils.isEmpty(mobile)? "": mobile ;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getMy_id() {
		return my_id;
	}

	public void setMy_id(String my_id) {
		this.my_id = my_id;
	}

	public String getTransportnum() {
		return StringUtils.isEmpty(transportnum) ? "" : transportnum;
	}

	public void setTransportnum(String transportnum) {
		this.transportnum = transportnum;
	}

	public String getBusid() {
		return StringUtils.isEmpty(busid) ? "" : busid;
	}

	public void setBusid(String busid) {
		this.busid = busid;
	}

	/**
	 * The unit fields are returned as stored and may be null.
	 */
	public String getSecond_unit() {
		return second_unit;
	}

	public void setSecond_unit(String second_unit) {
		this.second_unit = second_unit;
	}

	public String getThird_unit() {
		return third_unit;
	}

	public void setThird_unit(String third_unit) {
		this.third_unit = third_unit;
	}

	public String getSex() {
		return sex;
	}
    /** 性别，1男，2女*/
	public void setSex(String sex) {
		if ("男".equals(sex)) {
			this.sex = "1";
		} else if ("女".equals(sex)) {
			this.sex = "2";
		} else {
			this.sex = sex;
		}
	}

	/**
	 * Only a stored "2" yields "女". Everything else, including "1", null and unmapped values like
	 * "F", yields "男".
	 */
	public String getChineseSex() {
		return "2".equals(this.sex) ? "女" : "男";
	}

	@Override
	public String toString() {
		// Raw fields are printed, not getter results, so an empty field shows as null here even
		// where its getter would return "".
		return "ReceiptDetailBean{my_id='" + my_id + "', class_id='" + class_id
				+ "', user_id='" + user_id + "', transport='" + transport
				+ "', transportnum='" + transportnum + "', begin_time='"
				+ begin_time + "', end_time='" + end_time + "', busid='" + busid
				+ "', food='" + food + "', accommodation='" + accommodation
				+ "', mobile='" + mobile + "', second_unit='" + second_unit
				+ "', third_unit='" + third_unit + "', sex='" + sex + "'}";
	}


}
