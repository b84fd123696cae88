/*
 * Member list adapter for a community. Each row shows a member's head photo, name and a tag badge.
 * The community type and the member's talent and permission values together decide the badge.
 */
package com.pelvolix.mlds.business.community.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.community.bean.CommunityBean;
import com.pelvolix.mlds.business.community.bean.SchoolmateBean;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.base.controller.UserInfoController;
import com.pelvolix.mlds.common.utils.InflaterUtils;

import java.util.List;

/**
 * 所有成员
 */
public class AllMemberAdapter extends ListAdapter {
	/**
	 * Its community type is read on every row; it must not be null, or displayData throws.
	 */
	private CommunityBean communityBean;

	/**
	 * The list is untyped, but displayData casts every item to SchoolmateBean, so other item types
	 * fail with ClassCastException.
	 */
	public AllMemberAdapter(Context context, List<?> list, CommunityBean communityBean) {
		super(context, list);
		this.communityBean = communityBean;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// New rows build their view and cache the three child lookups once; reused rows take the
		// holder from the tag.
		if (convertView == null) {
			convertView = super.getView(position, convertView, parent);
			holder = new ViewHolder();
			initView(convertView, holder);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		displayData(position, holder);
		return convertView;
	}

	/**
	 * Runs on every getView call, so recycled rows are fully refilled with the member at this
	 * position.
	 */
	private void displayData(int position, ViewHolder holder) {
		SchoolmateBean bean = (SchoolmateBean) list.get(position);
		// The badge depends on both the community and the member, so the same member can get a
		// different badge in another community.
		UserInfoController.showLogoTagBg(communityBean.getCommunity_type(), bean.getIs_talent(),
				bean.getPermission(), holder.image_tag);
		UserInfoController.loadingUserInfoUrl(holder.image, bean.getHead_photo());
		holder.name.setText(bean.getName());
	}

	private void initView(View convertView, ViewHolder holder) {
		holder.image = (ImageView) convertView.findViewById(R.id.friends_head);
		holder.name = (TextView) convertView.findViewById(R.id.friends_name);
		holder.image_tag = (ImageView) convertView.findViewById(R.id.friends_tag);
	}

	@Override
	public View inflate() {
		return InflaterUtils.inflater(context, R.layout.community_member_all_list_item);
	}

	static class ViewHolder {
		private ImageView image, image_tag;
		private TextView name;
	}
}
