/*
 * Abstract base for question-list fragments that combines a pull-to-refresh list, a request
 * handler and a LitePal-backed local cache of AskBean rows. onCreateView inflates the layout and
 * then builds the handler, the list, the adapter and the list view. The adapter and list view take
 * the handler and the list, so that order matters. A single list field is shared by the adapter,
 * the remove handler, the save on destroy and item clicks. Subclasses supply getMenuType and
 * getPagerType, which key both the adapter and the cached rows. Network replies return through
 * onSuccess and are routed by the numeric tag attached when each request was sent.
 */
package com.pelvolix.mlds.business.ask.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.gjdt.mlds.business.main.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvolix.mlds.business.ask.adapter.AskAdapter;
import com.pelvolix.mlds.business.ask.bean.AskBean;
import com.pelvolix.mlds.business.ask.view.AskQuestionDetailsActivity;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.base.controller.UserInfoController;
import com.pelvolix.mlds.common.base.fragment.RefreshCarchFragment;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.pelvolix.mlds.common.base.view.listview.ListCallBack;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.MapParamsUtils;
import com.pelvolix.mlds.common.utils.MapUtils;
import com.pelvolix.mlds.component.http.AskRequestParams;
import com.pelvolix.mlds.component.http.RequestTask;
import com.pelvolix.mlds.component.listcache.ListCacheUtils;
import com.pelvolix.mlds.component.listcache.UpdateBeanInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

