/*
 * Binds ChapterInfo items to rows that show a title and a start time. A row is built once, its two
 * TextViews looked up and kept in a ViewHolder set as the tag, and recycled rows reuse that holder
 * so findViewById runs only for new rows.
 */
package com.pelvolix.mlds.business.live.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.live.bean.ChapterInfo;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.utils.InflaterUtils;

import java.util.List;

/**
 * 直播选项卡 - 章节列表
 */
public class LiveChaptersAdapter extends ListAdapter {

	/**
	 * The ListView is used only for its Context; the adapter neither keeps it nor attaches itself
	 * to it.
	 */
	public LiveChaptersAdapter(List<ChapterInfo> list, ListView lv) {
		super(lv.getContext(), list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = super.getView(position, convertView, parent);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.chapter_title);
			holder.time = (TextView) convertView.findViewById(R.id.chapter_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The cast holds because the constructor only takes a List<ChapterInfo>.
		ChapterInfo chapter = (ChapterInfo) list.get(position);
		holder.title.setText(chapter.getTitle());
		// startTime is shown as stored, with no formatting.
		holder.time.setText(chapter.getStartTime());
		return convertView;
	}

	@Override
	public View inflate() {
		return InflaterUtils.inflater(context, R.layout.live_chapters_list_item);
	}

	/**
	 * Static, so holders carry no reference to the adapter; the outer class can still read the
	 * private fields.
	 */
	static class ViewHolder {
		private TextView title, time;
	}
}
