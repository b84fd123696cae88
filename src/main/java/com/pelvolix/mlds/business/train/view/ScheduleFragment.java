/*
 * Shows a schedule list taken from the host activity's intent extra "list" instead of requesting
 * it, so reStartRequest has nothing to repeat.
 */
package com.pelvolix.mlds.business.train.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.train.base.BaseScheduleFragment;
import com.pelvolix.mlds.common.utils.InflaterUtils;

import java.util.List;

/**
 * 培训计划
 * 
 */
public class ScheduleFragment extends BaseScheduleFragment{
	private View baseView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		baseView = InflaterUtils.inflater(inflater,
				R.layout.trian_fragment_schedule);
		super.onCreateView(inflater, container, savedInstanceState);
		initView();
		setAdapter();
		return baseView;
	}

	private void initView() {
		// Must run before setAdapter so that the adapter gets the intent list and not the
		// inherited field's earlier value.
		list=(List)getActivity().getIntent().getSerializableExtra("list");
	}
	
	@Override
	public View getFatherView() {
		return baseView;
	}

	@Override
	public void reStartRequest() {

	}
	
}
