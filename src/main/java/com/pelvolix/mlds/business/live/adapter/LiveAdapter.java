/*
 * Shows a list of live sessions. Each row shows a name, a start date and time split from one
 * start-time string, a cover image with a default drawable, and a sign-up status label. getView
 * builds or reuses a ViewHolder, then displayData and displaySignUpStatus bind the row in that
 * order on every call.
 */
package com.pelvolix.mlds.business.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.live.bean.LiveBean;
import com.pelvolix.mlds.business.live.controller.LiveStatesManage;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.base.controller.ImageController;
import com.pelvolix.mlds.common.utils.DateUtils;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;

import java.util.List;

public class LiveAdapter extends ListAdapter {

	private String cateType;  //类型
	/**
	 * Page kind: the value "live" hides the status label, and it must not be null because
	 * displaySignUpStatus calls equals on it.
	 */
	private String pageType;

	public LiveAdapter(Context context, List<?> list, String cateType, String pageType) {
		super(context, list);
		this.cateType=cateType;
		this.pageType=pageType;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = super.getView(position, convertView, parent);
			initView(convertView, holder);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		displayData(position, holder);
		displaySignUpStatus(position,holder);
		return convertView;
	}

	static class ViewHolder {
		public TextView name;
		public TextView date;
		public TextView time;
		public TextView status;
		public ImageView cover;
	}

	private void initView(View convertView, ViewHolder holder) {
		holder.name = (TextView) convertView.findViewById(R.id.more_live_tv_name);
		holder.date = (TextView) convertView.findViewById(R.id.more_live_tv_date);
		holder.time = (TextView) convertView.findViewById(R.id.more_live_tv_time);
		holder.cover = (ImageView) convertView.findViewById(R.id.iv_cover);
		holder.status = (TextView) convertView.findViewById(R.id.tv_status);
	}

	public LiveBean getBean(int position) {
		return (LiveBean) list.get(position);
	}

	@Override
	public View inflate() {
		return InflaterUtils.inflater(context, R.layout.live_listview_item);
	}

	private void displayData(int position, ViewHolder holder) {
		holder.name.setText(getBean(position).getName());
		// Placeholder text that both fields keep when the split fails.
		String date = ResourceUtils.getString(R.string.common_pause_no);
		String time = ResourceUtils.getString(R.string.common_pause_no);
		try {
			// Splits at the first space: "A B" gives date A and time B, and everything after that
			// space goes to time. With no space, indexOf returns -1 and substring throws before
			// date is assigned; that, or a null start time, leaves both placeholders.
			date = getBean(position).getStart_time().substring(0, getBean(position).getStart_time().indexOf(" "));
			time = getBean(position).getStart_time().substring(getBean(position).getStart_time().indexOf(" ") + 1, getBean(position).getStart_time().length());
		} catch (Exception e) {
			e.printStackTrace();
		}
		holder.date.setText(ResourceUtils.getString(R.string.live_start_date)+date);
		holder.time.setText(time);
		ImageController.loadingCoverUrl(holder.cover, getBean(position).getCover(), R.drawable.default_live);
	}

	/**
	 * 格式化日期
	 */
	private String format(String time, String format) {
		// An empty time yields an empty string without calling DateUtils.
		if (!StringUtils.isEmpty(time)) {
			return DateUtils.dateStrToStr(time, format);
		} else {
			return "";
		}
	}

	// 设置直播报名状态
	private void displaySignUpStatus(int position,ViewHolder holder) {
		if(pageType.equals("live")){
			holder.status.setVisibility(View.GONE);
		}else{
			// With no join state recorded the label is hidden; otherwise LiveStatesManage sets the
			// label from that state.
			if(StringUtils.isEmpty(getBean(position).getIsJoin())){
				holder.status.setVisibility(View.GONE);
			}else {
				LiveStatesManage.displayBtnStatus(holder.status, getBean(position).getIsJoin());
			}
		}
	}

}
