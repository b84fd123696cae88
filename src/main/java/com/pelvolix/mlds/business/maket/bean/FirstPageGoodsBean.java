/*
 * Holds one goods item of a first-page list: title, point, cover and my_id, all strings, so point
 * is kept as text and not parsed here.
 */
package com.pelvolix.mlds.business.maket.bean;

public class FirstPageGoodsBean {
	private String title;
	private String point;
	private String cover;
	private String my_id;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPoint() {
		return point;
	}

	public void setPoint(String point) {
		this.point = point;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getMy_id() {
		return my_id;
	}

	public void setMy_id(String my_id) {
		this.my_id = my_id;
	}
}
