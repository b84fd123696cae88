/*
 * Sets the image of each item in a two-column layout to ViewAdapterConstant's cached two-column
 * width and height. Subclasses may override either hook to change the size.
 */
package com.pelvolix.mlds.business.home.base;

import android.content.Context;
import android.view.ViewGroup;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.base.adapter.SimpleBaseAdapter;

import java.util.List;

public abstract class HomeBaseTwoAdapter extends SimpleBaseAdapter {

	public HomeBaseTwoAdapter(Context context,  List<?> list) {
		super(context,  list);
	}

	@Override
	public void initEvent(Object object) {
		// The image's parent must supply margin-style layout params, or this cast throws
		// ClassCastException.
		ViewGroup.MarginLayoutParams linearParams = (ViewGroup.MarginLayoutParams) View(
					R.id.more_survey_logo_Img).getLayoutParams();
			
		linearParams.width = setHoriWidth();
		linearParams.height = setHoriHeight();
		View(R.id.more_survey_logo_Img).setLayoutParams(linearParams);
		
	}

	/**
	 * 设置两列item图片宽度
	 * 
	 * @return
	 */
	protected int setHoriWidth() {
		// For a 1080-pixel screen width: 1080 / 2.15625 = 500 wide, and the height hook gives 500
		// / 1.5 = 333 after truncation.
		return ViewAdapterConstant.getTwoWidth(context);
	}

	/**
	 * 设置两列item图片高度
	 * 
	 * @return
	 */
	protected int setHoriHeight() {
		return ViewAdapterConstant.getTwoHeight(context);
	}
}
