/*
 * Full-screen single-image viewer. It first shows a local drawable, taken from the "defaultImg"
 * extra or the default user image, then loads the "url" extra over it through the shared image
 * loader when that extra is non-empty. Tapping the photo closes the activity.
 */
package com.pelvolix.mlds.business.community.view;

import android.os.Bundle;
import android.view.View;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.common.base.activity.BaseActivity;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoViewBySimpleActivity extends BaseActivity {
	private View baseView;
	private PhotoView photo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The view is inflated before super.onCreate so it already exists if the base activity
		// reads it during its own setup.
		baseView = InflaterUtils.inflater(this, R.layout.common_photo_view_simple);
		super.onCreate(savedInstanceState);
		setContentView(baseView);
		initWidget();
	}

	private void initWidget() {
		photo= (PhotoView) findViewById(R.id.iv_photo);
		photo.setImageDrawable(ResourceUtils.getDrawable(getIntent().getIntExtra("defaultImg", R.drawable.default_user)));
		// An empty or missing url leaves the placeholder drawable in place.
		if(!StringUtils.isEmpty(getIntent().getStringExtra("url"))){
			ZXYApplication.imageLoader.displayImage(getIntent().getStringExtra("url"), photo, ZXYApplication.options);
		}
		photo.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
			
			@Override
			public void onPhotoTap(View view, float x, float y) {
				ActivityUtils.finishActivity(PhotoViewBySimpleActivity.this);
			}
		});
	}

}
