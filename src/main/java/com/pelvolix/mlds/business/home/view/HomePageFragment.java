/*
 * Hosts the home tab. It finds the title bar and the content view in its layout and gives the
 * content view the action-bar height as its fading offset. It then binds the bar view to the
 * content view and sets the bar's background drawable through it. Home data and the message badge
 * state come in from outside, through setHomeListBeans and setHitImageGone.
 */
package com.pelvolix.mlds.business.home.view;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.home.bean.HomeLoadLayoutBean;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.main.view.MainActivity;
import com.pelvolix.mlds.common.base.fragment.SimpleFragment;
import com.pelvolix.mlds.common.utils.CPResourceUtil;
import com.pelvolix.mlds.component.receiver.NetWorkReceiverImpl;

public class HomePageFragment extends SimpleFragment implements
		NetWorkReceiverImpl {
	private HomeTitleView titleView;
	
	private MainActivity activity;
	
	private HomeContentLayout contentView;
	
	private View actionBarView;

	@Override
	protected void initView() {
		contentView = (HomeContentLayout) baseView.findViewById(R.id.contentView);
		actionBarView = baseView.findViewById(R.id.titleView);
	}

	@Override
	public int getLayout() {
		return R.layout.main_fragment_home_page;
	}

	@Override
	protected void initEvent() {
		activity = (MainActivity) getActivity();
		// The view found under R.id.titleView must be a HomeTitleView for this cast to succeed.
		titleView = (HomeTitleView) actionBarView.findViewById(R.id.titleView);
		// The theme's actionBarSize is read in pixels; getDimension returns 0 when the attribute
		// is absent, which gives no offset.
		float actionBarHeight = activity.obtainStyledAttributes(
				new int[] { android.R.attr.actionBarSize }).getDimension(0, 0);
		contentView.setFadingOffset((int)actionBarHeight);
//		设置 首页title的背景 数值
		Drawable drawable;
		// The skin's drawable is tried first. Any exception, such as a missing skin resource,
		// falls back to the app's own common_actionbar_bg, looked up by name in its package.
		try {
			drawable = ZXYApplication.skinResources.getDrawable(CPResourceUtil.getDrawableId("common_actionbar_bg"));
		} catch (Exception e) {
			drawable = getResources().getDrawable(
					getResources().getIdentifier("common_actionbar_bg", "drawable", getContext().getPackageName()));
		}
		// The bar view is bound before the drawable is set, so setActionBarBgDrawable runs once
		// the content view already holds the bar; errors from it are only printed.
		contentView.bindingActionBar(actionBarView);
		try {
			contentView.setActionBarBgDrawable(drawable); 
		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void netWorkConnected() {
	}

	@Override
	public void netWorkDisConnected() {
	}
	/**
	 * 显示红数字点
	 * 
	 * @param visible
	 */
	public void setHitImageGone(int visible) {
		// titleView is assigned only in initEvent, so calls that arrive before that are ignored.
		if (titleView != null)
			titleView.setHitImageGone(visible);
	}
	
	public void setHomeListBeans(HomeLoadLayoutBean homeLoadLayoutBean){
		contentView.setHomeLoadLayoutBean(homeLoadLayoutBean);
	}
}
