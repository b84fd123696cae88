/*
 * Binds each report-category row: the item's name goes into the text view, and the icon beside it
 * is shown only while the item is marked checked; otherwise it is set to GONE.
 */
package com.pelvolix.mlds.business.question.adapter.operate;

import android.content.Context;
import android.view.View;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.question.bean.QReportTypeBean;
import com.pelvolix.mlds.common.base.adapter.SimpleBaseAdapter;

import java.util.List;

/**
 * 举报类别adapter
 */
public class ReportAdapter extends SimpleBaseAdapter {
	
	public ReportAdapter(Context context, List<?> list) {
		super(context, list);
	}

	@Override
	public int getLayout() {
		return R.layout.question_activity_report_item_layout;
	}

	@Override
	public void initEvent(Object object) {
		// Every list element must be a QReportTypeBean, or this cast throws ClassCastException.
		final QReportTypeBean bean = (QReportTypeBean) object;
		TextView(R.id.reportItemTxt).setText(bean.getName());
		if(bean.isCheck())
			View(R.id.reportItemIcon).setVisibility(View.VISIBLE);
		else
			View(R.id.reportItemIcon).setVisibility(View.GONE);
	}
	
}
