/*
 * Acts as the ListCallBack for a BasePullToRefreshListView, supplying the teacher-list request
 * URL, its parameters, the bean class to parse into, the adapter and the backing list. The
 * constructor stores the live bean before initUI starts the first load, because requestTaskParams
 * reads its id.
 */
package com.pelvolix.mlds.business.live.controller;

import android.content.Context;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.pelvolix.mlds.business.live.adapter.GengseeTeacherAdapter;
import com.pelvolix.mlds.business.live.bean.GenseeTeacherBean;
import com.pelvolix.mlds.business.live.bean.LiveBean;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.pelvolix.mlds.common.base.view.listview.ListCallBack;
import com.pelvolix.mlds.component.http.RequestTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TeacherTabView implements ListCallBack {
	protected Context context;
	protected View baseView;
	protected BasePullToRefreshListView teacherLv;
	protected GengseeTeacherAdapter gengseeTeacherAdapter;
	/**
	 * Raw list, and the same instance is handed to the adapter and returned by getList.
	 */
	protected List teacherList;
	protected LiveBean bean;

	public TeacherTabView(Context context, View baseView, LiveBean bean) {
		this.baseView = baseView;
		this.context = context;
		this.bean = bean;
		initUI();
	}

	public void initUI() {
		teacherList = new ArrayList();
		gengseeTeacherAdapter = new GengseeTeacherAdapter(context, teacherList);
		// Mode.BOTH enables pulling from both ends, and the first load is started right away.
		teacherLv = new BasePullToRefreshListView(context, this,
				PullToRefreshBase.Mode.BOTH);
		teacherLv.fristLoadRequest();
	}

	@Override
	public String requestTaskUrl() {
		return RequestTask.getUrl("gensee/getGenseeTeacherList");
	}

	@Override
	public Map<String, Object> requestTaskParams(Map<String, Object> parameters) {
		// Adds the live bean's my_id under "id" to the map given by the caller and returns that
		// same map.
		parameters.put("id", bean.getMy_id());
		return parameters;
	}

	@Override
	public Class<?> parseClass() {
		return GenseeTeacherBean.class;
	}

	@Override
	public void startParseJson(String result) {

	}

	@Override
	public void endParseJson(String jsonStr) {

	}

	@Override
	public ListAdapter getAdapter() {
		return gengseeTeacherAdapter;
	}

	@Override
	public List getList() {
		return teacherList;
	}

	@Override
	public View getBaseView() {
		return baseView;
	}

	@Override
	public List loadLocalCache() {
		// No local cache is kept for this list.
		return null;
	}

}
