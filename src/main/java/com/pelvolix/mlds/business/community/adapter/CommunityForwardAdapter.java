/*
 * Shows ClassInfoBean entries, each with a checkbox, and joins the ids of the checked ones into a
 * comma-separated string. Selection is kept in the state map keyed by list position, so it
 * survives row recycling but is tied to positions, not to beans. Each bind detaches the listener,
 * restores the box from state and reattaches a listener bound to the new position.
 */
package com.pelvolix.mlds.business.community.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.community.bean.ClassInfoBean;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.utils.InflaterUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 给社区转发动态适配器
 * 
 */
@SuppressLint("UseSparseArrays")
public class CommunityForwardAdapter extends ListAdapter {

	/**
	 * A present key means checked. Unchecking removes the key rather than storing false, so
	 * lookups test only for null.
	 */
	HashMap<Integer, Boolean> state = new HashMap<Integer, Boolean>();

	public CommunityForwardAdapter(Context context, List<?> list) {
		super(context, list);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = super.getView(position, convertView, parent);
			initView(convertView, holder);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 复用的视图仍带着旧位置的监听，先解除，避免setChecked误改旧位置的选中状态
		holder.class_cb.setOnCheckedChangeListener(null);
		displayData(position, holder);
		// Attached after displayData, so restoring the box above never writes into state.
		holder.class_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					state.put(position, isChecked);
				} else {
					state.remove(position);
				}
			}
		});
		return convertView;
	}

	private void displayData(int position, ViewHolder holder) {
		holder.class_name.setText(getBean(position).getName());

		boolean select = false;
		if (state.get(position) != null) {
			select = true;
		}
		holder.class_cb.setChecked(select);
	}

	private void initView(View convertView, ViewHolder holder) {
		holder.class_name = (TextView) convertView.findViewById(R.id.xyq_class_name);
		holder.class_cb = (CheckBox) convertView.findViewById(R.id.xyq_class_cb);
	}

	private ClassInfoBean getBean(int position) {
		return (ClassInfoBean) list.get(position);
	}

	/**
	 * 得到选定的项id
	 */
	public String getChooseItemId() {
		StringBuilder options = new StringBuilder();

		// Scans positions 0 to getCount()-1, so any key outside the current list length is
		// ignored.
		for (int i = 0; i < this.getCount(); i++) {
			if (state.get(i) != null) {
				ClassInfoBean myClass = (ClassInfoBean) this.getItem(i);
				String id = myClass.getMy_id();
				// With positions 0 and 2 checked and ids "a" and "c", the builder holds "a,c,";
				// the last comma is removed below, giving "a,c".
				options.append(id + ",");
			}
		}

		// When nothing is checked the method returns null, not an empty string.
		if (options == null || options.length() == 0) {
			return null;
		}

		return options.deleteCharAt(options.length() - 1).toString();
	}

	@Override
	public View inflate() {
		return InflaterUtils.inflater(context,
				R.layout.community_class_info_listview_item);
	}

	static class ViewHolder {
		TextView class_name;
		CheckBox class_cb;
	}
}
