/*
 * Holds a banner's image string and my_id with plain getters and setters.
 */
package com.pelvolix.mlds.business.maket.bean;

public class GdBannerBean {
	private String image;
	private String my_id;

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getMy_id() {
		return my_id;
	}

	public void setMy_id(String my_id) {
		this.my_id = my_id;
	}
}
