/*
 * Shows the user's orders as a pull-to-refresh list of MyOrderBean items, with subclasses
 * supplying the menu and pager types that key the local list cache. onCreateView inflates the
 * layout, then builds the shared list, its adapter and a BasePullToRefreshListView that receives
 * this fragment as its ListCallBack. Tapping a row opens OrderDetailsActivity with that order. On
 * destroy, a non-empty list is written back to the cache.
 */
package com.pelvolix.mlds.business.maket.base;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.gjdt.mlds.business.main.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.pelvolix.mlds.business.maket.adapter.OrderDetailsAdapter;
import com.pelvolix.mlds.business.maket.bean.MyOrderBean;
import com.pelvolix.mlds.business.maket.view.oderdetails.OrderDetailsActivity;
import com.pelvolix.mlds.business.topic.bean.TopicBean;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.base.fragment.RefreshCarchFragment;
import com.pelvolix.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.pelvolix.mlds.common.base.view.listview.ListCallBack;
import com.pelvolix.mlds.common.utils.DisplayUtils;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.component.listcache.ListCacheUtils;
import com.pelvolix.mlds.component.listcache.UpdateBeanInterface;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMyOrderFragment extends RefreshCarchFragment
		implements ListCallBack, AdapterView.OnItemClickListener, UpdateBeanInterface {

	private View baseView;
	private OrderDetailsAdapter adapter;
	/**
	 * One list instance is shared by the adapter and the cache refresh, so it is filled in place
	 * rather than replaced.
	 */
	private List list;
	protected String contentType;
	private BasePullToRefreshListView listView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		baseView = InflaterUtils.inflater(inflater, R.layout.common_refresh_list);
		// baseView is assigned before createObject runs, so getBaseView already returns the
		// inflated layout while the list view is built.
		createObject();
		return baseView;
	}

	private void createObject() {
		list = new ArrayList();
		adapter = new OrderDetailsAdapter(getActivity(), list);
		listView = new BasePullToRefreshListView(getActivity(), this, PullToRefreshBase.Mode.BOTH);
		listView.fristLoadRequest();
		listView.getListView().setOnItemClickListener(this);
		listView.getListView()
				.setDivider(new ColorDrawable(getResources().getColor(R.color.mall_line_frame_color)));
		// The 10 dp gap between rows is converted to pixels for the current screen density.
		listView.getListView().setDividerHeight(DisplayUtils.dip2px(getActivity(), 10));
	}

	@Override
	public String setMobclickAgentName() {
		return "MainScreen";
	}

	@Override
	public Class<?> parseClass() {
		return MyOrderBean.class;
	}

	@Override
	public void startParseJson(String json) {
	}

	@Override
	public void endParseJson(String json) {
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public List getList() {
		return list;
	}

	@Override
	public View getBaseView() {
		return baseView;
	}

	@Override
	public List loadLocalCache() {
		// Cached orders are copied straight into the shared list, so the null return carries no
		// data.
		ListCacheUtils.refreshData(list,
				ListCacheUtils.loadLocalCache(MyOrderBean.class, getMenuType(), getPagerType()), listView);
		return null;
	}

	@Override
	public void refreshCarchData() {
		// The inherited flag limits the cache refresh to one call, and only when the list view
		// reports cached data.
		if (!refreshCarchData && listView.isHasCarchData()) {
			refreshCarchData = true;
			listView.refreshCarchData();
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
		intent.putExtra("type", 1);
		// Click positions are offset by one from the list, so position 1 maps to list index 0.
		MyOrderBean order = (MyOrderBean) list.get(position-1);
		Bundle bundle = new Bundle();  
        bundle.putSerializable("myorder", order);  
        intent.putExtras(bundle);
		getActivity().startActivity(intent);
	}
	
	@Override
	public void updateSaveData(List<?> list, int size) {
	}
	 
	 @Override 
	 public void onDestroy() { 
      // An empty or null list leaves the cache untouched.
      if(!ListUtils.isEmpty(list)){
    	  ListCacheUtils.delete(TopicBean.class, getMenuType(), getPagerType());  
          ListCacheUtils.saveCache(list, this);
      }
      super.onDestroy();
	 }
	 
	/**
	 * This value and the pager type together select which cached list is loaded, deleted and
	 * saved.
	 */
	public abstract String getMenuType();
	
	public abstract String getPagerType();

}
