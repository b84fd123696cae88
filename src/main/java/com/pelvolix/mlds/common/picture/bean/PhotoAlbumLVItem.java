/*
 * Holder for one album row: the folder path (null for the all-images entry), the number of images
 * and the path of the image used as its cover.
 */
package com.pelvolix.mlds.common.picture.bean;

public class PhotoAlbumLVItem {
	private String pathName;
	private int fileCount;
	private String firstImagePath;

	public String getPathName() {
		return pathName;
	}

	public void setPathName(String pathName) {
		this.pathName = pathName;
	}

	public int getFileCount() {
		return fileCount;
	}

	public void setFileCount(int fileCount) {
		this.fileCount = fileCount;
	}

	public String getFirstImagePath() {
		return firstImagePath;
	}

	public void setFirstImagePath(String firstImagePath) {
		this.firstImagePath = firstImagePath;
	}
}
