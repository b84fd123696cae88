/*
 * Lets the user pick classes from a pull-to-refresh list and forward a post to them. onCreate
 * reads the post and community beans from the intent, creates the adapter over a shared list, then
 * builds the list view and request handler. This activity is the list callback (URL, params,
 * adapter, list) and the request callback. The send button calls send, which checks the network
 * and the selection before posting the forward request. onSuccess shows a toast and closes the
 * screen.
 */
package com.pelvolix.mlds.business.community.view;

import android.os.Bundle;
import android.view.View;

import com.gjdt.mlds.business.main.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.pelvolix.mlds.business.community.adapter.CommunityForwardAdapter;
import com.pelvolix.mlds.business.community.bean.ClassInfoBean;
import com.pelvolix.mlds.business.community.bean.CommunityBean;
import com.pelvolix.mlds.business.community.bean.CommunityTalkBean;
import com.pelvolix.mlds.common.base.activity.BaseActionbarActivity;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.pelvolix.mlds.common.base.view.listview.ListCallBack;
import com.pelvolix.mlds.common.utils.ActionBarUtils;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.CommunityRequestParams;
import com.pelvolix.mlds.component.http.RequestTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 转发界面
 * 
 *
 */
public class ForwardingActivity extends BaseActionbarActivity implements
		ListCallBack, LoadRequesHandlerCallBack {

	// 列表
	private BasePullToRefreshListView mPullRefreshListView;
	// 适配器
	private CommunityForwardAdapter adapter;
	// 加载Json工具
	private BaseLoadRequestHandler requestHandle;
	// 说说实体 （传入的值）
	private CommunityTalkBean bean;
	// 当前界面展示的视图
	private View baseView;
	// 数据
	private List list;
	
	private CommunityBean communityBean;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		bean = (CommunityTalkBean) getIntent().getSerializableExtra("serializeEntity");
		// The id of this community is sent as communityId whenever the list loads.
		communityBean = (CommunityBean) getIntent().getSerializableExtra("CommunityBean");
		baseView = InflaterUtils.inflater(this,
				R.layout.community_activity_forwarding);
		super.onCreate(savedInstanceState);
		setContentView(baseView);
		
		// The adapter and list are built before the list view that takes this activity as its
		// callback, so getAdapter and getList already return them.
		initAdatper();
		initWidgetView();
	}

	private void initWidgetView() {
		// Mode.BOTH enables pulling from both ends of the list; list items are parsed as
		// ClassInfoBean per parseClass.
		mPullRefreshListView = new BasePullToRefreshListView(this, this,
				PullToRefreshBase.Mode.BOTH);
		mPullRefreshListView.otherLoadRequest();
		requestHandle = new BaseLoadRequestHandler(this, this);

		//发送按钮 
		super.displaySendBtn(R.string.send);
		ActionBarUtils.getSendView(baseView).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						send();
					}
				});
	}
	

	/**
	 * 发送转发
	 */
	private void send() {
		if (PhoneUtils.isNetworkOk(ForwardingActivity.this)) {
			if (adapter == null) {
				ToastUtils.show(this,
						ResourceUtils.getString(R.string.xyq_empty_class));
			} else {
				// A null itemIds means no class is selected, which gets the same empty-class toast
				// as a missing adapter.
				String itemIds = adapter.getChooseItemId();
				// 检查item是否被选中
				if (itemIds == null) {
					ToastUtils.show(this,
							ResourceUtils.getString(R.string.xyq_empty_class));
				} else {
					// The request carries the post's my_id and the selected ids string; a
					// successful reply arrives in onSuccess.
					requestHandle.sendRequest(RequestTask.getUrl("community/trends/forward"), 
							CommunityRequestParams.forward(bean.getMy_id(), itemIds));
				}
			}
		} else {
			ToastUtils.show(this,
					ResourceUtils.getString(R.string.common_network_wrong));
		}
	}

	
	
	/**
	 * 进行适配器的初始化
	 */
	private void initAdatper() {
		list = new ArrayList();
		adapter = new CommunityForwardAdapter(this, list);
	}

	@Override
	public View getBaseView() {
		return baseView;
	}

	@Override
	public Class<?> parseClass(){
		return ClassInfoBean.class;
	}

	@Override
	public String actionBarTitle() {
		return ResourceUtils.getString(R.string.xyq_classmete_select);
	}


	@Override
	public void startParseJson(String result) {

	}


	@Override
	public void onSuccess(Map<String, Object> map, String josnResult) {
		// The reply map and JSON are not read; any success shows the sent toast and closes the
		// screen.
		ToastUtils.show(this,
				ResourceUtils.getString(R.string.xyq_send_success));
		ActivityUtils.finishActivity(this);
	}

	/************************* 列表操作monitor ****************************/

	@Override
	public String requestTaskUrl() {
		return RequestTask.getUrl("community/trends/forwardList");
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
	public List loadLocalCache() {
		// No cached list is supplied, so items come only from the forwardList request.
		return null;
	}

	@Override
	public Map<String, Object> requestTaskParams(Map<String, Object> params) {
		// Adds communityId to the map passed in and returns that same map; this depends on the
		// "CommunityBean" extra being present.
		params.put("communityId", communityBean.getMy_id());
		return params;
	}
}
