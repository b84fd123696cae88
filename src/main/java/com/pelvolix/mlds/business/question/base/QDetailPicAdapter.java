/*
 * Adapter for a detail's pictures that sizes every cell once, in the constructor, from the screen
 * width and the item count, then loads each ImageBean thumbnail into a cell of that fixed size.
 * One or two pictures give cells 350/750 of the screen width; three or more give 220/750. Height
 * follows from width by the same 220:146 ratio in both cases.
 */
package com.pelvolix.mlds.business.question.base;

import android.content.Context;
import android.widget.AbsListView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.community.bean.ImageBean;
import com.pelvolix.mlds.common.base.adapter.SimpleBaseAdapter;
import com.pelvolix.mlds.common.utils.PhoneUtils;

import java.util.List;

public class QDetailPicAdapter extends SimpleBaseAdapter {
	/**
	 * Dividing the screen width by this gives 350/750 of it; the three-picture scale gives
	 * 220/750.
	 */
	private final static float TWO_PHONE_SCALE = 750.0f / 350.0f;
	private final static float THREE_PHONE_SCALE = 750.0f / 220.0f;
	private final static float TWO_IMAGE_SCALE = 220.00f / 146.00f;
	private final static float THREE_IMAGE_SCALE = 220.00f / 146.00f;
	private AbsListView.LayoutParams layoutParams;

	public QDetailPicAdapter(Context context, List<?> list) {
		super(context, list);
		// These stay zero for an empty list, which yields 0x0 cells.
		int imgWidth = 0;
		int imgHeight = 0;
		if (list.size() == 1 || list.size() == 2) {
			// Example on a 1080 px screen: 1080 / (750/350) is about 504 px wide, and 504 /
			// (220/146) truncates to about 334 px high; with three pictures, about 316 by 209.
			imgWidth = (int) (PhoneUtils.getScreenWidth(context) / TWO_PHONE_SCALE);
			imgHeight = (int) (imgWidth / TWO_IMAGE_SCALE);

		} else if (list.size() >= 3) {
			imgWidth = (int) (PhoneUtils.getScreenWidth(context) / THREE_PHONE_SCALE);
			imgHeight = (int) (imgWidth / THREE_IMAGE_SCALE);

		}
		// A single LayoutParams object is shared by every cell, and the list size is read only
		// here, so cells are not resized if the list later changes.
		layoutParams = new AbsListView.LayoutParams(imgWidth, imgHeight);
	}

	@Override
	public int getLayout() {
		return R.layout.question_detail_question_pic_item;
	}

	@Override
	public void initEvent(Object object) {
		ImageBean bean = (ImageBean) object;
		// The size is applied before the image loads so the view takes the precomputed dimensions.
		ImageView(R.id.more_survey_logo_Img).setLayoutParams(layoutParams);
		ImageLoadDefault(R.id.more_survey_logo_Img, R.drawable.default_ask,
				bean.getThumbnail_url());
	}
}
