/*
 * Shows CommunityBean entries, each with a name, a description, a member count, a discussion count
 * and a cover image. Rows are recycled with a ViewHolder kept in the view's tag, so getView looks
 * up the child views once per row and afterwards only rebinds data. Both counts are turned into
 * strings and formatted by StringUtils.displayNum.
 */
package com.pelvolix.mlds.business.community.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.community.bean.CommunityBean;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.base.controller.ImageController;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.StringUtils;

import java.util.List;

/**
 * 社区适配
 * 
 */
public class CommunityAdapter extends ListAdapter {
	public CommunityAdapter(Context context, List<?> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// super.getView provides the new row; the inflate override names its layout.
			convertView = super.getView(position, convertView, parent);
			initView(convertView, holder);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		displayData(position, holder);

		return convertView;
	}

	private void displayData(int position, ViewHolder holder) {

		holder.name.setText(getBean(position).getName());

		holder.description.setText(getBean(position).getDescription());

		// Appending "" turns the count into a String before displayNum formats it for display.
		holder.memberNum.setText(StringUtils.displayNum(getBean(position)
				.getMember_num() + ""));

		holder.trendsNum.setText(StringUtils.displayNum(getBean(position)
				.getTrends_talk_num() + ""));

		// default_community is given to loadingCoverUrl as the fallback drawable for the cover.
		ImageController.loadingCoverUrl(holder.cover, getBean(position)
				.getCover(), R.drawable.default_community);
	}

	private void initView(View convertView, ViewHolder holder) {
		holder.name = (TextView) convertView.findViewById(R.id.more_live_tv_name);
		holder.description = (TextView) convertView
				.findViewById(R.id.tv_description);
		holder.memberNum = (TextView) convertView
				.findViewById(R.id.more_class_tv_member_num);
		holder.trendsNum = (TextView) convertView
				.findViewById(R.id.tv_trends_num);
		holder.cover = (ImageView) convertView.findViewById(R.id.iv_cover);
	}

	/**
	 * Public so that callers can read the bean at a position. An item that is not a CommunityBean
	 * throws ClassCastException here.
	 */
	public CommunityBean getBean(int position) {
		return (CommunityBean) list.get(position);
	}

	@Override
	public View inflate() {
		return InflaterUtils.inflater(context,
				R.layout.community_list_item);
	}

	static class ViewHolder {
		public TextView name, description, memberNum, trendsNum;
		public ImageView cover;
	}
}
