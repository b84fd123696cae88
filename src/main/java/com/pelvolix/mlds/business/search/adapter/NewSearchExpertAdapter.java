/*
 * Fills one expert row of search results from a QExpertBean. It shows the cover image with a
 * default expert picture, the name, the follower, answer and share counts each followed by its
 * label, and the introduction.
 */
package com.pelvolix.mlds.business.search.adapter;

import android.content.Context;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.question.bean.QExpertBean;
import com.pelvolix.mlds.common.base.adapter.SimpleBaseAdapter;
import com.pelvolix.mlds.common.utils.ResourceUtils;

import java.util.List;

/**
 * 专家
 */

public class NewSearchExpertAdapter extends SimpleBaseAdapter {
	private String type; 
	public NewSearchExpertAdapter(Context mContext, List<?> mArrayList,String type) {
		super(mContext, mArrayList);
		this.type = type;
	}

	@Override
	public int getLayout() {
		return R.layout.new_search_content_sexpert_list_item_layout;
	}
	
	@Override
	public void initEvent(Object object) {
		// Each list item must be a QExpertBean.
		QExpertBean bean = (QExpertBean) object;
		
		ImageLoadDefault(R.id.more_survey_logo_Img, R.drawable.default_expert,
				bean.getCover(), R.dimen.space_size_2);
		
		TextView(R.id.more_survey_titleTxt).setText(bean.getName());
		// Each count is concatenated with its label, so a care_num of 5 shows "5" followed by the
		// follow label.
		TextView(R.id.attentionNumTxt).setText(
				bean.getCare_num() + ResourceUtils
						.getString(R.string.question_expert_item_info_fouce_lab));//关注
		TextView(R.id.answerNumTxt).setText(
				bean.getAnswer_num()
						+ ResourceUtils.getString(
								R.string.question_expert_item_info_answer_lab));//回答
		TextView(R.id.shareNumTxt).setText(
				bean.getShare_num()
						+ ResourceUtils.getString(
								R.string.question_expert_item_info_share_lab));//分享
		TextView(R.id.contentTxt).setText(
				bean.getIntroduce());
	}

}
