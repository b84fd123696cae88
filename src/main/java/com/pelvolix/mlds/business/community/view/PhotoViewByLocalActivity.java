/*
 * Reuses the full-screen pager, but counts and shows the bitmaps held in UploadBitmap.bmp instead
 * of the intent's list.
 */
package com.pelvolix.mlds.business.community.view;

import com.pelvolix.mlds.business.community.controller.UploadBitmap;

import uk.co.senab.photoview.PhotoView;

/**
 * 浏览待上传的本地图片（UploadBitmap.bmp），左右滑动切换，点击图片关闭
 */
public class PhotoViewByLocalActivity extends PhotoViewByViewPagerActivity {

	@Override
	protected int count() {
		return UploadBitmap.bmp.size();
	}

	@Override
	protected void show(PhotoView photo, int position) {
		photo.setImageBitmap(UploadBitmap.bmp.get(position).getBitmap());
	}
}
