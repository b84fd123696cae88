/*
 * Shows the home page's paged grid of module entries and opens the module behind a tapped cell.
 * setModelOther copies the grid size into modelBean, so setPageItemSizeAndColNum must be called
 * before it runs, or both values stay 0. A tap reads the cell's class-name string and compares it,
 * in order, with three resource strings. The market entry starts a network request carrying the
 * cell title, and the question and course entries ask the hosting MainActivity to switch its own
 * tab. Any other name is started as an activity by class name.
 */
package com.pelvolix.mlds.business.home.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.ask.view.AskTabActivity;
import com.pelvolix.mlds.business.community.view.CommunityTabActivity;
import com.pelvolix.mlds.business.course.view.CourseActivity;
import com.pelvolix.mlds.business.doc.view.DocActivity;
import com.pelvolix.mlds.business.exam.view.ExamActivity;
import com.pelvolix.mlds.business.home.adapter.HomeGridAdapter;
import com.pelvolix.mlds.business.home.bean.HomeShowBean;
import com.pelvolix.mlds.business.main.view.MainActivity;
import com.pelvolix.mlds.business.maket.controller.FirstNetRequestController;
import com.pelvolix.mlds.business.path.view.PathActivity;
import com.pelvolix.mlds.business.train.view.TrainTabActivity;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

public class HomeModelLayout extends ModelBaseLayout {
	/**
	 * Both values are passed unchanged to modelBean in setModelOther and are read nowhere else
	 * here.
	 */
	private int pageItemSize, columnsNumber;

	public void setPageItemSizeAndColNum(int pageItemSize, int columnsNumber) {
		this.pageItemSize = pageItemSize;
		this.columnsNumber = columnsNumber;
	}

	public HomeModelLayout(Context context) {
		super(context);
	}

	@Override
	protected void setModelOther(int type) {
		modelBean.setPageItemSize(pageItemSize);
		modelBean.setLayout(R.layout.home_model_gridview_layout);
		modelBean.setAdapterClass(HomeGridAdapter.class);
		modelBean.setNeedTitleView(false);
		modelBean.setColumnsNumber(columnsNumber);
		modelBean.setNeedIndicator(true);
	}

	@Override
	public void setItemClickListener(AdapterView<?> parent, View view,
			int position, long id) {
		goToActivityByPosition(position);
	}

	/**
	 * 根据位置跳转到指定的界面
	 * 
	 * @param position
	 */
	private void goToActivityByPosition(int position) {
		HomeShowBean bean = (HomeShowBean) dataLists.get(position);
		// The question and course branches cast mContext to MainActivity, so this layout must be
		// hosted by that activity for those entries to work.
		if(((HomeShowBean) dataLists
				.get(position)).getModelClassNames().equals(
						ResourceUtils.getString(R.string.main_fragment_class_maket))){
			// The market request starts only when the network is up; otherwise a network-error
			// toast is the only effect.
			if(PhoneUtils.isNetworkOk(mContext)){
				Bundle b = new Bundle();
				b.putString("titleShowName", bean.getTitle());
				FirstNetRequestController.singleInstance().startRequest(mContext, b);
			}else{
				ToastUtils.show(mContext,ResourceUtils.getString(R.string.common_network_wrong));
			}
		}else if(((HomeShowBean) dataLists
				.get(position)).getModelClassNames().equals(
						ResourceUtils.getString(R.string.main_fragment_class_question))){
			((MainActivity) mContext).setClickQuestion();
		}else if(((HomeShowBean) dataLists
				.get(position)).getModelClassNames().equals(
						ResourceUtils.getString(R.string.main_fragment_class_course))){
			// 这里进行切换fragment
			((MainActivity) mContext).setClickCourse();
		}else{
//			清空全部模块内的 标签
			CourseActivity.fragmentPosition = 0;
			// Each listed module's static fragmentPosition is set back to 0 before a generic
			// module opens, so none of them keeps a position stored by an earlier visit.
			DocActivity.fragmentPosition = 0;
			TrainTabActivity.fragmentPosition = 0;
			ExamActivity.fragmentPosition = 0;
			AskTabActivity.fragmentPosition = 0;
			CommunityTabActivity.fragmentPosition = 0;
			PathActivity.fragmentPosition = 0;
			// The market request and the generic start both pass the cell title under the key
			// titleShowName.
			Bundle b = new Bundle();
			b.putString("titleShowName", bean.getTitle());
			ActivityUtils.startActivityByClassName(mContext, ((HomeShowBean) dataLists
					.get(position)).getModelClassNames(), b);
		}
	}
}
