/*
 * Supplies the newest-topics tab at pager index 0. The shared topic list fragment requests
 * subject/newestList, passes its parameters through unchanged and reports pager type news.
 */
package com.pelvolix.mlds.business.topic.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvolix.mlds.business.topic.base.BaseTopicFragment;
import com.pelvolix.mlds.component.http.RequestTask;

import java.util.Map;

/**
 * 最新
 */
public class TopicNewPagerFragment extends BaseTopicFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public String requestTaskUrl() {
		return RequestTask.getUrl("subject/newestList");
	}

	@Override
	public Map<String, Object> requestTaskParams(Map<String, Object> params) {
		return  params;
	}

	@Override
	public String getMenuType() {
		// Shared with the hottest tab, so getPagerType is what distinguishes the two.
		return "topic_news";
	}

	@Override
	public String getPagerType() {
		return "news";
	}

}
