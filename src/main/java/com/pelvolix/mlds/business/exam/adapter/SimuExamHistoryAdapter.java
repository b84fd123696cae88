/*
 * Shows the answer history of a simulation exam as list rows, reusing row views through a
 * ViewHolder kept in each view's tag. Each row shows the correct-answer count and the answer time.
 * Its look button asks the activity's SimuExamDetailController to open the result for that
 * attempt.
 */
package com.pelvolix.mlds.business.exam.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.exam.bean.SimuExamHistoryBean;
import com.pelvolix.mlds.business.exam.controller.SimuExamDetailController;
import com.pelvolix.mlds.business.exam.view.SimuExamDetailActivity;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.TimeUtil;

import java.util.List;

/**模拟考试答题历史
 */
public class SimuExamHistoryAdapter extends ListAdapter {
	private SimuExamDetailActivity activity;
	public SimuExamHistoryAdapter(SimuExamDetailActivity activity,
			List<?> list) {
		super(activity, list);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final SimuExamHistoryBean historyBean = (SimuExamHistoryBean) list.get(position);
		ViewHolder holder;
		// A new row comes from super.getView and its four text views are looked up once; a
		// recycled row reuses the holder stored in its tag.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = super.getView(position, convertView, parent);
			holder.type_name = (TextView) convertView.findViewById(R.id.type_name);
			holder.simulation_exam_time = (TextView) convertView.findViewById(R.id.simulation_exam_time);
			holder.simulation_exam_score = (TextView) convertView.findViewById(R.id.simulation_exam_score);
			holder.simulation_exam_look = (TextView) convertView.findViewById(R.id.simulation_exam_look);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Labels depend only on position: row 0 gets exam_detail_tab_exam_history_bast, row 1 gets
		// exam_detail_tab_exam_history_last, and every later row hides the label, which also
		// resets a recycled row that showed one.
		if(position == 0 || position == 1){
			holder.type_name.setVisibility(View.VISIBLE);
			if(position == 1){
				holder.type_name.setText(ResourceUtils.getString(R.string.exam_detail_tab_exam_history_last));
			}else if(position == 0){
				holder.type_name.setText(ResourceUtils.getString(R.string.exam_detail_tab_exam_history_bast));
			}
		}else{
			holder.type_name.setVisibility(View.GONE);
		}
		
		holder.simulation_exam_score.setText(ResourceUtils.getString(R.string.exam_detail_tab_exam_history_score).replace("%s", String.valueOf(historyBean.getCorrect_num())));
		
		TimeUtil switchExamTime = new TimeUtil();
		String time = switchExamTime.switchExamTime(historyBean.getAnswer_time());
		holder.simulation_exam_time.setText(time);
		
		// The listener is set again on every bind and captures this row's bean, so a recycled row
		// opens the attempt it now shows.
		holder.simulation_exam_look.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SimuExamDetailController controller = (SimuExamDetailController) activity.getController();
				controller.getPagerController().requestViewExamResult(historyBean.getMy_id(), 
						4, false);
			}
		});
		
		return convertView;
	}
	
	@Override
	@SuppressLint("InflateParams")
	public View inflate() {
		return LayoutInflater.from(context).inflate(R.layout.simulation_exam_history_item, null);
	}
	
	private class ViewHolder{
		public TextView type_name;
		public TextView simulation_exam_time;
		public TextView simulation_exam_score;
		public TextView simulation_exam_look;
	}
}
