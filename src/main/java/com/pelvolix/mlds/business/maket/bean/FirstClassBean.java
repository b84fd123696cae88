/*
 * Same shape as FilterBean: a name and a my_id string with plain accessors.
 */
package com.pelvolix.mlds.business.maket.bean;

public class FirstClassBean {
	private String name;
	private String my_id;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMy_id() {
		return my_id;
	}

	public void setMy_id(String my_id) {
		this.my_id = my_id;
	}
}
