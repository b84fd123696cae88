/*
 * Course discussion list built on DisView: opening an item or adding a comment is allowed only
 * when the course detail reports apply status 4, while status 0 and other statuses each show their
 * own hint. The scroll callbacks are left empty.
 */
package com.pelvolix.mlds.business.course.view;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.base.model.dislayout.DisView;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

/**
 * 课程详情讨论view
 * 
 */
public class DetailDisView extends DisView {
	@Override
	public void initEvent() {
		// The activity is resolved before the base setup runs, so anything that setup triggers can
		// already use it.
		if(activity==null && mContext instanceof CourseDetailActivity)
			activity = (CourseDetailActivity) mContext;
		super.initEvent();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(activity.getDetailBean().getApply_status()==0){
			//未报名
			ToastUtils.show(activity, activity.preStr(R.string.course_detail_discuss_noauthor_hint));
			return;
		}else if(activity.getDetailBean().getApply_status()!=4){
			//非进行中
			ToastUtils.show(activity, ResourceUtils.getString(R.string.course_detail_head_study_nostart).
					replace("%s", ResourceUtils.getString(R.string.course_detail_head_study_nostart_hint1)));
			return;
		}
		// Only reached for status 4.
		super.onItemClick(parent, view, position, id);
	}
	
	@Override
	protected void upScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
	@Override
	protected void downScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	protected void addDiscuss() {
		if(activity.getDetailBean().getApply_status()==0){
			//未报名
			ToastUtils.show(activity, activity.preStr(R.string.course_detail_discuss_noauthor_hint));
		}else if(activity.getDetailBean().getApply_status()!=4){
			//非进行中
			ToastUtils.show(activity, ResourceUtils.getString(R.string.course_detail_head_study_nostart).
					replace("%s", ResourceUtils.getString(R.string.course_detail_head_study_nostart_hint1)));
		}else{
			// Opens the activity's shared input view, passing 1.
			activity.getInputContentView().showView(1);
		}
	}
	
	private CourseDetailActivity activity;
}
