/*
 * Base for live course list fragments, with subclasses supplying the menu type and pager type that
 * key the list. It creates a shared list, its adapter and a pull-to-refresh list view, and starts
 * the first load using a cache flag from the superclass. Saved rows of the same menu and pager
 * type can fill the list through loadLocalCache. A tapped row triggers a detail request, and
 * onSuccess opens the detail screen from the response. On destroy, a non-empty list replaces the
 * stored cache for its type pair.
 */
package com.pelvolix.mlds.business.live.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.pelvolix.mlds.business.live.adapter.LiveAdapter;
import com.pelvolix.mlds.business.live.bean.LiveBean;
import com.pelvolix.mlds.business.live.controller.IntoLiveDetail;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.base.fragment.RefreshCarchFragment;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.pelvolix.mlds.common.base.view.listview.ListCallBack;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.component.http.RequestTask;
import com.pelvolix.mlds.component.http.TrianRequestParams;
import com.pelvolix.mlds.component.listcache.ListCacheUtils;
import com.pelvolix.mlds.component.listcache.UpdateBeanInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

/**
 * 描 述：直播列表
 */

public abstract class BaseLiveFragment extends RefreshCarchFragment implements ListCallBack, LoadRequesHandlerCallBack, AdapterView.OnItemClickListener, UpdateBeanInterface {

    protected View baseView;
    /**
     * One instance is shared by the adapter, the cache code and the click handler. The adapter
     * receives this same list, so filling it changes what is displayed.
     */
    private List list;// 内容集合
    private LiveAdapter adapter;// 数据适配器
    private BasePullToRefreshListView listView;// 显示列表的ListView
    private BaseLoadRequestHandler requestHandle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list, adapter and list view are created before the superclass method runs, so they
        // already exist when it is called.
        createObject();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void createObject() {
        list = new ArrayList();
        adapter = new LiveAdapter(getActivity(), list, getMenuType(), getPagerType());
        listView = new BasePullToRefreshListView(getActivity(), this, PullToRefreshBase.Mode.BOTH);
        // Stores the cache flag from getFragmentCarchType and passes it to the first load.
        // refreshCarchData later checks the same flag.
        listView.fristLoadRequest(refreshCarchData = getFragmentCarchType(BaseLiveFragment.this));
        listView.getListView().setOnItemClickListener(this);
        // The request handler reports results back to this fragment, which receives them in
        // onSuccess.
        requestHandle = new BaseLoadRequestHandler(getActivity(), this);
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
        // The cache is only rewritten when the list has items, so an empty list leaves the
        // previous cache alone. Old rows for this menu and pager pair are deleted first so they
        // are replaced, not added to.
        if (!ListUtils.isEmpty(list)) {
            ListCacheUtils.delete(LiveBean.class, getMenuType(), getPagerType());
            ListCacheUtils.saveCache(list, BaseLiveFragment.this);
        }
        super.onDestroy();
    }

    @Override
    public void onSuccess(Map<String, Object> list, String sting) {
        // The response body is parsed as a single LiveBean and opened in the detail screen with
        // this fragment's pager type.
        LiveBean bean = JsonUtils.parseToObjectBean(sting, LiveBean.class);
        IntoLiveDetail.intoDetail(getActivity(), bean, getPagerType());

    }

    @Override
    public Class<?> parseClass() {
        return LiveBean.class;
    }

    @Override
    public void startParseJson(String result) {
    }


    @Override
    public void endParseJson(String result) {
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
    public void updateSaveData(List<?> data, int limitCount) {
        // index counts accepted items starting at 1, which caps the save at limitCount. With
        // limitCount 2 and five items, items one and two are added and the loop breaks on the
        // third at index 3.
        int index = 1;
        List<DataSupport> objList = new ArrayList<DataSupport>();
        for (Object obj : data) {
            LiveBean info = (LiveBean) obj;
            // Tags each bean with the menu and pager type, the same keys loadLocalCache and the
            // delete in onDestroy use, plus the current user and org.
            info.setCate_type(getMenuType());
            info.setIndicate_status(getPagerType());
            info.setSave_cache_user_id(ZXYApplication.getUserId_2());
            info.setSave_cache_org(ZXYApplication.getLogin_Org());
            // A bean that was already stored has its id reset, so saveAll writes it as a new row.
            if (info.isSaved()) {
                info.resetBaseObjId();
            }
            if (index > limitCount) {
                break;
            } else {
                index++;
                objList.add(info);
            }
        }
        DataSupport.saveAll(objList);
    }

    @Override
    public List loadLocalCache() {
        // Refills the shared list and list view from cached rows of this menu and pager type. The
        // return value is always null.
        ListCacheUtils.refreshData(list, ListCacheUtils.loadLocalCache(LiveBean.class,
                getMenuType(), getPagerType()), listView);
        return null;
    }

    @Override
    public void refreshCarchData() {
        // Runs only while the flag is false and the list view holds cached data. The flag is set
        // first, so the cached-data refresh happens once.
        if (!refreshCarchData && listView.isHasCarchData()) {
            refreshCarchData = true;
            listView.refreshCarchData();
        }
    }

    public abstract String getMenuType();

    public abstract String getPagerType();


    @Override
    public void onItemClick(AdapterView<?> parent,
                            View view, int position, long id) {
        Map<String, Object> map = new HashMap<>();
        // One is subtracted because the first data row arrives at position 1 and maps to list
        // index 0. The clicked bean also travels in the extra map under "train_class".
        map.put("train_class", list.get(position - 1));
        requestHandle.sendRequest(RequestTask.getUrl("gensee/getGenseeDetail"), TrianRequestParams.liveDetail(((LiveBean) list.get(position - 1)).getMy_id()), map);
    }

}
