/*
 * Holds the details of one placed order as plain fields, each with a getter and a setter. Nothing
 * is computed or checked, so each getter returns exactly what the last setter stored, and fields
 * never set stay null, or 0 for the int fields.
 */
package com.pelvolix.mlds.business.maket.bean;

public class SucOrderDetailsBean {
	private String order_no;
	private String order_date;
	/**
	 * Stored as a raw int code; the bean gives the number no meaning of its own.
	 */
	private int delivery_method;
	private String gotusername;
	private String phone;
	private String address;
	private String image;
	private String product_name;
	private int status;
	/**
	 * Price, count and sum_point are Strings, so a caller doing arithmetic on them must parse them
	 * first, and parsing fails on null or non-numeric text.
	 */
	private String price;
	private String count;
	private String sum_point;

	public String getOrder_no() {
		return order_no;
	}

	public void setOrder_no(String order_no) {
		this.order_no = order_no;
	}

	public String getOrder_date() {
		return order_date;
	}

	public void setOrder_date(String order_date) {
		this.order_date = order_date;
	}

	public int getDelivery_method() {
		return delivery_method;
	}

	public void setDelivery_method(int delivery_method) {
		this.delivery_method = delivery_method;
	}

	public String getGotusername() {
		return gotusername;
	}

	public void setGotusername(String gotusername) {
		this.gotusername = gotusername;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getProduct_name() {
		return product_name;
	}

	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getSum_point() {
		return sum_point;
	}

	public void setSum_point(String sum_point) {
		this.sum_point = sum_point;
	}
}
