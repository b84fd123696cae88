/*
 * Shows lecturers as rows of name, title and head photo taken from LecturerBean items. getView
 * recycles row views through a ViewHolder kept in the view tag. displayData refreshes all three
 * views for the position on each call.
 */
package com.pelvolix.mlds.business.train.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.train.bean.LecturerBean;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.base.controller.UserInfoController;
import com.pelvolix.mlds.common.utils.InflaterUtils;

import java.util.List;

public class LecturerAdapter extends ListAdapter {

	public LecturerAdapter(Context context, List<?> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View lecturerAdapter, ViewGroup parent) {
		ViewHolder viewHolder = null;

		// On first use of a row, the view comes from the base adapter and its three child views
		// are looked up once. They are then cached in the tag.
		if (lecturerAdapter == null) {
			viewHolder = new ViewHolder();
			lecturerAdapter = super.getView(position, lecturerAdapter, parent);
			initView(lecturerAdapter, viewHolder);
			lecturerAdapter.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) lecturerAdapter.getTag();
		}

		displayData(position, viewHolder);
		return lecturerAdapter;
	}

	private void displayData(int position, ViewHolder viewHolder) {
		
		viewHolder.lecturerName.setText(getBean(position).getName());
		viewHolder.lecturerTitle.setText(getBean(position).getTitle());
		// The logo image view and the bean's head photo value are passed to
		// UserInfoController.loadingUserInfoUrl, which fills the logo.
		UserInfoController.loadingUserInfoUrl(viewHolder.lecturerLogo, getBean(position).getHead_photo());

	}

	private void initView(View lecturerAdapter, ViewHolder viewHolder) {
		viewHolder.lecturerLogo = (ImageView) lecturerAdapter.findViewById(R.id.iv_lecturer_logo);
		viewHolder.lecturerName = (TextView) lecturerAdapter.findViewById(R.id.tv_lecturer_name);
		viewHolder.lecturerTitle = (TextView) lecturerAdapter.findViewById(R.id.tv_lecturer_title);
	}

	private class ViewHolder {
		public ImageView lecturerLogo;
		public TextView lecturerName;
		public TextView lecturerTitle;
	}

	private LecturerBean getBean(int position) {
		// Every list element must be a LecturerBean, or this cast throws ClassCastException.
		return (LecturerBean) list.get(position);
	}

	@Override
	public View inflate() {
		return InflaterUtils.inflater(context, R.layout.train_lecturer_list_item);
	}
}
