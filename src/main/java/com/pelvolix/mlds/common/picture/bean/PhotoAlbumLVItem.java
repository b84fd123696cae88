package com.pelvolix.mlds.common.picture.bean;

public class PhotoAlbumLVItem {
	private String pathName;

	public String getPathName() {
		return pathName;
	}

	public void setPathName(String pathName) {
		this.pathName = pathName;
	}
}
