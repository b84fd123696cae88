/*
 * Grid adapter for question tags. getView reuses rows through a ViewHolder and then calls bind,
 * which sets the tag name; subclasses override bind to restyle the row after the name is set.
 */
package com.pelvolix.mlds.business.ask.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.ask.bean.AskTagBean;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.utils.InflaterUtils;

import java.util.List;

/**
 * 问题详情 - 问题的标签
 */
public class AskTagAdapter extends ListAdapter {

	public AskTagAdapter(Context context, List<AskTagBean> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// A new row is built through the base adapter only when there is no view to reuse, and
			// the TextView lookup is cached in the holder.
			convertView = super.getView(position, convertView, parent);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.more_live_tv_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// bind runs on every call, so a reused row always shows the tag at this position, and
		// items must be AskTagBean or the cast fails.
		bind(holder.name, (AskTagBean) list.get(position));
		return convertView;
	}

	/** 显示标签 */
	protected void bind(TextView name, AskTagBean bean) {
		name.setText(bean.getName());
	}

	@Override
	public View inflate() {
		return InflaterUtils.inflater(context, R.layout.ask_gridview_all_tag_item);
	}

	static class ViewHolder {
		private TextView name;
	}
}
