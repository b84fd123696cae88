/*
 * Lists table-of-contents entries as text rows. inflate builds each row as a padded TextView.
 * getView casts the row from the ListAdapter base to TextView, so every row must come from
 * inflate, and sets the EpubMenuBean name at that position.
 */
package com.pelvolix.mlds.component.third.epub;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvolix.mlds.common.base.adapter.ListAdapter;

import java.util.List;

/**
 * EPUB目录列表：每项显示章节名称
 */
public class EpubMenuAdapter extends ListAdapter {

	public EpubMenuAdapter(Context context, List<EpubMenuBean> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView item = (TextView) super.getView(position, convertView, parent);
		item.setText(((EpubMenuBean) list.get(position)).getName());
		return item;
	}

	@Override
	public View inflate() {
		TextView item = new TextView(context);
		// This is 12 dp in pixels; at density 2.0 it is 24 px.
		int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
		item.setPadding(padding, padding, padding, padding);
		item.setTextSize(15);
		return item;
	}
}
