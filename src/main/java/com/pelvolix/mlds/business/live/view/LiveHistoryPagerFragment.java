/*
 * Reuses LivePagerFragment's list unchanged except for the request URL,
 * gensee/getGenseeHistoryList, and the pager type "history".
 */
package com.pelvolix.mlds.business.live.view;

import com.pelvolix.mlds.component.http.RequestTask;

/**
 * 我的直播 - 已结束（回放）：与直播列表相同，请求回放列表
 */
public class LiveHistoryPagerFragment extends LivePagerFragment {

	public LiveHistoryPagerFragment() {
	}

	@Override
	public String requestTaskUrl() {
		return RequestTask.getUrl("gensee/getGenseeHistoryList");
	}

	@Override
	public String getPagerType() {
		return "history";
	}
}
