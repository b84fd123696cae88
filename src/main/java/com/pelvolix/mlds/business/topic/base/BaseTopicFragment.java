/*
 * Abstract pull-to-refresh fragment that lists TopicBean items; subclasses name the menu and pager
 * type that key its local cache. onCreateView inflates the layout, wires the shared list to a
 * TopicAdapter and a two-way pull list view, and starts the first load. On destroy, a non-empty
 * list replaces the cached rows for the same menu and pager type. updateSaveData stamps each bean
 * with those types and the current user and organisation before a batch save. Clicking a row opens
 * the detail screen for that topic.
 */
package com.pelvolix.mlds.business.topic.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.gjdt.mlds.business.main.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.topic.adapter.TopicAdapter;
import com.pelvolix.mlds.business.topic.bean.TopicBean;
import com.pelvolix.mlds.business.topic.view.TopicDetailsActivity;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.base.fragment.RefreshCarchFragment;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.pelvolix.mlds.common.base.view.listview.ListCallBack;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.component.listcache.ListCacheUtils;
import com.pelvolix.mlds.component.listcache.UpdateBeanInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

/**
 * @Coding: utf8
 * @Description: 专题基类
 */
public abstract class BaseTopicFragment extends RefreshCarchFragment implements
		ListCallBack, LoadRequesHandlerCallBack, AdapterView.OnItemClickListener,UpdateBeanInterface{
	protected View baseView;

	public abstract String getMenuType();

	public abstract String getPagerType();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		baseView = InflaterUtils.inflater(inflater, R.layout.common_refresh_list);
		// The adapter receives the same list instance that later loads and cache refreshes fill in
		// place.
		createObject();
		return baseView;
	}
	private void createObject() {
		list = new ArrayList();
		adapter = new TopicAdapter(getActivity(), list);
		listView = new BasePullToRefreshListView(getActivity(), this,
				PullToRefreshBase.Mode.BOTH);
		listView.fristLoadRequest();
		listView.getListView().setOnItemClickListener(this);
	}
	@Override
	public View getBaseView() {
		return baseView;
	}
	@Override
	public String setMobclickAgentName() {
		return "MainScreen";
	}
	@Override
	public void onDestroy() {
		// Nothing is written when the list is empty, so an empty result never wipes an existing
		// cache.
		if (!ListUtils.isEmpty(list)) {
			ListCacheUtils.delete(TopicBean.class, getMenuType(),
					getPagerType());
			ListCacheUtils.saveCache(list, this);
		}
		super.onDestroy();
	}
	@Override
	public void onSuccess(Map<String, Object> urlParams, String json) {
	}
	@Override
	public Class<?> parseClass() {
		return TopicBean.class;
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
	public void updateSaveData(List<?> list, int size) {
		// i counts the beans examined, so at most size beans are saved. For example, with size 2
		// the first two are added (i is 1 and then 2), and the third stops the loop because 3 > 2.
		int i = 1;
		List<DataSupport> li = new ArrayList<DataSupport>();
		for (Object object : list) {
			TopicBean bean = (TopicBean) object;
			bean.setCate_type(getMenuType());
			bean.setIndicate_status(getPagerType());
			bean.setSave_cache_user_id(ZXYApplication.getUserId_2());
			bean.setSave_cache_org(ZXYApplication.getLogin_Org());
			// Beans already stored have their id reset so that saveAll inserts them as new rows.
			if (bean.isSaved()) {
				bean.resetBaseObjId();
			}
			if (i++ > size)
				break;
			li.add(bean);
		}
		DataSupport.saveAll(li);
	}
	@Override
	public List loadLocalCache() {
		ListCacheUtils.refreshData(
				list,
				ListCacheUtils.loadLocalCache(TopicBean.class, getMenuType(),
						getPagerType()), listView);
		// Cached beans are merged into list in place by refreshData, so nothing is returned.
		return null;
	}
	@Override
	public void refreshCarchData() {
		// The refreshCarchData flag limits this refresh to a single run, and it runs only when the
		// list view reports cached data.
		if (!refreshCarchData && listView.isHasCarchData()) {
			refreshCarchData = true;
			listView.refreshCarchData();
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The clicked position is one past the list index, so position 1 opens the first topic.
		ActivityUtils.startActivity(getActivity(), TopicDetailsActivity.class,
				(TopicBean) list.get(position - 1));
	}
	protected TopicAdapter adapter;
	private BasePullToRefreshListView listView;
	protected List list;
}
