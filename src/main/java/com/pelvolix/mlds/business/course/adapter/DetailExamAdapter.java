/*
 * Binds each exam-policy entry to a course_view_detail_exam_item row, showing its type name and
 * its count in parentheses; for example, a count of 5 is shown as (5).
 */
package com.pelvolix.mlds.business.course.adapter;

import android.content.Context;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.course.bean.DetailExamPolicyBean;
import com.pelvolix.mlds.common.base.adapter.SimpleBaseAdapter;

import java.util.List;

public class DetailExamAdapter extends SimpleBaseAdapter {

	public DetailExamAdapter(Context mContext, List<DetailExamPolicyBean> list) {
		super(mContext, list);
	}

	@Override
	public int getLayout() {
		return R.layout.course_view_detail_exam_item;
	}

	@Override
	public void initEvent(Object object) {
		// The item must be a DetailExamPolicyBean, or this cast throws.
		DetailExamPolicyBean detailExamPolicyBean = (DetailExamPolicyBean) object;
		TextView(R.id.topic).setText(detailExamPolicyBean.getTypeName());
		TextView(R.id.question_number).setText(
				"(" + detailExamPolicyBean.getNum() + ")");
	}
}
