/*
 * Shows the tags already chosen for a question, each drawn in the highlight colour.
 */
package com.pelvolix.mlds.business.ask.adapter;

import android.content.Context;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.ask.bean.AskTagBean;
import com.pelvolix.mlds.common.utils.ResourceUtils;

import java.util.List;

/**
 * 发布问题 - 已选标签（点击移除）
 */
public class AskSelectTagAdapter extends AskTagAdapter {

	public AskSelectTagAdapter(Context context, List<AskTagBean> list) {
		super(context, list);
	}

	@Override
	protected void bind(TextView name, AskTagBean bean) {
		super.bind(name, bean);
		// The colour is set again on every bind so recycled rows stay highlighted.
		name.setTextColor(ResourceUtils.getColor(R.color.orgin_title_color));
	}
}