public abstract class BaseAskFragment extends RefreshCarchFragment implements
        ListCallBack, LoadRequesHandlerCallBack,
        AdapterView.OnItemClickListener, UpdateBeanInterface {
    protected BasePullToRefreshListView listView;

    protected View baseView;//根布局
    private BaseLoadRequestHandler requestHandle;
    /**
     * Raw list shared by reference with the adapter, so removals and cache refreshes show up once
     * notifyDataSetChanged runs.
     */
    protected List list;
    protected AskAdapter adapter;
    /**
     * False by default; only the two floating-point helpers read it, and both give false while it
     * stays false.
     */
    protected boolean isNewRepyTab = false;
    protected String searchTag = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The superclass view is discarded; the fragment returns its own inflated layout and
        // builds its objects right after inflating.
        super.onCreateView(inflater, container, savedInstanceState);
        baseView = InflaterUtils.inflater(inflater, R.layout.common_refresh_list);

        createObject();
        return baseView;
    }

    private void createObject() {
        requestHandle = new BaseLoadRequestHandler(getActivity(), BaseAskFragment.this);
        list = new ArrayList();
        adapter = new AskAdapter(getActivity(), list, requestHandle, getMenuType());
        listView = new BasePullToRefreshListView(getActivity(), BaseAskFragment.this, PullToRefreshBase.Mode.BOTH);
        // The assignment inside the call stores the cache-type flag in the inherited
        // refreshCarchData field and passes it to the first load; refreshCarchData() reads this
        // flag later.
        listView.fristLoadRequest(refreshCarchData = getFragmentCarchType(BaseAskFragment.this));
        listView.getListView().setOnItemClickListener(this);
    }


    public abstract String getMenuType();

    public abstract String getPagerType();

    public void setSearchTag(String searchTag) {
        this.searchTag = searchTag;
    }


    public PullToRefreshListView getPullRefreshListView() {
        return listView.getmPullRefreshListView();
    }

    /**
     * True only for a flagged tab whose list is empty; displayFloatingPoint is its exact opposite
     * on the same flagged tab.
     */
    private boolean hideFloatingPoint() {
        return isNewRepyTab && ListUtils.isEmpty(list);
    }

    private boolean displayFloatingPoint() {
        return isNewRepyTab && !ListUtils.isEmpty(list);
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
        // With an empty list the existing cache is left untouched. Otherwise the rows for this
        // menu/pager pair are deleted before the save, so each save replaces the last set instead
        // of adding to it.
        if (!ListUtils.isEmpty(list)) {
            ListCacheUtils.delete(AskBean.class, getMenuType(), getPagerType());
            // The fragment itself is passed as the UpdateBeanInterface callback that saveCache
            // receives.
            ListCacheUtils.saveCache(list, this);
        }
        super.onDestroy();
    }

    /**
     * Built in a field initializer, so it uses the looper of the thread that constructs the
     * fragment. msg.obj must be an AskBean, or the cast throws.
     */
    Handler removeHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            list.remove((AskBean) msg.obj);
            // Once the last item is removed, the empty prompt is shown instead of refreshing the
            // adapter.
            if (ListUtils.isEmpty(list)) {
                listView.getListView().setEmptyView(
                        listView.getPromptView().displayEmpty());
            } else {
                getAdapter().notifyDataSetChanged();
            }
            return false;
        }
    });

    @Override
    public void onSuccess(Map<String, Object> paramsMap, String json) {
        // A reply with no request parameters cannot be routed, so it is dropped.
        if (MapUtils.isEmpty(paramsMap)) {
            return;
        }
        switch (MapParamsUtils.getTag(paramsMap)) {//根据不同的请求进行分发
            // Tag 1 is set by onItemClick; the reply JSON is parsed into an AskBean and handed to
            // the details screen. Any tag other than 1 or 2 is ignored.
            case 1:
                //详情
                ActivityUtils.startActivity(getActivity(), AskQuestionDetailsActivity.class, JsonUtils.parseToObjectBean(json, AskBean.class));
                break;
            case 2:
                UserInfoController.userInfoCallBack(getActivity(), json);
                break;

        }
    }

    @Override
    public Class<?> parseClass() {
        return AskBean.class;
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
    public void updateSaveData(List<?> list, int count) {
        // Each bean is stamped with this fragment's menu and pager types and the current user and
        // org, which are the keys that loadLocalCache and the delete in onDestroy filter on.
        List<DataSupport> saveList = new ArrayList<>();
        int i = 1;
        for (Object bean : list) {
            AskBean drmBean = (AskBean) bean;
            drmBean.setCate_type(getMenuType());
            drmBean.setIndicate_status(getPagerType());
            drmBean.setSave_cache_user_id(ZXYApplication.getUserId_2());
            drmBean.setSave_cache_org(ZXYApplication.getLogin_Org());
            // A bean already stored gets its row id reset so saveAll inserts it as a new row
            // rather than updating the old one.
            if (drmBean.isSaved()) {
                drmBean.resetBaseObjId();
            }
            // The check runs after stamping, so one bean past the limit is stamped but not saved.
            // For example, count 2 over five beans saves beans 1 and 2 and breaks on bean 3; count
            // 0 saves nothing.
            if (i > count) {
                break;
            }
            i++;
            saveList.add(drmBean);
        }
        DataSupport.saveAll(saveList);
    }

    @Override
    public List loadLocalCache() {
        // Cached rows for this menu/pager pair go straight into the shared list through
        // refreshData, so the result comes through the list, and the return value is null.
        ListCacheUtils.refreshData(list, ListCacheUtils.loadLocalCache(AskBean.class, getMenuType(), getPagerType()), listView);
        return null;
    }

    // ========== 重写父类函数 ==========

    @Override
    public void refreshCarchData() {
        // Runs at most once: it is skipped if the flag is already set or the list view has no
        // cached data, and it sets the flag before refreshing.
        if (!refreshCarchData && listView.isHasCarchData()) {
            refreshCarchData = true;
            listView.refreshCarchData();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position is one ahead of the list index (position 1 maps to item 0). The bean travels
        // with tag 1, so onSuccess opens its details.
        requestHandle.sendRequest(RequestTask.getUrl("ask/questionDetail"), AskRequestParams.askItemOnClick(((AskBean) list.get(position - 1)).getMy_id()), MapParamsUtils.callbackTag(1, (AskBean) list.get(position - 1)));
    }
}
