/*
 * Holds a postal address entry: address, name, phone, my_id and post_code strings. It is
 * Serializable, so it can travel in an Intent or Bundle extra.
 */
package com.pelvolix.mlds.business.maket.bean;

import java.io.Serializable;

public class AddressBean implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized copies readable as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String address;
	private String name;
	private String phone;
	private String my_id;
	private String post_code;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getMy_id() {
		return my_id;
	}

	public void setMy_id(String my_id) {
		this.my_id = my_id;
	}

	public String getPost_code() {
		return post_code;
	}

	public void setPost_code(String post_code) {
		this.post_code = post_code;
	}
}
