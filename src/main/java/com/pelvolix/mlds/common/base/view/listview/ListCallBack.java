/*
 * Supplies everything the scroll list needs: the view holding the list, the adapter and backing
 * list it appends to, request URL and parameters, the element class, cache loading, and parsers
 * for non-default mode.
 */
package com.pelvolix.mlds.common.base.view.listview;

import android.view.View;
import android.widget.BaseAdapter;

import java.util.List;
import java.util.Map;

/** 基础套件：ListView回调接口
 * 
 * 功能描述：(用于 BasePullToRefreshListView在库中的调用)<br>
 */
public interface ListCallBack {
	/**拿到外部的view 让callback 内部处理相关事件
	 * 
	 */
	public View getBaseView();
	
	public BaseAdapter getAdapter();
	
	public List getList();
	
	public String requestTaskUrl();
	
	/**
	 * Receives the page parameters built from the current page number and returns the map sent
	 * with the request.
	 */
	public Map<String,Object> requestTaskParams(Map<String,Object> map);
	
	public Class<?> parseClass();

	public List loadLocalCache();

	public void startParseJson(String obj);

    public void endParseJson(String obj);
}
