/*
 * List adapter for album rows: inflate builds each row in code as an image followed by a label,
 * and getView treats the row from the base getView as that layout and fills it from the
 * PhotoAlbumLVItem at the position. Children are found by index, so getView depends on the order
 * inflate adds them.
 */
package com.pelvolix.mlds.common.picture.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.picture.bean.PhotoAlbumLVItem;

import java.io.File;
import java.util.List;

/**
 * 相册列表：首张图片、文件夹名和图片数
 */
public class PhotoAlbumLVAdapter extends ListAdapter {

	public PhotoAlbumLVAdapter(Context context, List<?> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout item = (LinearLayout) super.getView(position, convertView, parent);
		ImageView image = (ImageView) item.getChildAt(0);
		TextView name = (TextView) item.getChildAt(1);
		PhotoAlbumLVItem bean = (PhotoAlbumLVItem) list.get(position);
		// A null path marks the all-images entry, which shows a string resource; otherwise the
		// folder's last path segment is used, e.g. /sdcard/DCIM/Camera gives Camera.
		String folder = bean.getPathName() == null ? context.getString(R.string.photo_img)
				: new File(bean.getPathName()).getName();
		// Full-width brackets wrap the count, e.g. Camera（12）.
		name.setText(folder + "（" + bean.getFileCount() + "）");
		// Cleared first so a recycled row with no cover does not keep the previous row's picture.
		image.setImageDrawable(null);
		if (bean.getFirstImagePath() != null) {
			ZXYApplication.imageLoader.displayImage("file://" + bean.getFirstImagePath(), image);
		}
		return item;
	}

	@Override
	public View inflate() {
		// 70 dp in pixels, from which padding and text inset are derived: at density 2 the image
		// is 140 px, padding 20 px and text inset 28 px.
		int size = (int) (70 * context.getResources().getDisplayMetrics().density);
		LinearLayout item = new LinearLayout(context);
		item.setOrientation(LinearLayout.HORIZONTAL);
		item.setGravity(Gravity.CENTER_VERTICAL);
		item.setPadding(size / 7, size / 7, size / 7, size / 7);
		// List rows need AbsListView layout params because they are placed directly in the list.
		item.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		ImageView image = new ImageView(context);
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		item.addView(image, new LinearLayout.LayoutParams(size, size));
		TextView name = new TextView(context);
		name.setTextSize(16);
		name.setPadding(size / 5, 0, 0, 0);
		item.addView(name);
		return item;
	}
}
