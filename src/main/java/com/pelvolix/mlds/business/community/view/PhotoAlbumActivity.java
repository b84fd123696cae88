/*
 * Lists the device's photo albums. onCreate reads every image from the media store, newest first,
 * and groups them by folder name into buckets for a grid. Tapping an album records how many images
 * UploadBitmap.bmp holds and opens CheckPhotoActivity with that album's images. When the user
 * comes back, onRestart compares the count again, and a change means images were picked, so this
 * screen closes as well. onDestroy clears the cover bitmap cache.
 */
package com.pelvolix.mlds.business.community.view;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.community.bean.ImageBucket;
import com.pelvolix.mlds.business.community.bean.ImageItem;
import com.pelvolix.mlds.business.community.controller.BitmapCache;
import com.pelvolix.mlds.business.community.controller.UploadBitmap;
import com.pelvolix.mlds.common.base.activity.BaseActionbarActivity;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地相册列表：点击相册进入选图页面，选定的图片放入 UploadBitmap.bmp 后回到发布页面
 */
public class PhotoAlbumActivity extends BaseActionbarActivity implements AdapterView.OnItemClickListener {

	private View baseView;
	private List<ImageBucket> buckets;
	private AlbumAdapter adapter;
	/** 进入选图页面时已选图片的个数 */
	private int selectedCount = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		baseView = InflaterUtils.inflater(this, R.layout.community_activity_album_choose);
		super.onCreate(savedInstanceState);
		setContentView(baseView);
		findViewById(R.id.send_btn).setVisibility(View.INVISIBLE);
		findViewById(R.id.sure_btn).setVisibility(View.GONE);
		GridView gv = (GridView) findViewById(R.id.pic_choose_gridview);
		// A transparent selector removes the default highlight on the grid cells.
		gv.setSelector(new ColorDrawable(0));
		buckets = loadBuckets();
		adapter = new AlbumAdapter(buckets);
		gv.setAdapter(adapter);
		gv.setOnItemClickListener(this);
	}

	/**
	 * 从媒体库读出所有图片，按所在文件夹分组（最新的在前）
	 */
	private List<ImageBucket> loadBuckets() {
		// LinkedHashMap keeps the order in which albums are first seen. Because the cursor runs
		// newest first, albums are ordered by their newest image and each album's list starts with
		// its newest image.
		Map<String, ImageBucket> map = new LinkedHashMap<String, ImageBucket>();
		String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
				null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
		// With a null cursor the method returns an empty list and the grid shows nothing.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				// Column indices follow the columns array: 0 is the file path and 1 is the folder
				// name.
				String name = cursor.getString(1);
				ImageBucket bucket = map.get(name);
				if (bucket == null) {
					bucket = new ImageBucket();
					bucket.bucketName = name;
					bucket.imageList = new ArrayList<ImageItem>();
					map.put(name, bucket);
				}
				ImageItem item = new ImageItem();
				item.setImagePath(cursor.getString(0));
				bucket.imageList.add(item);
				// count always equals the size of imageList, because both grow together.
				bucket.count++;
			}
			cursor.close();
		}
		return new ArrayList<ImageBucket>(map.values());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The count is taken before leaving so onRestart can tell whether images were added.
		selectedCount = UploadBitmap.bmp.size();
		// The cast holds because loadBuckets creates every imageList as an ArrayList.
		ActivityUtils.startActivity(this, CheckPhotoActivity.class, (ArrayList<ImageItem>) buckets.get(position).imageList);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// 在选图页面确定了图片，回到发布页面
		if (selectedCount >= 0 && selectedCount != UploadBitmap.bmp.size()) {
			ActivityUtils.finishActivity(this);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the cover bitmaps held by the grid's cache.
		adapter.cache.clear();
	}

	@Override
	public View getBaseView() {
		return baseView;
	}

	@Override
	public String actionBarTitle() {
		return ResourceUtils.getString(R.string.albums);
	}

	/**
	 * 相册格子：封面（第一张图）和 名称(张数)
	 */
	class AlbumAdapter extends ListAdapter {
		private BitmapCache cache = new BitmapCache();

		AlbumAdapter(List<ImageBucket> list) {
			super(PhotoAlbumActivity.this, list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Child views are looked up on every call, since no holder is kept.
			convertView = super.getView(position, convertView, parent);
			ImageView cover = (ImageView) convertView.findViewById(R.id.image);
			TextView name = (TextView) convertView.findViewById(R.id.item_image_grid_text);
			convertView.findViewById(R.id.isselected).setVisibility(View.GONE);
			ImageBucket bucket = (ImageBucket) list.get(position);
			name.setText(bucket.bucketName + "(" + bucket.count + ")");
			// Each bucket is created for its first image, so index 0 always exists.
			String path = bucket.imageList.get(0).getImagePath();
			// The path is stored in the tag so the callback can tell whether the cell still shows
			// this album.
			cover.setTag(path);
			cache.displayBmp(cover, null, path, new BitmapCache.ImageCallback() {
				@Override
				public void imageLoad(ImageView imageView, Bitmap bitmap, Object... params) {
					// If the cell was reused for another album before the bitmap arrived, the tags
					// differ and the stale bitmap is dropped.
					if (bitmap != null && params[0].equals(imageView.getTag())) {
						imageView.setImageBitmap(bitmap);
					}
				}
			});
			return convertView;
		}

		@Override
		public View inflate() {
			return InflaterUtils.inflater(PhotoAlbumActivity.this, R.layout.community_pic_choose_gridview_item);
		}
	}
}
