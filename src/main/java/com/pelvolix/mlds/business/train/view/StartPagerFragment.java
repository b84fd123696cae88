/*
 * Fragment for the private menu's "open" pager. It inflates the shared refreshable list layout
 * into the inherited baseView before super.onCreateView and gives the base class the
 * myStudyingList endpoint. requestTaskParams returns the incoming map unchanged, so this page adds
 * no parameters of its own.
 */
package com.pelvolix.mlds.business.train.view;

import android.annotation.SuppressLint;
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
 *培训班- 学习状态fragment
 */
public class StartPagerFragment extends BaseTrainFragment{
	
	@SuppressLint("InflateParams") @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Set before the superclass call so that baseView already holds this layout while the base
		// runs.
		this.baseView=InflaterUtils.inflater(inflater,R.layout.common_refresh_list);
		super.onCreateView(inflater, container, savedInstanceState);
		return baseView;
	}
	
	@Override
	public String requestTaskUrl() {
		return RequestTask.getUrl("train/class/myStudyingList");
	}

	
	
	@Override
	public Map<String, Object> requestTaskParams(Map<String, Object> params) {
		return params;
	}

	@Override
	public String getMenuType() {
		return "private";
	}

	@Override
	public String getPagerType() {
		return "open";
	}

	

}
