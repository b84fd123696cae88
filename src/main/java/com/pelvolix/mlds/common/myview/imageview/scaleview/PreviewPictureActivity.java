/*
 * Full-screen image viewer that loads the intent's imageUrl into a zoomable PhotoView on black and
 * finishes when the photo is tapped.
 */
package com.pelvolix.mlds.common.myview.imageview.scaleview;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.common.base.activity.BaseActivity;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.ImageLoaderHelper;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图片预览：全屏显示imageUrl的图片，可双指缩放，点击关闭
 */
public class PreviewPictureActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PhotoView photoView = new PhotoView(this);
		photoView.setBackgroundColor(Color.BLACK);
		setContentView(photoView);
		// The same drawable id, 0 when the extra is absent, is passed for all three configDisplay
		// arguments.
		int drawable = getIntent().getIntExtra("drawable", 0);
		ZXYApplication.imageLoader.displayImage(getIntent().getStringExtra("imageUrl"), photoView,
				ImageLoaderHelper.configDisplay(drawable, drawable, drawable));
		photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
			@Override
			public void onPhotoTap(View view, float x, float y) {
				ActivityUtils.finishActivity(PreviewPictureActivity.this);
			}
		});
	}
}
