/*
 * Full-screen pager that shows images on a black background and closes when a photo is tapped. The
 * images come from the "serializeEntity" list extra and paging starts at the "index" extra. Each
 * page is a PhotoView made in instantiateItem and filled by show. Subclasses override count and
 * show to page through other sources.
 */
package com.pelvolix.mlds.business.community.view;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.pelvolix.mlds.business.community.bean.ImageBean;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.common.base.activity.BaseActivity;
import com.pelvolix.mlds.common.utils.ActivityUtils;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 浏览网络图片列表（serializeEntity：List&lt;ImageBean&gt;，index：起始位置），左右滑动切换，点击图片关闭
 */
public class PhotoViewByViewPagerActivity extends BaseActivity {

	private List<ImageBean> images;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stays null when the extra is missing; PhotoViewByLocalActivity overrides count and show,
		// so it never reads it.
		images = (List<ImageBean>) getIntent().getSerializableExtra("serializeEntity");
		ViewPager pager = new ViewPager(this);
		pager.setBackgroundColor(Color.BLACK);
		setContentView(pager);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				// Goes through the overridable hook, so a subclass decides the page count.
				return count();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Each page's key object is its PhotoView itself.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				PhotoView photo = new PhotoView(container.getContext());
				// show fills the photo before it is added to the pager.
				show(photo, position);
				photo.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
					@Override
					public void onPhotoTap(View view, float x, float y) {
						// A tap on the image closes the viewer, so there is no separate close
						// button.
						ActivityUtils.finishActivity(PhotoViewByViewPagerActivity.this);
					}
				});
				container.addView(photo, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				return photo;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// Pages that move out of the pager's kept range are removed here and rebuilt later
				// by instantiateItem.
				container.removeView((View) object);
			}
		});
		// A missing index starts at page 0, and ViewPager clamps an index that is past the end.
		pager.setCurrentItem(getIntent().getIntExtra("index", 0));
	}

	/** 图片张数 */
	protected int count() {
		return images.size();
	}

	/** 显示第 position 张 */
	protected void show(PhotoView photo, int position) {
		// Items come from the "serializeEntity" list, so the cast in onCreate must match
		// ImageBean.
		ZXYApplication.imageLoader.displayImage(images.get(position).getThumbnail_url(), photo, ZXYApplication.options);
	}
}
