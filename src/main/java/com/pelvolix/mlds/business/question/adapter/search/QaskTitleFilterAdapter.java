/*
 * Binds a list of QAsktitleBean titles to list rows. Each row shows one title and reports taps on
 * it, with the row's position, to the given click interface.
 */
package com.pelvolix.mlds.business.question.adapter.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.question.bean.QAsktitleBean;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.base.controller.RecyclerViewOnclickInterface;
import com.pelvolix.mlds.common.utils.InflaterUtils;

import java.util.List;

/**
 * 提问时，与输入标题相近的已有问题标题
 */
public class QaskTitleFilterAdapter extends ListAdapter {
	private RecyclerViewOnclickInterface onclickInterface;

	public QaskTitleFilterAdapter(Context context, List<QAsktitleBean> list,
			RecyclerViewOnclickInterface onclickInterface) {
		super(context, list);
		this.onclickInterface = onclickInterface;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TextView title;
		if (convertView == null) {
			// The first bind inflates through the parent adapter and caches the title TextView as
			// the view's tag, so later binds of a recycled view skip findViewById.
			convertView = super.getView(position, convertView, parent);
			title = (TextView) convertView.findViewById(R.id.tvValue);
			convertView.setTag(title);
		} else {
			title = (TextView) convertView.getTag();
		}
		title.setText(((QAsktitleBean) list.get(position)).getTitle());
		// Reattached on each bind so the reported position is the row now shown, not the one the
		// recycled view held before.
		title.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onclickInterface.Click(v, "QaskTitleFilterAdapter", position);
			}
		});
		return convertView;
	}

	@Override
	public View inflate() {
		return InflaterUtils.inflater(context, R.layout.question_activity_search_ask_list_item);
	}
}
