/*
 * Tab strip and pager for the document detail screen, with two tabs identified by the class names
 * from getTabFlags. Selecting a page makes the activity's bottom bar visible and colours the
 * selected tab with the skin's pressed colour and the rest with the normal colour. It then calls
 * updateTabView with the position. updateTabView(String) maps either of the two class names to
 * index 0 or 1 for callers that know the page by class.
 */
package com.pelvolix.mlds.business.doc.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.common.base.model.tabpager.TabViewPager;
import com.pelvolix.mlds.common.base.view.pager.SimplePagerChangelListener;
import com.pelvolix.mlds.common.utils.CPResourceUtil;

/**
 * 文档详情,tab部分
 */
public class DetailTabViewPager extends TabViewPager {
	
	/**
	 * Null unless the context is a DocDetailActivity, yet onPageSelected uses it directly.
	 */
	private DocDetailActivity activity;
	
	public DetailTabViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		if(context instanceof DocDetailActivity){
			activity = (DocDetailActivity) context;
		}
	}

	@Override
	protected int getTabChildLayout() {
		return R.layout.doc_view_detail_tab;
	}

	@Override
	protected ViewPager.OnPageChangeListener getOnPageChangeListener() {
		return new SimplePagerChangelListener() {

			@Override
			public void onPageSelected(int position) {
				// This is where the initially invisible bottom bar first becomes visible.
				activity.getTabBottomView().setVisibility(View.VISIBLE);
				// count walks tabChildViews in order, so each tab child must be a TextView whose
				// order matches the page positions.
				int count = 0;
				for (View child : tabChildViews) {
					if (count == position) {
						((TextView) child).setTextColor(ZXYApplication.skinResources
								.getColorStateList(CPResourceUtil.getColorId("tab_menu_pre_color")));
					} else {
						((TextView) child).setTextColor(ZXYApplication.skinResources
								.getColorStateList(CPResourceUtil.getColorId("tab_menu_nor_color")));
					}
					count++;
				}
				updateTabView(position);
			}
		};
	}

	@Override
	protected String[] getTabFlags() {
		return new String[]{"com.pelvolix.mlds.business.doc.view.DetailBriefView",
				"com.pelvolix.mlds.business.doc.view.DetailDisView"};
	}
	/**
	 * Names other than the two tab classes are ignored.
	 */
	public void updateTabView(String className){
		if(className.equals("com.pelvolix.mlds.business.doc.view.DetailBriefView")){
			updateTabView(0);
		}else if(className.equals("com.pelvolix.mlds.business.doc.view.DetailDisView")){
			updateTabView(1);
		}
	}
}
