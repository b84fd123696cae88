/*
 * Describes one points exchange: the delivery details (address id, postcode, recipient, address,
 * phone, delivery method), a password, and the goods, points and quantity being exchanged. Every
 * value is stored as a string through plain getters and setters, so numeric values such as points
 * and count must be parsed by callers. Each of the eleven public key constants spells exactly the
 * name of one field, so a key-value map built with these constants lines up one to one with the
 * fields.
 */
package com.pelvolix.mlds.business.maket.bean;

public class ExchangeInfo {
	
	public static final String ADDRESS_ID = "address_id";
	public static final String POST_CODE = "post_code";
	/**
	 * The recipient key is gotusername with no underscores, unlike the other multiword keys,
	 * because it matches the field name as written.
	 */
	public static final String GOT_USER_NAME = "gotusername";
	public static final String ADDRESS = "address";
	public static final String PHONE = "phone";
	public static final String PASSWORD = "password";
	/**
	 * Holds the key delivery_method; code must refer to the constant by this spelling.
	 */
	public static final String DELIVERY_MOTHOD = "delivery_method";
	
	public static final String GOODS_NAME = "goods_name";
	public static final String GOODS_ID = "goods_id";
	public static final String GOODS_POINT = "goods_point";
	public static final String COUNT = "count";
	
	/**
	 * 地址id
	 */
	private String address_id;
	
	/**
	 * 密码
	 */
	private String password;
	/**
	 * 邮政编码
	 */
	private String post_code;
	
	/**
	 * 收货人名字
	 */
	private String gotusername;

	/**
	 * 地址
	 */
	private String address;
	
	
	/**
	 * 手机号码
	 */
	private String phone;
	
	/**
	 * 商品名字
	 */
	private String goods_name;
	
	/**
	 * 商品id
	 */
	private String goods_id;
	
	/**
	 * 积分
	 */
	private String goods_point;
	
	/**
	 *配送方式
	 */
	private String delivery_method;
	
	/**
	 * 兑换数量
	 */
	private String count;

	/**
	 * Prints all eleven fields, but not in declaration order: post_code comes last, and an unset
	 * field shows as 'null'.
	 */
	@Override
	public String toString() {
		return "ExchangeInfo{address_id='" + address_id + "', password='"
				+ password + "', gotusername='" + gotusername + "', address='"
				+ address + "', phone='" + phone + "', delivery_method='"
				+ delivery_method + "', goods_name='" + goods_name
				+ "', goods_id='" + goods_id + "', goods_point='" + goods_point
				+ "', count='" + count + "', post_code='" + post_code + "'}";
	}


	public String getAddress_id() {
		return address_id;
	}

	public void setAddress_id(String address_id) {
		this.address_id = address_id;
	}

	public String getPost_code() {
		return post_code;
	}

	public void setPost_code(String post_code) {
		this.post_code = post_code;
	}

	public String getGotusername() {
		return gotusername;
	}

	public void setGotusername(String gotusername) {
		this.gotusername = gotusername;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getGoods_point() {
		return goods_point;
	}

	public void setGoods_point(String goods_point) {
		this.goods_point = goods_point;
	}

	public String getDelivery_method() {
		return delivery_method;
	}

	public void setDelivery_method(String delivery_method) {
		this.delivery_method = delivery_method;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

}
