package com.pelvolix.mlds.business.live.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.live.base.BaseLiveFragment;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.component.http.RequestTask;

import java.util.Map;

/**
 * 课程-已参加-专属直播
 *
 */
public class LiveJoinFragment extends BaseLiveFragment {

	public LiveJoinFragment() {
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		baseView = InflaterUtils.inflater(inflater, R.layout.common_refresh_list);
		super.onCreateView(inflater, container, savedInstanceState);
		return baseView;
	}

	@Override
	public String requestTaskUrl() {
		return RequestTask.getUrl("gensee/isJoinGenseeList");
	}

	@Override
	public Map<String, Object> requestTaskParams(Map<String, Object> params) {
		params.put("type", "1");
		return params;
	}

	@Override
	public String getMenuType() {
		return "private";
	}

	@Override
	public String getPagerType() {
		return "join";
	}

}
