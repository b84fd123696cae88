/*
 * List adapter whose rows show a person's head photo, name and department from a QAttentionBean,
 * using the row layout returned by getLayout.
 */
package com.pelvolix.mlds.business.question.base;

import android.content.Context;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.question.bean.QAttentionBean;
import com.pelvolix.mlds.common.base.adapter.SimpleBaseAdapter;

import java.util.List;

public class QDetailAttZanAdapter extends SimpleBaseAdapter {

	public QDetailAttZanAdapter(Context context, List<?> list) {
		super(context, list);
	}

	@Override
	public int getLayout() {
		return R.layout.question_detail_question_attention_item;
	}

	@Override
	public void initEvent(Object object) {
		// Every item must be a QAttentionBean; any other type throws ClassCastException here.
		QAttentionBean bean = (QAttentionBean) object;
		// 头像
		ImageLoadDefault(R.id.more_survey_logo_Img, R.drawable.default_user,
				bean.getHead_photo(), R.dimen.space_size_20);
		TextView(R.id.more_survey_titleTxt).setText(bean.getName());
		// The second text view shows the department, although its id suggests content.
		TextView(R.id.contentTxt).setText(bean.getDepartment());
	}
}
