/*
 * Adapter for a lecturer list: each row shows a lecturer's avatar, name and description. getView
 * takes new rows from the base class's getView, keeps their three views in a ViewHolder tag, and
 * rebinds the entry at that position on every call.
 */
package com.pelvolix.mlds.business.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.live.bean.GenseeTeacherBean;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.base.controller.UserInfoController;
import com.pelvolix.mlds.common.utils.InflaterUtils;

import java.util.List;

/**
 * 
 * 讲师列表
 */
public class GengseeTeacherAdapter extends ListAdapter {

	public GengseeTeacherAdapter(Context context, List<?> list) {
		super(context, list);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = super.getView(position, convertView, parent);
			initView(convertView, viewHolder);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		displayData(position,viewHolder);
		return convertView;
	}

	/**
	 * Non-static inner holder; it only stores the views looked up once per inflated row.
	 */
	private class ViewHolder {
		public ImageView lecturerLogo;
		public TextView lecturerName;
		public TextView content;
	}

	private void displayData(int position, ViewHolder viewHolder) {
		viewHolder.lecturerName.setText(getBean(position).getName());
		viewHolder.content.setText(getBean(position).getDescription());
		// Avatar loading goes to UserInfoController with the bean's head photo URL; rebinding a
		// reused row passes the new URL to the same ImageView.
		UserInfoController.loadingUserInfoUrl(viewHolder.lecturerLogo,getBean(position).getHead_photo());
	}

	private void initView(View convertView, ViewHolder viewHolder) {
		viewHolder.lecturerLogo = (ImageView) convertView.findViewById(R.id.teacher_iv_user_info_logo);
		viewHolder.lecturerName = (TextView) convertView.findViewById(R.id.teacher_tv_user_info_name2);
		viewHolder.content = (TextView) convertView.findViewById(R.id.teacher_content);
	}

    /**
     * Elements of the list must be GenseeTeacherBean instances, otherwise the cast throws.
     */
    private GenseeTeacherBean getBean(int position) {
        return (GenseeTeacherBean) list.get(position);
    }

	@Override
	public View inflate() {
		return InflaterUtils.inflater(context, R.layout.live_teacher_list_item);
	}

}
