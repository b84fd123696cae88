/*
 * Adapter for the popup list of past organisations. Each row shows the organisation's name and a
 * delete icon, and clicks are passed back to the hosting LoginActivity with the row's position.
 */
package com.pelvolix.mlds.business.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvolix.mlds.business.main.R;
import com.pelvolix.mlds.business.main.bean.HistoryOrgBean;
import com.pelvolix.mlds.business.main.view.LoginActivity;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;

import java.util.List;

public class OrgPupAdapter extends ListAdapter {

	public OrgPupAdapter(Context context, List<HistoryOrgBean> list) {
		super(context, list);
	}

	@Override
	public View getView(final int position, View convertView,ViewGroup parent) {
		ViewHolder holder = null;
		// A new row gets its views looked up once and stored in the tag; a recycled row reads them
		// back.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = super.getView(position, convertView, parent);
			holder.orgName = (TextView) convertView.findViewById(R.id.orgName);
			holder.orgDelete = (ImageView) convertView.findViewById(R.id.del_org_iamge);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.orgName.setText(getBean(position).getName());
		// Listeners are set again on every call so that a recycled row reports its current
		// position, not the one it was first built for.
		holder.orgName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((LoginActivity) context).selectHistoryOrg(position);
			}
		});
		// Both click handlers cast the context to LoginActivity, so this adapter must be created
		// with a LoginActivity as its context, or a click throws ClassCastException.
		holder.orgDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((LoginActivity) context).deleteHistoryOrg(position);
			}
		});
		return convertView;
	}

	private HistoryOrgBean getBean(int position) {
		// The list is assumed to hold only HistoryOrgBean items; any other type fails the cast
		// here.
		return (HistoryOrgBean) list.get(position);
	}

	@Override
	public View inflate() {
		return LayoutInflater.from(context).inflate(R.layout.main_org_pup_item,null);
	}

	private class ViewHolder {
		TextView orgName;
		ImageView orgDelete;
	}
}
