/*
 * Shows search history entries, one SearchKeyWord per row, with its ids, type and keyword in three
 * text views. getView uses the view holder pattern: a new row comes from the superclass's getView,
 * its text views are looked up once and stored in the row's tag, and recycled rows reuse them from
 * that tag.
 */
package com.pelvolix.mlds.business.search.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.search.bean.SearchKeyWord;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;

import java.util.List;

@SuppressLint("InflateParams")
public class SearchHisAdapter extends ListAdapter {

	private List<SearchKeyWord> list;

	public SearchHisAdapter(Context context, List<?> list) {
		super(context, list);
		// This is an unchecked cast, so elements are only checked when read. A non-SearchKeyWord
		// element throws ClassCastException in getView.
		this.list = (List<SearchKeyWord>) list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		super.getView(position, convertView, parent);
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = super.getView(position, convertView, parent);
			viewHolder.id = (TextView) convertView
					.findViewById(R.id.search_item_id);
			viewHolder.type = (TextView) convertView
					.findViewById(R.id.search_item_type);
			viewHolder.keyword = (TextView) convertView
					.findViewById(R.id.search_item_keyword);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The three setText calls run on both new and recycled rows, so a recycled row always
		// shows the current position's values.
		viewHolder.id.setText(list.get(position).getIds());
		viewHolder.type.setText(list.get(position).getType());
		viewHolder.keyword.setText(list.get(position).getKeyword());

		return convertView;
	}

	private final class ViewHolder {
		public TextView id;
		public TextView type;
		public TextView keyword;
	}

	@Override
	public View inflate() {
		// The row is inflated with a null parent, so the root layout params from the XML are not
		// applied. The class-level InflateParams annotation suppresses the lint warning about
		// this.
		return LayoutInflater.from(context).inflate(
				R.layout.search_his_list_item, null);
	}
}
