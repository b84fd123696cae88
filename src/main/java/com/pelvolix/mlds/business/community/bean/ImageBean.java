/*
 * Serializable so a list of these can be passed as the image list extra to
 * PhotoViewByViewPagerActivity.
 */
package com.pelvolix.mlds.business.community.bean;

import java.io.Serializable;

public class ImageBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String thumbnail_url;

	public String getThumbnail_url() {
		return thumbnail_url;
	}

	public void setThumbnail_url(String thumbnail_url) {
		this.thumbnail_url = thumbnail_url;
	}
}
