/*
 * Plain holder bundling what a list page needs for one data request: the parsed item list, its
 * adapter and row view, the request parameters and URL, and the class the JSON reply is parsed
 * into. Each getter returns the stored reference as is, and a field never set reads as null.
 */
package com.pelvolix.mlds.common.base.dao;

import android.view.View;
import android.widget.BaseAdapter;

import java.util.List;
import java.util.Map;

public class SimpleFragmentDao {

	/**保存解析数据的列表*/
	private List<Object> list;
	/**适配器*/
	private BaseAdapter adapter;
	/**子布局视图*/
	private View baseView;
	/**请求参数*/
	private Map<String, Object> params;
	/**json实例类*/
	private Class<?> jsonBean;
	/**请求路径*/
	private String requestUrl;
	
	public Class<?> getJsonBean() {
		return jsonBean;
	}
	public void setJsonBean(Class<?> jsonBean) {
		this.jsonBean = jsonBean;
	}
	public String getRequestUrl() {
		return requestUrl;
	}
	public void setRequestUrl(String requestUrl) {
		this.requestUrl = requestUrl;
	}
	public BaseAdapter getAdapter() {
		return adapter;
	}
	public void setAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
	}
	public View getBaseView() {
		return baseView;
	}
	public void setBaseView(View baseView) {
		this.baseView = baseView;
	}
	public Map<String, Object> getParams() {
		return params;
	}
	public void setParams(Map<String, Object> params) {
		this.params = params;
	}
	public List<Object> getList() {
		return list;
	}
	public void setList(List<Object> list) {
		this.list = list;
	}
}
