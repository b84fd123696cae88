/*
 * Serializable local picture entry with image path, thumbnail path and a selected flag.
 */
package com.pelvolix.mlds.business.community.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private String imagePath;
	private boolean selected;
	private String thumbnailPath;

	public String getImagePath() {
		return imagePath;
	}

	/**
	 * PhotoAlbumActivity fills only this path from the media store; the thumbnail path and
	 * selected flag keep their defaults there.
	 */
	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getThumbnailPath() {
		return thumbnailPath;
	}

	public void setThumbnailPath(String thumbnailPath) {
		this.thumbnailPath = thumbnailPath;
	}
}
