/*
 * Adapts a SimpleFragmentDao to ListCallBack, so the list view reads the parse class, URL, params,
 * adapter, list and base view straight from the dao. For each page request it writes sid and
 * pageNumber into the dao's params map and returns that map. The parse hooks and data callbacks
 * are empty, and loadLocalCache only notifies the optional LocalDateInterface.
 */
package com.pelvolix.mlds.common.base.controller;

import android.view.View;
import android.widget.BaseAdapter;

import com.pelvolix.mlds.common.base.dao.SimpleFragmentDao;
import com.pelvolix.mlds.common.base.view.listview.ListCallBack;
import com.pelvolix.mlds.component.listcache.LocalDateInterface;

import java.util.List;
import java.util.Map;

public class SimpleFragmentController implements ListCallBack{
	private SimpleFragmentDao dao;
	/**
	 * Null unless the two-argument constructor is used; loadLocalCache skips it then.
	 */
	private LocalDateInterface localDateInterface;
	
	/** 不带提示语的  */
	private boolean noEmptyView;

	public SimpleFragmentController(SimpleFragmentDao dao) {
		this.dao = dao;
	}

	public SimpleFragmentController(SimpleFragmentDao dao,
			LocalDateInterface localDateInterface) {
		this.dao = dao;
		this.localDateInterface =localDateInterface;
	}
	public SimpleFragmentController(SimpleFragmentDao dao,boolean noEmptyView) {
		this.dao = dao;
		this.noEmptyView=noEmptyView;
	}

	@Override
	public Class<?> parseClass() {
		return dao.getJsonBean();
	}

	@Override
	public String requestTaskUrl() {
		return dao.getRequestUrl();
	}

	@Override
	public Map<String, Object> requestTaskParams(Map<String, Object> map) {
		// The map must hold an Integer under "pageNumber"; a missing key throws
		// NullPointerException on unboxing.
		int pageNumber=(Integer) map.get("pageNumber");
		// Writes into the dao's own map, so the previous page's values are overwritten and the
		// same map object is returned every time.
		dao.getParams().put("sid", map.get("sid"));
		dao.getParams().put("pageNumber", pageNumber);
		return dao.getParams();
	}

	@Override
	public void startParseJson(String response) {
		
	}
	
	public void emptyDataCallBack() {
		
	}
	
	public void hasDataCallBack() {		
	}
	
	public boolean isNoEmptyView() {
		return noEmptyView;
	}

	public void setNoEmptyView(boolean noEmptyView) {
		this.noEmptyView = noEmptyView;
	}


	@Override
	public BaseAdapter getAdapter() {
		return dao.getAdapter();
	}

	@Override
	public List<Object> getList() {
		return dao.getList();
	}

	@Override
	public View getBaseView() {
		return dao.getBaseView();
	}

	@Override
	public List<?> loadLocalCache() {
		if (localDateInterface != null) {
			localDateInterface.findLocalData();
		}
		// Always null; the interface's findLocalData is called only for its side effect.
		return null;
	}

	@Override
	public void endParseJson(String response) {
		
	}
	
}
