/*
 * Fills a grid of ExpressionBean items with their images while reusing recycled views: a new cell
 * is built once through the base adapter, its ImageView found by id and kept as the view's tag,
 * and later reuses only swap the image resource.
 */
package com.pelvolix.mlds.business.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.live.bean.ExpressionBean;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.utils.InflaterUtils;

import java.util.List;

/**
 * 表情面板
 */
public class ExpressionAdapter extends ListAdapter {

	public ExpressionAdapter(Context context, List<ExpressionBean> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView image;
		// Example: with 20 items and 8 cells on screen, the first 8 calls build views; when item
		// 12 scrolls in, a cell freed from item 3 arrives as convertView and only its image
		// changes.
		if (convertView == null) {
			convertView = super.getView(position, convertView, parent);
			image = (ImageView) convertView.findViewById(R.id.expression_img);
			convertView.setTag(image);
		} else {
			// Every recycled view must have come from this method, so its tag is the ImageView.
			image = (ImageView) convertView.getTag();
		}
		image.setImageResource(((ExpressionBean) list.get(position)).getImgInt());
		return convertView;
	}

	@Override
	public View inflate() {
		return InflaterUtils.inflater(context, R.layout.live_expression_gridview_item);
	}
}
