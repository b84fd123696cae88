/*
 * Binds one topic per row of a search result list. Each item must be a QTopicBean: its cover loads
 * into the logo view (default_topic as fallback), and its name and description fill the title and
 * content text.
 */
package com.pelvolix.mlds.business.search.adapter;

import android.content.Context;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.question.bean.QTopicBean;
import com.pelvolix.mlds.common.base.adapter.SimpleBaseAdapter;

import java.util.List;

public class NewSearchTopicAdapter extends SimpleBaseAdapter {
	private String type;
	public NewSearchTopicAdapter(Context context, List<?> list,String type) {
		super(context, list);
		this.type=type;
	}

	@Override
	public int getLayout() {
		return R.layout.new_search_content_stopic_list_item_layout;
	}

	@Override
	public void initEvent(Object object) {
		QTopicBean bean=(QTopicBean)object;
		ImageLoadDefault(R.id.more_survey_logo_Img, R.drawable.default_topic, bean.getCover(), R.dimen.space_size_3);
		TextView(R.id.more_survey_titleTxt).setText(bean.getName());
		TextView(R.id.contentTxt).setText(bean.getDescription());
	}
}
