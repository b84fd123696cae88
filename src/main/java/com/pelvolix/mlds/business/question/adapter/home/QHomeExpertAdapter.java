/*
 * Binds expert cards for a home screen strip, sizing every card's image and title from a width
 * computed once in the constructor.
 */
package com.pelvolix.mlds.business.question.adapter.home;

import android.content.Context;
import android.view.ViewGroup;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.question.bean.QExpertBean;
import com.pelvolix.mlds.common.base.adapter.SimpleBaseAdapter;
import com.pelvolix.mlds.common.utils.PhoneUtils;

import java.util.List;

public class QHomeExpertAdapter extends SimpleBaseAdapter {
	/**
	 * The screen width divided by this gives the card width, so a 1080-pixel screen yields 288.
	 */
	private static final float EXPERT_PHONE_SCALE = 3.75f;
	/**
	 * The height is the width divided by 5/7, so a width of 288 gives (int) 403.2 = 403, a 5:7
	 * portrait image.
	 */
	private static final float EXPERT_IMAGE_SCALE = 5f / 7f;

	private int expertWidth;
	private int expertHeight;

	public QHomeExpertAdapter(Context context, List<?> list) {
		super(context, list);
		expertWidth = (int) (PhoneUtils.getScreenWidth(context) / EXPERT_PHONE_SCALE);
		expertHeight = (int) (expertWidth / EXPERT_IMAGE_SCALE);
		
	}
	
	@Override
	public int getLayout() {
		return R.layout.question_fragment_qhome_question_experts_item_layout;
	}
	
	@Override
	public void initEvent(Object object) {
		QExpertBean bean = (QExpertBean) object;
		ImageLoadDefault(R.id.more_survey_logo_Img,R.drawable.default_expert,bean.getCover());
		TextView(R.id.more_survey_titleTxt).setText(bean.getName());
		
		// The image's size is set on every bind, so each card matches the sizes computed in the
		// constructor.
		ViewGroup.MarginLayoutParams paramsImg = (ViewGroup.MarginLayoutParams) View(R.id.more_survey_logo_Img).getLayoutParams();
		paramsImg.width = expertWidth;
		paramsImg.height = expertHeight;
		View(R.id.more_survey_logo_Img).setLayoutParams(paramsImg);
		
		// The title is held to the image width so it never spans wider than the card.
		ViewGroup.MarginLayoutParams paramsImgTxt = (ViewGroup.MarginLayoutParams) TextView(R.id.more_survey_titleTxt).getLayoutParams();
		paramsImgTxt.width = expertWidth;
		paramsImgTxt.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		TextView(R.id.more_survey_titleTxt).setLayoutParams(paramsImgTxt);
	}

}
