/*
 * Binds topic cards that show a cover image, the name and two counts filled into localized
 * templates.
 */
package com.pelvolix.mlds.business.question.adapter.home;

import android.content.Context;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.question.bean.QTopicBean;
import com.pelvolix.mlds.common.base.adapter.SimpleBaseAdapter;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;

import java.util.List;

public class QHomeTopicAdapter extends SimpleBaseAdapter {
	
	/**
	 * With a 1080-pixel screen the width is (int) 345.6 = 345, and a scale of 1 makes the height
	 * equal, giving a square.
	 */
	private static final float EXPERT_PHONE_SCALE = 3.125f;
	private static final float EXPERT_IMAGE_SCALE = 1;
	
	private int expertWidth;
	private int expertHeight;
	
	public QHomeTopicAdapter(Context context, List<?> list) {
		super(context, list);
		expertWidth = (int) (PhoneUtils.getScreenWidth(context) / EXPERT_PHONE_SCALE);
		expertHeight = (int) (expertWidth / EXPERT_IMAGE_SCALE);
	}

	@Override
	public int getLayout() {
		return R.layout.question_fragment_qhome_question_topic_item_layout;
	}
	
	@Override
	public void initEvent(Object object) {
		QTopicBean bean = (QTopicBean) object;
		ImageLoadDefault(R.id.more_survey_logo_Img,R.drawable.default_topic,bean.getCover(),R.dimen.space_size_3);
		TextView(R.id.more_survey_titleTxt).setText(bean.getName()+"  ");
		// The placeholder is filled with String.replace rather than formatting, so every literal
		// %s in the template takes the count; a null count throws.
		TextView(R.id.topicInfo1).setText(ResourceUtils.getString(R.string.question_tab_home_care_num).replace("%s", bean.getCare_num()));
		TextView(R.id.topicInfo2).setText(ResourceUtils.getString(R.string.question_tab_home_jing_num).replace("%s", bean.getEssence_num()));
	}
}
