/*
 * Lists the SchoolmateBean users of one community with avatar and name. The avatar is framed with
 * a background chosen from the community's type and each user's permission and is_talent values.
 * The CommunityBean given at construction supplies that type for every row. Rows reuse a
 * ViewHolder kept in the view tag.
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
import com.pelvolix.mlds.common.utils.StringUtils;

import java.util.List;

/**
 * 社区管理员
 * 
 */
public class CommunityAdminUserAdapter extends ListAdapter {
	private CommunityBean communityBean;

	public CommunityAdminUserAdapter(Context context, List<?> list, CommunityBean communityBean) {
		super(context, list);
		this.communityBean = communityBean;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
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


	private void displayData(int position, ViewHolder holder) {
		// Cleared first because a recycled row may still carry a previous user's frame. Users who
		// match no rule below are left with no frame.
		holder.image.setBackgroundResource(0);
		// Community type "1": permission "0" gets the manager frame, permission "1" gets none, and
		// any other permission with is_talent "1" gets the master frame.
		if (StringUtils.isEquals(communityBean.getCommunity_type(), "1")) { //通用、兴趣，
			if (StringUtils.isEquals(getBean(position).getPermission(), "0")) { // 管理员
				holder.image.setBackgroundResource(R.drawable.community_user_bg_manager);
			} else if (!StringUtils.isEquals(getBean(position).getPermission(), "1")) {
				if (StringUtils.isEquals(getBean(position).getIs_talent(), "1")) { //通用兴趣社区,大师
					holder.image.setBackgroundResource(R.drawable.community_user_bg_master);
				}
			}
		} else if (StringUtils.isEquals(communityBean.getCommunity_type(), "2")) { //企业社区
			// Community type "2": permission "0" gets the teacher frame, "2" gets none, and others
			// with is_talent "1" get the instructor frame. Any type other than "1" or "2" leaves
			// the avatar plain.
			if (StringUtils.isEquals(getBean(position).getPermission(), "0")) { // 管理员
				holder.image.setBackgroundResource(R.drawable.community_user_bg_teacher);
			} else if (!StringUtils.isEquals(getBean(position).getPermission(), "2")) {
				if (StringUtils.isEquals(getBean(position).getIs_talent(), "1")) { //企业社区,讲师
					holder.image.setBackgroundResource(R.drawable.community_user_bg_insructor);
				}
			}
		}

		UserInfoController.loadingUserInfoUrl(holder.image,
				getBean(position).getHead_photo());
		// The name is set after the photo load on every bind, so a recycled row always shows the
		// current user.
		holder.name.setText(getBean(position).getName());
	}

	private void initView(View convertView, ViewHolder holder) {
		holder.image = (ImageView) convertView.findViewById(R.id.friends_head);
		holder.image_tag = (ImageView) convertView.findViewById(R.id.friends_tag);
		holder.name = (TextView) convertView.findViewById(R.id.friends_name);
	}

	private SchoolmateBean getBean(int position) {
		return (SchoolmateBean) list.get(position);
	}

	@Override
	public View inflate() {
		return InflaterUtils.inflater(context,
				R.layout.community_admin_uers_list_item);
	}

	static class ViewHolder {
		private ImageView image, image_tag;
		private TextView name;
	}
}
