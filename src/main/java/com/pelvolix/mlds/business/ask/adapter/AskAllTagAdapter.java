/*
 * Shows every question tag and colours each selected one differently from the unselected ones.
 */
package com.pelvolix.mlds.business.ask.adapter;

import android.content.Context;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.ask.bean.AskTagBean;
import com.pelvolix.mlds.common.utils.ResourceUtils;

import java.util.List;

/**
 * 发布问题 - 全部标签（已选的标签高亮）
 */
public class AskAllTagAdapter extends AskTagAdapter {

	public AskAllTagAdapter(Context context, List<AskTagBean> list) {
		super(context, list);
	}

	@Override
	protected void bind(TextView name, AskTagBean bean) {
		super.bind(name, bean);
		// Both colours are set on every bind because rows are recycled, so a reused row would
		// otherwise keep the previous tag's colour.
		name.setTextColor(ResourceUtils.getColor(bean.isSelect() ? R.color.orgin_title_color : R.color.title_color));
	}
}
