/*
 * Lists SchoolmateBean members, each with an avatar, a tag image, a name and a checkbox, and keeps
 * a shared check-all button in step with the selection. Selection lives on the beans through
 * isSelected, not on the views, so every bind redraws the checkbox from the data. A click flips
 * the bean's flag and then recomputes the button's label and tag from the whole list.
 */
package com.pelvolix.mlds.business.community.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.community.bean.CommunityBean;
import com.pelvolix.mlds.business.community.bean.SchoolmateBean;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.base.controller.UserInfoController;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;

import java.util.List;

/**
 * 审核成员
 * 
 */
public class CheckMemberAdapter extends ListAdapter {
	/**
	 * The button belongs to the hosting screen. This adapter only rewrites its label and its
	 * Integer tag: 1 while the check-all label shows, 2 while the cancel label shows.
	 */
	private Button checkAllBtn;
	private BaseLoadRequestHandler requestHandle;
	private CommunityBean communityBean;

	public CheckMemberAdapter(Context context, List<?> list,
							  BaseLoadRequestHandler requestHandle, Button checkAllBtn, CommunityBean communityBean) {
		super(context, list);
		this.checkAllBtn = checkAllBtn;
		this.requestHandle = requestHandle;
		this.communityBean = communityBean;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			// Only a brand-new row gets a holder and child lookups; a recycled row reuses the
			// holder stored in its tag.
			convertView = super.getView(position, convertView, parent);
			holder = new ViewHolder();
			initView(convertView, holder);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The listener is set again on every bind so that it captures the current position.
		// setChecked in displayData does not fire click listeners, so the order is harmless.
		setOnCheckedChangeListener(position, convertView, holder);
		displayData(position, holder);

		return convertView;
	}

	/**
	 * 控制单个点击选择时
	 * 
	 * @param position
	 * @param convertView
	 * @param holder
	 */
	private void setOnCheckedChangeListener(final int position,
			View convertView, final ViewHolder holder) {
		// A CheckBox toggles itself on click before this listener runs; showCheckBox then sets the
		// box again from the bean, so view and data end up agreeing.
		holder.selected.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showCheckBox(position, holder);
				showAllSelectBtnStatus();
			}
		});
	}

	/**
	 * 点击当前item,切换checkbox状态
	 * 
	 * @param position
	 * @param holder
	 */
	private void showCheckBox(int position, final ViewHolder holder) {
		// The bean's old flag decides the new state. A member with selected false becomes true and
		// its box is checked; a selected one is cleared.
		if (getBean(position).isSelected()) {
			holder.selected.setChecked(false);
			getBean(position).setSelected(false);
		} else {
			holder.selected.setChecked(true);
			getBean(position).setSelected(true);
		}
	}

	/**
	 * 设置全选/取消全选按钮状态
	 */
	private void showAllSelectBtnStatus() {

		// With three members of which one is unselected, isNotSelect is true, so the check-all
		// label and tag 1 are shown. Once all three are selected, the cancel label and tag 2 are
		// shown.
		if (isNotSelect()) {
			checkAllBtn
					.setText(ResourceUtils.getString(R.string.check_all_community));
			checkAllBtn.setTag(Integer.valueOf(1));
		} else {
			checkAllBtn
					.setText(ResourceUtils.getString(R.string.cancel_check_all_community));
			checkAllBtn.setTag(Integer.valueOf(2));

		}
	}

	/**
	 * 判断当前选中的是否全部选择
	 */
	private boolean isNotSelect() {
		// Returns true at the first unselected member. A list that ListUtils reports as empty
		// returns false, which selects the cancel label.
		if (!ListUtils.isEmpty(list)) {
			for (int i = 0; i < list.size(); i++) {
				if (!getBean(i).isSelected()) {
					return true;
				}
			}
		}
		return false;
	}

	private void displayData(int position, ViewHolder holder) {
		// The tag image depends on this community's type together with the member's talent and
		// permission values.
		UserInfoController.showLogoTagBg(communityBean.getCommunity_type(), getBean(position).getIs_talent(), getBean(position).getPermission(), holder.image_tag);
		UserInfoController.loadingUserInfoUrl(holder.image,
				getBean(position).getHead_photo());
		holder.name.setText(getBean(position).getName());

		// The box is always restored from the bean, so a recycled row never keeps another member's
		// tick.
		holder.selected.setChecked(getBean(position).isSelected());
	}

	private void initView(View convertView, ViewHolder holder) {
		holder.image = (ImageView) convertView.findViewById(R.id.friends_head);
		holder.name = (TextView) convertView.findViewById(R.id.friends_name);
		holder.image_tag = (ImageView) convertView.findViewById(R.id.friends_tag);
		holder.selected = (CheckBox) convertView
				.findViewById(R.id.cb_is_selected);
	}

	private SchoolmateBean getBean(int position) {
		return (SchoolmateBean) list.get(position);
	}

	@Override
	public View inflate() {
		return InflaterUtils.inflater(context,
				R.layout.community_member_check_list_item);
	}

	static class ViewHolder {
		private ImageView image ,image_tag;
		private TextView name;
		private CheckBox selected;
	}
}
