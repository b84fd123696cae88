/*
 * Shows a pull-to-refresh list of news. createObject builds an empty list shared with NewsAdapter,
 * hands this activity to BasePullToRefreshListView as its ListCallBack and starts the first load,
 * with the news/newsList URL, NewsBean as the parse class and unchanged parameters supplied by the
 * callback methods. A local cache works in both directions: loadLocalCache merges stored NewsBean
 * rows into the list, updateSaveData stores stamped beans through LitePal, and onDestroy replaces
 * the cache with the current list. Tapping a row opens that item's URL in BaseHTMLActivity.
 */
package com.pelvolix.mlds.business.news.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.gjdt.mlds.business.main.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.news.adapter.NewsAdapter;
import com.pelvolix.mlds.business.news.bean.NewsBean;
import com.pelvolix.mlds.common.base.activity.BaseActivity;
import com.pelvolix.mlds.common.base.activity.BaseHTMLActivity;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.base.bean.HTMLParamsBean;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.pelvolix.mlds.common.base.view.listview.ListCallBack;
import com.pelvolix.mlds.common.myview.layout.TitleView;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.component.http.RequestTask;
import com.pelvolix.mlds.component.listcache.ListCacheUtils;
import com.pelvolix.mlds.component.listcache.UpdateBeanInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class NewsActivity extends BaseActivity implements ListCallBack,
        LoadRequesHandlerCallBack, AdapterView.OnItemClickListener, UpdateBeanInterface {
    private View baseView = null;
    private BasePullToRefreshListView listView = null;
    private NewsAdapter adapter = null;
    /**
     * The adapter is given this same list instance, so whatever is added here is what the rows
     * show and what onDestroy caches.
     */
    protected List list;
    protected BaseLoadRequestHandler requestHandle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseView = InflaterUtils.inflater(this, R.layout.new_activity_main);
        setContentView(baseView);
        createObject();
    }

    private void createObject() {
        list = new ArrayList<>();
        adapter = new NewsAdapter(this, list);
        // Mode.BOTH lets the list be pulled from both its start and its end.
        listView = new BasePullToRefreshListView(this, this, PullToRefreshBase.Mode.BOTH);
        listView.fristLoadRequest();
        listView.getListView().setOnItemClickListener(this);
        requestHandle = new BaseLoadRequestHandler(NewsActivity.this, this);
        // titleShowName comes from the base activity; when it is empty the title falls back to the
        // main_menu_news string.
        if (!StringUtils.isEmpty(titleShowName)) {
            ((TitleView)findViewById(R.id.title_bar_layout)).setTitleAndBackEvent(titleShowName);
        } else {
            ((TitleView)findViewById(R.id.title_bar_layout)).setTitleAndBackEvent(ResourceUtils.getString(R.string.main_menu_news));
        }
    }

    @Override
    public void onDestroy() {
        // The old NewsBean cache is deleted only when there is something to save, so leaving with
        // an empty list keeps the previous cache. Deleting first leaves the cache holding what
        // saveCache writes from the current list.
        if (!ListUtils.isEmpty(list)) {
            ListCacheUtils.delete(NewsBean.class);
            ListCacheUtils.saveCache(list, this);
        }
        // The cache is written before the base class tears the activity down.
        super.onDestroy();
    }

    @Override
    public void onSuccess(Map<String, Object> res, String result) {
    }

    @Override
    public String requestTaskUrl() {
        return RequestTask.getUrl("news/newsList");
    }

    @Override
    public Map<String, Object> requestTaskParams(Map<String, Object> p) {
        // Request parameters pass through unchanged, and no extra fields are added for this list.
        return p;
    }

    @Override
    public Class<?> parseClass() {
        return NewsBean.class;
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
    public View getBaseView() {
        return baseView;
    }

    @Override
    public void updateSaveData(List<?> list, int num) {
        // Each bean is stamped with the current user id and organisation. A bean that is already
        // saved has its id reset, so LitePal's saveAll stores it as a new row instead of updating
        // the old one.
        List<DataSupport> saves = new ArrayList<DataSupport>();
        int i = 1;
        for (Object bean : list) {
            NewsBean save = (NewsBean) bean;
            save.setSave_cache_user_id(ZXYApplication.getUserId_2());
            save.setSave_cache_org(ZXYApplication.getLogin_Org());
            if (save.isSaved())
                save.resetBaseObjId();
            // The limit is checked after stamping, so at most num beans are saved but one more is
            // stamped. With five beans and num 2, beans one and two are added, the third is
            // stamped and reset, and then the loop stops.
            if (i > num)
                break;
            i++;
            saves.add(save);

        }
        DataSupport.saveAll(saves);
    }

    @Override
    public List loadLocalCache() {
        // refreshData merges the stored NewsBean rows into the shared list and the list view. The
        // method returns null, not the loaded rows.
        ListCacheUtils.refreshData(list, (List) ListCacheUtils.loadLocalCache(NewsBean.class), listView);
        return null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is offset by one for the pull-to-refresh header
        ActivityUtils.startActivity(this, BaseHTMLActivity.class, new HTMLParamsBean("" + ((NewsBean)list.get(position - 1)).getUrl(), ""));
    }


}
