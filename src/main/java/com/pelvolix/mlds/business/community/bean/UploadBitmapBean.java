/*
 * Pairs a decoded bitmap with the local file path it came from, so the image can be shown and its
 * file located.
 */
package com.pelvolix.mlds.business.community.bean;

import android.graphics.Bitmap;

public class UploadBitmapBean {
	private Bitmap bitmap;
	private String localPath;

	public UploadBitmapBean(Bitmap bitmap, String localPath) {
		this.bitmap = bitmap;
		this.localPath = localPath;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public String getLocalPath() {
		return localPath;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}
}
