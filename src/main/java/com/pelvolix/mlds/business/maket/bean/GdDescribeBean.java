/*
 * Holds one goods description: name, description, stock, point, selling flag, express payment
 * type, image URL and goods id. The public string constants are key names whose values equal the
 * matching field names, such as STACK holding "stock". imgUrl has no constant.
 */
package com.pelvolix.mlds.business.maket.bean;

import java.io.Serializable;

public class GdDescribeBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public static final String GOODS_ID = "goods_id";
	public static final String POINT = "point";
	public static final String STACK = "stock";
	public static final String NAME = "name";
	public static final String DESCRIBE = "description";
	public static final String EXPRESS_PAYMENT_TYPE = "express_payment_type";
	public static final String IS_SELLING = "isSelling";
	private String description;
	/**
	 * stock and point are ints, defaulting to 0 when never set.
	 */
	private int stock;
	/**
	 * isSelling is a string, not a boolean; nothing here interprets its value.
	 */
	private String isSelling;
	private int point;
	private String express_payment_type;
	private String name;
	private String imgUrl;
	private String goods_id;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getStock() {
		return stock;
	}

	public void setStock(int stock) {
		this.stock = stock;
	}

	public String getIsSelling() {
		return isSelling;
	}

	public void setIsSelling(String isSelling) {
		this.isSelling = isSelling;
	}

	public int getPoint() {
		return point;
	}

	public void setPoint(int point) {
		this.point = point;
	}

	public String getExpress_payment_type() {
		return express_payment_type;
	}

	public void setExpress_payment_type(String express_payment_type) {
		this.express_payment_type = express_payment_type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}
}
