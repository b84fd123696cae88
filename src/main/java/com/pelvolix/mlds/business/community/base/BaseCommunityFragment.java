/*
 * Base for community list tabs. It owns a pull-to-refresh list, its CommunityAdapter and the data
 * list, plus a request handler whose callbacks come back to this fragment. Cached rows are keyed
 * by menu type and pager type, both supplied by subclasses. They are loaded into the list on first
 * display and rewritten from the current list when the fragment is destroyed. A static refresh
 * flag, set elsewhere and cleared on view creation, forces a reload from page 1 on resume.
 */
package com.pelvolix.mlds.business.community.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvolix.mlds.business.community.adapter.CommunityAdapter;
import com.pelvolix.mlds.business.community.bean.CommunityBean;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.base.fragment.RefreshCarchFragment;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.pelvolix.mlds.common.base.view.listview.ListCallBack;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.component.listcache.ListCacheUtils;
import com.pelvolix.mlds.component.listcache.UpdateBeanInterface;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * @Description: 公共栏目父类
 */
public abstract  class BaseCommunityFragment extends RefreshCarchFragment implements ListCallBack,LoadRequesHandlerCallBack,AdapterView.OnItemClickListener, UpdateBeanInterface {

	/**
	 * Shared by all instances. When true at onResume, every community tab reloads from the top.
	 */
	public static boolean refresh = false;//是否需要刷新列表

	private CommunityAdapter adapter;
	private BasePullToRefreshListView listView;
	protected List list;

	protected View baseView;
	protected BaseLoadRequestHandler requestHandle;
	protected String searchTag = "";//搜索内容

	public void setSearchTag(String searchTag) {
		this.searchTag = searchTag;
	}

	public PullToRefreshListView getPullRefreshListView() {
		return listView.getmPullRefreshListView();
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
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Cleared before the list is built, so a freshly created view does not trigger the
		// onResume reload.
		refresh = false;
		createObject();
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onDestroy() {
		// An empty list leaves the existing cache in place. Otherwise the old rows for this
		// menu/pager pair are deleted before the new ones are saved, which keeps copies from
		// piling up.
		if(!ListUtils.isEmpty(list)){
			ListCacheUtils.delete(CommunityBean.class,
					getMenuType(), getPagerType());
			ListCacheUtils.saveCache(list, this);
		}
		super.onDestroy();
	}

	/*** 对象初始化 **/
	private void createObject() {
		list = new ArrayList();
		adapter = new CommunityAdapter(getActivity(), list);
		// Mode.BOTH allows both pull-down refresh and pull-up paging.
		listView = new BasePullToRefreshListView(getActivity(), this,com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
		// Stores the cache-type result in refreshCarchData before the first load, which later
		// gates refreshCarchData().
		listView.fristLoadRequest(refreshCarchData = getFragmentCarchType(this));
		listView.getListView().setOnItemClickListener(this);
		requestHandle = new BaseLoadRequestHandler(getActivity(), this);
	}

	public abstract String getMenuType();

	public abstract String getPagerType();

	@Override
	public Class<?> parseClass() {
		return CommunityBean.class;
	}

	@Override
	public void startParseJson(String responseStr) {

	}

	@Override
	public void endParseJson(String responseStr) {
		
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
	public void updateSaveData(List<?> list, int defaultSize) {
		List<DataSupport> saveBeans = new ArrayList<>();
		// Saves at most defaultSize beans. With defaultSize 2: size 1 is added, size 2 is added,
		// size 3 breaks, so 2 are saved. The bean that triggers the break is still tagged, but not
		// saved.
		int size = 1;
		for (Object o : list) {
			CommunityBean saveBean = (CommunityBean) o;
			saveBean.setCate_type(getMenuType());
			saveBean.setIndicate_status(getPagerType());
			saveBean.setSave_cache_user_id(ZXYApplication.getUserId_2());
			saveBean.setSave_cache_org(ZXYApplication.getLogin_Org());
			// Resetting the id of an already-saved bean makes saveAll store it as a new row
			// instead of updating the old one, which was deleted in onDestroy.
			if (saveBean.isSaved()){
				saveBean.resetBaseObjId();
			}
			if (size>defaultSize){
				break;
			}
			size++;
			saveBeans.add(saveBean);
		}
		DataSupport.saveAll(saveBeans);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (refresh){
			// Restarts paging at page 1, clears the last-page flag, limits pulling to the top,
			// starts a refresh and scrolls back to the first row.
			listView.getPageMgrBean().setPageNumber(1);
			listView.setLastPage(false);
			listView.getmPullRefreshListView().setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_START);
			listView.getmPullRefreshListView().setRefreshing();
			listView.getListView().setSelection(0);
		}
	}

	@Override
	public List loadLocalCache() {
		//加载本地缓存
		List cacheList = ListCacheUtils.loadLocalCache(CommunityBean.class,
				getMenuType(), getPagerType());
		// Fills list from the cached rows through ListCacheUtils. The null return means no list is
		// handed back to the caller.
		ListCacheUtils.refreshData(list,cacheList,listView);
		return null;
	}

	@Override
	public void refreshCarchData() {
		// Runs at most once per fragment instance: the flag is set before refreshing, and only
		// when the list reports cached data.
		if (!refreshCarchData&&listView.isHasCarchData()){
			refreshCarchData = true;
			listView.refreshCarchData();
		}
	}
}
