/*
 * Shows the full paged results for one search type, opened with "type", "content", "category" and
 * "searchType" extras. In onCreate it inflates the layout and reads the extras, then builds a
 * pull-to-refresh list that pages from both ends. The adapter shares the same list instance. The
 * pull-to-refresh list asks this activity through ListCallBack for the URL, parameters and row
 * class, so pages are fetched from "sys/search" and parsed into SearchTypeBean. Item clicks send a
 * subclass-defined detail request and pass a CommunityBean built from the clicked row.
 */
package com.pelvolix.mlds.business.search.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.gjdt.mlds.business.main.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.pelvolix.mlds.business.community.bean.CommunityBean;
import com.pelvolix.mlds.business.search.adapter.SearchResultAdapter;
import com.pelvolix.mlds.business.search.bean.SearchTypeBean;
import com.pelvolix.mlds.business.search.controller.KeyWordDB;
import com.pelvolix.mlds.common.base.activity.BaseActionbarActivity;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.pelvolix.mlds.common.base.view.listview.ListCallBack;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.MapParamsUtils;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams")
public abstract class BaseMoreActivity extends BaseActionbarActivity implements
		LoadRequesHandlerCallBack, AdapterView.OnItemClickListener, ListCallBack {
	protected View baseView;
	/**
	 * These defaults are replaced in getIntentData. Bundle.getString returns null for a missing
	 * key.
	 */
	protected String type = "";
	protected String content = "";
	protected String category = "";
	protected String searchType = "";
	protected SearchResultAdapter adapter;
	protected BaseLoadRequestHandler requestHandler;
	protected BasePullToRefreshListView listView;
	/**
	 * The same instance is given to the adapter and returned from getList, so rows stored here
	 * appear in the list.
	 */
	protected List list;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The view and extras are set before super.onCreate, so both exist while the base class's
		// onCreate runs.
		baseView = InflaterUtils.inflater(this, R.layout.search_more);
		getIntentData();
		super.onCreate(savedInstanceState);
		setContentView(baseView);

		// initProperty must come first, because it creates the list and listView that initAdapter
		// uses.
		initProperty();
		initWidget();
		initAdapter();
	}

	private void initProperty() {
		requestHandler = new BaseLoadRequestHandler(BaseMoreActivity.this, BaseMoreActivity.this);
		listView = new BasePullToRefreshListView(BaseMoreActivity.this,BaseMoreActivity.this,PullToRefreshBase.Mode.BOTH,true);
		listView.otherLoadRequest();
		list = new ArrayList();
	}

	private void getIntentData() {
		Intent intent = getIntent();
		// The activity must be started with extras, since getExtras() is dereferenced directly.
		type = intent.getExtras().getString("type");
		content = intent.getExtras().getString("content");
		category = intent.getExtras().getString("category");
		searchType = intent.getExtras().getString("searchType");
	}
	

	private void initWidget() {
		listView.getListView().setOnItemClickListener(this);
	}

	private void initAdapter() {
		// The adapter is given the searchType extra, so a "4" type hides covers here too.
		adapter = new SearchResultAdapter(this, list, setAdapterDufultDrawable());
		adapter.setSearchType(searchType);
		listView.setAdapter(adapter);
	}

	protected abstract int setAdapterDufultDrawable();

	protected abstract String setParseJsonName();

	protected abstract String setRequetDetailUrl();

	protected abstract Map<String, Object> setRequetDetailParam(int position);

	@Override
	public Class<?> parseClass() {
		return SearchTypeBean.class;
	}

	@Override
	public String requestTaskUrl() {
		return RequestTask.getUrl("sys/search");
	}

	@Override
	public Map<String, Object> requestTaskParams(Map<String, Object> param) {
		// Adds the search type and text to the paging parameters passed in.
		return RequestParams.sendSearchMsgRequest(param, type, content);
	}
	
	/**
	 * Saves the keyword only when the list has results. The "" + concatenations turn type and
	 * category into strings.
	 */
	public void savaKeyWork() {
		if (!ListUtils.isEmpty(list)) {
			KeyWordDB.save(content, ""+ type,"" + category);
		}
	}
	
	@Override
	public void startParseJson(String json) {
		
	}

	@Override
	public void endParseJson(String json) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
		// The pull-to-refresh list has a header row, so list items start at position 1
		CommunityBean communityBean = new CommunityBean();
		communityBean.setMy_id(((SearchTypeBean)list.get(position-1)).getMy_id());
		communityBean.setName(((SearchTypeBean)list.get(position-1)).getName());
		// The row's content is stored as the bean's description.
		communityBean.setDescription(((SearchTypeBean)list.get(position-1)).getContent());
		requestHandler.sendRequest(RequestTask.getUrl(setRequetDetailUrl()), setRequetDetailParam( position),MapParamsUtils.callbackObj(communityBean));
	}

	@Override
	public View getBaseView() {
		return baseView;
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
	public List loadLocalCache() {
		return null;
	}
}
