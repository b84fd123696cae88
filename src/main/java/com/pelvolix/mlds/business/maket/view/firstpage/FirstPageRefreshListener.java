package com.pelvolix.mlds.business.maket.view.firstpage;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 下拉刷新与上拉加载监听
 *
 */
public class FirstPageRefreshListener implements PullToRefreshBase.OnRefreshListener2<ToTopScrollView> {

	/**
	 * 下拉刷新
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ToTopScrollView> refreshView) {
	}

	/**
	 * 上拉加载
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ToTopScrollView> refreshView) {
	}

}
