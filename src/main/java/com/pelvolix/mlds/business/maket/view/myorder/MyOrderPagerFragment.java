/*
 * Shows one order list page whose order state comes from a fragment argument. newInstance stores
 * the state, onCreateView copies it into contentType before the base view is built, and
 * requestTaskParams sends it as "state" to the order list URL.
 */
package com.pelvolix.mlds.business.maket.view.myorder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvolix.mlds.business.maket.base.BaseMyOrderFragment;
import com.pelvolix.mlds.component.http.RequestTask;

import java.util.List;
import java.util.Map;

public class MyOrderPagerFragment extends BaseMyOrderFragment {
	
	private static final String TYPE = "layoutType";
	
	public static MyOrderPagerFragment newInstance(String layoutType){
		MyOrderPagerFragment myOrderPagerFragment = new MyOrderPagerFragment();
		Bundle bundle = new Bundle();
		bundle.putString(TYPE, layoutType);
		myOrderPagerFragment.setArguments(bundle);
		return myOrderPagerFragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Must run before super.onCreateView so contentType is set before the base class builds
		// its view.
		contentType = getArguments().getString(TYPE);
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
	public String requestTaskUrl() {
		return RequestTask.getUrl("mall/myOrderList");
	}

	@Override
	public Map<String, Object> requestTaskParams(Map<String, Object> map) {
		// Adds the state passed to newInstance, such as "1", to the request parameters.
		map.put("state", contentType);
		return map;
	}

	@Override
	public List loadLocalCache() {
		// No locally cached list is supplied for this page.
		return null;
	}

	@Override
	public String getMenuType() {
		return null;
	}

	@Override
	public String getPagerType() {
		return null;
	}

}
