/*
 * No-op ViewPager.OnPageChangeListener whose callbacks are all empty, so subclasses override only
 * the ones they need.
 */
package com.pelvolix.mlds.common.base.view.pager;

import android.support.v4.view.ViewPager;

/**
 * 空实现的页面切换监听，子类只覆盖需要的方法
 */
public class SimplePagerChangelListener implements ViewPager.OnPageChangeListener {

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
