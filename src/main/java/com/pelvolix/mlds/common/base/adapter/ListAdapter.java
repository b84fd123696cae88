/*
 * Base list adapter that holds a context and a raw List and leaves creating each row to subclasses
 * through inflate().
 */
package com.pelvolix.mlds.common.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器基类：持有上下文和数据，没有可复用的视图时由inflate()创建列表项
 */
public abstract class ListAdapter extends BaseAdapter {
	protected Context context;
	protected List list;

	public ListAdapter(Context context, List<?> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows instead of failing.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// No data is bound here: a recycled row is returned unchanged and a new one comes from
		// inflate().
		return convertView == null ? inflate() : convertView;
	}

	/** 创建列表项视图 */
	public abstract View inflate();
}
