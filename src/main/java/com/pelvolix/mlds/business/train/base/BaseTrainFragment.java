/*
 * Base for the training-class list pages. It builds a pull-to-refresh list bound to a TrainAdapter
 * keyed by the subclass's menu and pager types. Rows are restored from a local LitePal cache and
 * written back when the fragment is destroyed. Tapping a row requests that class's detail, with
 * the tapped bean kept in the request map. The response is parsed and passed to
 * CurrentUserRoleManage.intoDetail. The list, adapter, list view and request handler are created
 * before the superclass builds the view.
 */
package com.pelvolix.mlds.business.train.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.train.adapter.TrainAdapter;
import com.pelvolix.mlds.business.train.bean.TrainClassBean;
import com.pelvolix.mlds.business.train.controller.CurrentUserRoleManage;
import com.pelvolix.mlds.business.train.controller.TrainParseJsonHandler;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.base.fragment.RefreshCarchFragment;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.pelvolix.mlds.common.base.view.listview.ListCallBack;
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
 * <p>
 * <strong>标题：</strong>BaseTrainFragment.java
 * </p>
 * <p>
 * <strong>描述：</strong>培训班级列表Fragment的基类
 * </p>
 *
 */

public abstract class BaseTrainFragment extends RefreshCarchFragment implements ListCallBack, LoadRequesHandlerCallBack, AdapterView.OnItemClickListener, UpdateBeanInterface {
    /**
     * Pull-to-refresh list in Mode.BOTH, so both pull-down and pull-up loading are enabled.
     */
    private BasePullToRefreshListView listView;
    private BaseLoadRequestHandler requestHandle;
    private TrainAdapter adapter;
    /**
     * The same list object is shared with the adapter, returned by getList, and filled in place
     * from the cache.
     */
    private List list;
    protected View baseView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before super.onCreateView so the list view and adapter exist when the view is
        // built.
        createObject();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public abstract String getMenuType();


    /**
     * @return
     * @描述：获取当前页面的标示
     */
    public abstract String getPagerType();

    /**
     * 创建对象
     */
    private void createObject() {
        list = new ArrayList();
        // The subclass's menu and pager types become the adapter's cateType and trainStatus.
        adapter = new TrainAdapter(getActivity(), list, getMenuType(), getPagerType());
        listView = new BasePullToRefreshListView(getActivity(), this, PullToRefreshBase.Mode.BOTH);
        // The cache type is stored in refreshCarchData and also passed to the list view's first
        // load.
        listView.fristLoadRequest(refreshCarchData = getFragmentCarchType(this));
        // item点击事件弹出新的页面
        listView.getListView().setOnItemClickListener(this);
        requestHandle = new BaseLoadRequestHandler(getActivity(), this);
    }

    public View getBaseView() {
        return baseView;
    }

    @Override
    public String setMobclickAgentName() {
        return "MainScreen";
    }

    @Override
    public void onDestroy() {
        // Only a non-empty list replaces the cache: old rows for this menu and pager type are
        // deleted, then the current list is saved with this fragment as the UpdateBeanInterface.
        // An empty list leaves the previous cache in place.
        if (!ListUtils.isEmpty(list)) {
            ListCacheUtils.delete(TrainClassBean.class, getMenuType(), getPagerType());
            ListCacheUtils.saveCache(list, this);
        }
        super.onDestroy();

    }

    public void onSuccess(Map<String, Object> attr, String result) {
        // The class-detail request is the only one sent here, so every success is parsed as class
        // detail; attr is not read.
        CurrentUserRoleManage.intoDetail(getActivity(), TrainParseJsonHandler.parseJson(result));
    }

    @Override
    public Class<?> parseClass() {
        return TrainClassBean.class;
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
    public void updateSaveData(List<?> list, int maxSaveCount) {
        List<DataSupport> dataSupports = new ArrayList<>();
        // counts caps the saved rows at maxSaveCount. With a cap of 2, items one and two are added
        // and the third hits the break, so two rows are saved; a cap of 0 saves none. Each item
        // visited, including the one that breaks, is first tagged with menu type, pager type, user
        // and org.
        int counts = 1;
        for (Object item : list) {
            TrainClassBean temp = (TrainClassBean) item;
            temp.setCate_type(getMenuType());
            temp.setIndicate_status(getPagerType());
            temp.setSave_cache_user_id(ZXYApplication.getUserId_2());
            temp.setSave_cache_org(ZXYApplication.getLogin_Org());
            // Beans already marked saved have resetBaseObjId called on them before being saved
            // again.
            if (temp.isSaved()) {
                temp.resetBaseObjId();
            }
            if (counts > maxSaveCount) {
                break;
            }
            counts++;
            dataSupports.add(temp);
        }
        DataSupport.saveAll(dataSupports);
    }

    @Override
    public List loadLocalCache() {
        // Cached rows go straight into list and the list view; the return value is always null.
        ListCacheUtils.refreshData(list, ListCacheUtils.loadLocalCache(TrainClassBean.class, getMenuType(), getPagerType()), listView);
        return null;
    }

    /**
     * refreshCarchData 判断是否需要加载缓存数据
     */
    public void refreshCarchData() {
        // Loads cached data at most once: the flag is set before the refresh, so later calls skip
        // it.
        if (!refreshCarchData && listView.isHasCarchData()) {
            refreshCarchData = true;
            listView.refreshCarchData();
        }
    }


    /**
     * 点击item请求班级详情并跳转到详情页
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Map<String, Object> map = new HashMap<String, Object>();
        // List view positions run one ahead of list indexes, so position 1 reads item 0. The
        // tapped bean is put under "train_class" and its my_id is sent as the request parameter.
        map.put("train_class", (TrainClassBean) list.get(position - 1));
        requestHandle.sendRequest(RequestTask.getUrl("train/class/classDetail"), TrianRequestParams.trianDetail(((TrainClassBean) list.get(position - 1)).getMy_id()), map);
    }

}
