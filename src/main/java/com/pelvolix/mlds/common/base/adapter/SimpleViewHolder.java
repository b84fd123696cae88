/*
 * Inflates a list row once and keeps itself in the row's tag. get() can then recover the holder
 * from a recycled view, and getView() returns child views from a per-row cache instead of
 * searching the row again.
 */
package com.pelvolix.mlds.common.base.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 通用ViewHolder：缓存列表项中按id查找过的控件
 */
public class SimpleViewHolder {
	private final SparseArray<View> views = new SparseArray<View>();
	private final View convertView;
	private int position;

	private SimpleViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
		this.position = position;
		convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		convertView.setTag(this);
	}

	/**
	 * A recycled convertView must have been made by this class, because its tag is cast back to
	 * SimpleViewHolder; only the position is refreshed.
	 */
	public static SimpleViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
		if (convertView == null) {
			return new SimpleViewHolder(context, parent, layoutId, position);
		}
		SimpleViewHolder holder = (SimpleViewHolder) convertView.getTag();
		holder.position = position;
		return holder;
	}

	public View getView(int viewId) {
		View view = views.get(viewId);
		// A child that is not found is stored as null, so the next call misses the cache again and
		// repeats the search.
		if (view == null) {
			view = convertView.findViewById(viewId);
			views.put(viewId, view);
		}
		return view;
	}

	public View getConvertView() {
		return convertView;
	}

	/** 列表项的位置 */
	public int getmPosition() {
		return position;
	}
}
