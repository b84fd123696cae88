package com.pelvolix.mlds.business.maket.view.firstpage;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

/**
 * 筛选抽屉监听，使用时只重写需要的方法
 */
public class FirstPageDrawerListener implements DrawerLayout.DrawerListener {

	@Override
	public void onDrawerSlide(View drawerView, float slideOffset) {
	}

	@Override
	public void onDrawerOpened(View drawerView) {
	}

	@Override
	public void onDrawerClosed(View drawerView) {
	}

	@Override
	public void onDrawerStateChanged(int newState) {
	}
}
