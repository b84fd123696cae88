/*
 * Grid adapter for picking images: each cell is an image with a corner checkbox, and tapping a
 * cell toggles its path in selectionMap, the map the caller passed in. The checkbox only mirrors
 * the map and is refreshed on binding and on each tap; when the context is a PhotoWallActivity it
 * is told the new selection count.
 */
package com.pelvolix.mlds.common.picture.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.picture.view.PhotoWallActivity;

import java.util.HashMap;
import java.util.List;

/**
 * 图片墙：显示图片，点击选中/取消，选中的路径记在selectionMap中
 */
public class PhotoWallAdapter extends ListAdapter {
	/**
	 * Used as a set of paths (each key maps to itself); it is the caller's own map, so changes
	 * here are visible to it and through getSelectionMap.
	 */
	private HashMap<String, String> selectionMap;

	public PhotoWallAdapter(Context context, List<String> list, HashMap<String, String> selectionMap) {
		super(context, list);
		this.selectionMap = selectionMap;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FrameLayout item = (FrameLayout) super.getView(position, convertView, parent);
		ImageView image = (ImageView) item.getChildAt(0);
		final CheckBox checkBox = (CheckBox) item.getChildAt(1);
		final String path = (String) list.get(position);
		// Set from the map on every bind, because a recycled cell still carries the previous
		// path's check state.
		checkBox.setChecked(selectionMap.containsKey(path));
		ZXYApplication.imageLoader.displayImage("file://" + path, image);
		// A fresh listener per bind captures this position's path, replacing the one left from an
		// earlier bind.
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (selectionMap.containsKey(path)) {
					selectionMap.remove(path);
				} else {
					selectionMap.put(path, path);
				}
				// Re-reads the map instead of flipping the box, so the two cannot drift apart.
				checkBox.setChecked(selectionMap.containsKey(path));
				if (context instanceof PhotoWallActivity) {
					((PhotoWallActivity) context).updataButton(selectionMap.size());
				}
			}
		});
		return item;
	}

	@Override
	public View inflate() {
		// Fixed cell height of 110 dp, e.g. 330 px at density 3; width follows the column.
		int size = (int) (110 * context.getResources().getDisplayMetrics().density);
		FrameLayout item = new FrameLayout(context);
		item.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
		ImageView image = new ImageView(context);
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		item.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		CheckBox checkBox = new CheckBox(context);
		// Not clickable or focusable, so taps fall through to the cell's listener and the box
		// changes only through the map.
		checkBox.setClickable(false);
		checkBox.setFocusable(false);
		item.addView(checkBox, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
		return item;
	}

	public HashMap<String, String> getSelectionMap() {
		return selectionMap;
	}
}
