/*
 * Shows a screen built from the train_activity_sign_up layout with its iv_friend image hidden, and
 * asks the server for a lecturer's details when a list item is clicked. onCreate inflates the
 * view, then runs the init steps in a fixed order: properties, widgets, listeners, data, adapter.
 * Requests go through a BaseLoadRequestHandler whose callback is this activity.
 */
package com.pelvolix.mlds.business.search.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.train.bean.LecturerBean;
import com.pelvolix.mlds.common.base.activity.BaseActionbarActivity;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.MapParamsUtils;
import com.pelvolix.mlds.component.http.RequestTask;
import com.pelvolix.mlds.component.http.TrianRequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams")
public class MoreActivity extends BaseActionbarActivity implements
		LoadRequesHandlerCallBack, View.OnClickListener, AdapterView.OnItemClickListener {
	private View baseView;
	private BaseLoadRequestHandler requestHandler;
	private List list;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, so getBaseView returns the inflated view from then on.
		baseView = InflaterUtils
				.inflater(this, R.layout.train_activity_sign_up);
		super.onCreate(savedInstanceState);
		setContentView(baseView);
		initProperty();
		initWidget();
		initListener();
		initData();
		initAdapter();
	}

	private void initProperty() {
		// The activity is both the context and the callback, so results arrive in onSuccess.
		requestHandler = new BaseLoadRequestHandler(this, this);
		list = new ArrayList();
	}

	private void initWidget() {
		((ImageView) baseView.findViewById(R.id.iv_friend))
				.setVisibility(View.INVISIBLE);
	}

	private void initListener() {

	}

	private void initData() {

	}

	private void initAdapter() {

	}

	@Override
	public View getBaseView() {
		return baseView;
	}
	@Override
	public String actionBarTitle() {
		return "";
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}
	@Override
	public void onSuccess(Map<String, Object> res, String result) {
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Unlike the BaseMoreActivity subclasses, the click position is used as the list index
		// directly; callback tag 1 marks the request.
		requestHandler.sendRequest(RequestTask.getUrl("train/teacher/detail"), TrianRequestParams.lecturerDetail(((LecturerBean)list.get(position)).getMy_id()), MapParamsUtils.callbackTag(1));
 }
}
