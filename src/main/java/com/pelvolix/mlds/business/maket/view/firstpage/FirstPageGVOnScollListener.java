/*
 * Both AbsListView scroll callbacks have empty bodies, so an instance used without overriding them
 * ignores every scroll event.
 */
package com.pelvolix.mlds.business.maket.view.firstpage;

import android.widget.AbsListView;

/**
 * 商品GridView滑动监听，使用时只重写需要的方法
 */
public class FirstPageGVOnScollListener implements AbsListView.OnScrollListener {

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
