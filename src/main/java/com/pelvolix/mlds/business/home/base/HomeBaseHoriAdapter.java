/*
 * Sizes each item of a horizontally scrolling strip. initEvent sets the image to the hook sizes,
 * optionally gives the title the same width, and pads the item. Subclasses override the protected
 * hooks to change the size, the title rule or the gap.
 */
package com.pelvolix.mlds.business.home.base;

import android.content.Context;
import android.view.ViewGroup;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.base.adapter.SimpleBaseAdapter;
import com.pelvolix.mlds.common.utils.DisplayUtils;

import java.util.List;

public abstract class HomeBaseHoriAdapter extends SimpleBaseAdapter {

	public HomeBaseHoriAdapter(Context context,  List<?> list) {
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
		if(isNeedTitleMeasureWidth()){
			ViewGroup.MarginLayoutParams linearParams2 = (ViewGroup.MarginLayoutParams) View(
					R.id.more_survey_titleTxt).getLayoutParams();
			linearParams2.width = linearParams.width;
			View(R.id.more_survey_titleTxt).setLayoutParams(linearParams2);
		}
		// With three items, positions 0 and 1 get only left padding and position 2 gets both
		// sides, so the strip ends with the same gap it starts with. An empty list gives size-1 =
		// -1, which matches no position.
		if(holder.getmPosition() == list.size()-1){
			holder.getConvertView().setPadding(setPaddingSize(), 0, setPaddingSize(), 0);
		}else{
			holder.getConvertView().setPadding(setPaddingSize(), 0, 0, 0);
		}
	}

	/**
	 * 设置横向滚动item宽度
	 * 
	 * @return
	 */
	protected int setHoriWidth() {
		return ViewAdapterConstant.getHoriWidth(context);
	}

	/**
	 * 设置横向滚动item高度
	 * 
	 * @return
	 */
	protected int setHoriHeight() {
		return ViewAdapterConstant.getHoriHeight(context);
	}
	

	/**
	 * 设置title的宽度是否和背景测量一致
	 * @return
	 */
	protected boolean isNeedTitleMeasureWidth(){
		return true;
	}
	
	
	protected int setPaddingSize(){
		return DisplayUtils.dip2px(context, 10);
	}
}
