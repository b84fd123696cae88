/*
 * Holds a banner's title, url, image and my_id strings with plain accessors and no logic.
 */
package com.pelvolix.mlds.business.maket.bean;

public class MaketBannerBean {
	private String title;
	private String url;
	private String image;
	private String my_id;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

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
