/*
 * Holds one bus run's id, name, parent name, time and address as plain strings. It is filled
 * either through the no-argument constructor and setters, or all at once through the five-argument
 * constructor. No getter substitutes a default, so unset fields come back as null.
 */
package com.pelvolix.mlds.business.train.bean;

import java.io.Serializable;

/**
 * 巴士班次详情Bean
 */
public class BusDetailBean implements Serializable  {

	
	private String my_id;//是	ID		
	private String name;//是	名字		
	private String parentname;//否	父类名字		
	private String bustime;//是	时间		
	private String busaddress;//是	地址
	
	
	public BusDetailBean() {
		super();
	}
	/**
	 * Arguments are stored in field order with no checks, so any of them may be null or empty.
	 */
	public BusDetailBean(String my_id, String name, String parentname,
			String bustime, String busaddress) {
		super();
		this.my_id = my_id;
		this.name = name;
		this.parentname = parentname;
		this.bustime = bustime;
		this.busaddress = busaddress;
	}
	
	public String getParentname() {
		return parentname;
	}
	public void setParentname(String parentname) {
		this.parentname = parentname;
	}
	public String getBustime() {
		return bustime;
	}
	public void setBustime(String bustime) {
		this.bustime = bustime;
	}
	public String getBusaddress() {
		return busaddress;
	}
	public void setBusaddress(String busaddress) {
		this.busaddress = busaddress;
	}
	public String getMy_id() {
		return my_id;
	}
	public void setMy_id(String my_id) {
		this.my_id = my_id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	@Override
	public String toString() {
		// Fields are read directly, so a missing value shows as the text null inside the quotes,
		// for example parentname='null'.
		return "BusDetailBean{my_id='" + my_id + "', name='" + name
				+ "', parentname='" + parentname + "', bustime='" + bustime
				+ "', busaddress='" + busaddress + "'}";
	}

	
	
}
