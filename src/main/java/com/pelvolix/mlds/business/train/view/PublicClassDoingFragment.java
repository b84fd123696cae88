/*
 * Supplies BaseTrainFragment with the public class list endpoint, request type "1", and the keys
 * "public" and "doing" for the in-progress "more" list. The refresh list layout is assigned to
 * baseView before super.onCreateView runs, so the base class finds it already set.
 */
package com.pelvolix.mlds.business.train.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.train.base.BaseTrainFragment;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.component.http.RequestTask;

import java.util.Map;

/**
 * 公开班级 - 进行中-更多
 */
public class PublicClassDoingFragment extends BaseTrainFragment{

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		baseView = InflaterUtils.inflater(inflater,R.layout.common_refresh_list);
		super.onCreateView(inflater, container, savedInstanceState);
		return baseView;
	}
	
	@Override
	public String requestTaskUrl() {
		return RequestTask.getUrl("train/class/publicList");
	}

	@Override
	public Map<String, Object> requestTaskParams(Map<String, Object> params) {
		// Same endpoint as the ended list; only this type value, "1" rather than "2", separates
		// the two requests.
		params.put("type", "1");
		return params;
	}
	
	@Override
	public String getMenuType() {
		return "public";
	}

	@Override
	public String getPagerType() {
		return "doing";
	}
}
