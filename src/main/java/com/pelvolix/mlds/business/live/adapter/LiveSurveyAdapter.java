/*
 * Lists VotePlayerGroup items by the text from getM_strText. A new row is built once through the
 * base adapter and its TextView stored as the view's tag; recycled rows read the tag back and only
 * replace the text.
 */
package com.pelvolix.mlds.business.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gensee.vote.VotePlayerGroup;
import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.utils.InflaterUtils;

import java.util.List;

/**
 * 直播中发布的调查列表
 */
public class LiveSurveyAdapter extends ListAdapter {

	public LiveSurveyAdapter(Context context, List<VotePlayerGroup> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView title;
		if (convertView == null) {
			convertView = super.getView(position, convertView, parent);
			title = (TextView) convertView.findViewById(R.id.survey_title);
			convertView.setTag(title);
		} else {
			title = (TextView) convertView.getTag();
		}
		// The cast holds because the constructor only takes a List<VotePlayerGroup>.
		title.setText(((VotePlayerGroup) list.get(position)).getM_strText());
		return convertView;
	}

	@Override
	public View inflate() {
		return InflaterUtils.inflater(context, R.layout.live_survey_list_item);
	}
}
