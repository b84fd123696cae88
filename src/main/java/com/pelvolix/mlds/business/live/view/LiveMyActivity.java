/*
 * Shows the signed-in user's own live sessions in a pull-to-refresh list and opens a session's
 * detail when a row is tapped. initView binds the title bar and list first, then initEvent creates
 * the shared list and adapter and hands both, with the root view, to PersonController, which fills
 * them through its list request. A tap asks the same controller for that session's detail through
 * a BaseLoadRequestHandler whose callback is this activity, so the reply arrives in onSuccess and
 * is routed to the detail screen.
 */
package com.pelvolix.mlds.business.live.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.gjdt.mlds.business.main.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvolix.mlds.business.live.adapter.LiveAdapter;
import com.pelvolix.mlds.business.live.bean.LiveBean;
import com.pelvolix.mlds.business.live.controller.IntoLiveDetail;
import com.pelvolix.mlds.business.person.controller.PersonController;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.myview.layout.TitleView;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 个人中心-我的直播
 * 
 */
public class LiveMyActivity extends SimpleActivity implements
		AdapterView.OnItemClickListener, LoadRequesHandlerCallBack {

	private PullToRefreshListView rListView;
	private ListView mListView;
	@SuppressWarnings("rawtypes")
	private LiveAdapter adapter;
	@SuppressWarnings("rawtypes")
	private PersonController personController;
	private BaseLoadRequestHandler requestHandle;
	/**
	 * Row data shared with the adapter and the controller; onItemClick indexes into it, so its
	 * order must match the rows on screen.
	 */
	private List<Object> list;
	private TitleView title;

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	protected void initEvent() {
		list = new ArrayList();
		adapter = new LiveAdapter(mContext, list, "", "");
		personController = new PersonController(ResourceUtils.getString(R.string.new_my_info_my_live),
				mContext);// 个人中心-我的直播
		// title and mListView are assigned in initView, so this method depends on initView having
		// run before it.
		title.setTitleAndBackEvent(ResourceUtils.getString(R.string.new_my_live_lab));// 我的直播
		personController.setUIDao(list, adapter, baseView);
		personController.requestListData(personController.getDao());
		mListView.setOnItemClickListener(this);
		// Reports back to this activity's onSuccess; it is only used once a row is tapped.
		requestHandle = new BaseLoadRequestHandler(this, this);
	}

	@Override
	public int getLayout() {
		return R.layout.activity_live_my;
	}

	@Override
	protected void initView() {
		title = (TitleView) findViewById(R.id.title_bar_layout);
		rListView = (PullToRefreshListView) baseView.findViewById(R.id.pull_refresh_list);
		mListView = rListView.getRefreshableView();
	}

	public List<Object> getList() {
		return list;
	}

	@Override
	public SimpleControllerImpl getController() {
		return null;
	}

	@Override
	public void onSuccess(Map<String, Object> param, String data) {
		// The reply body is parsed into one LiveBean and passed on with the "live" type to open
		// its detail page.
		LiveBean bean = JsonUtils.parseToObjectBean(data, LiveBean.class);
		IntoLiveDetail.intoDetail(this, bean, "live");
	}

	@SuppressWarnings({ "unchecked" })
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The offset of one treats position 0 as a header row: tapping the first data row gives
		// position 1, which reads list index 0.
		LiveBean bean = (LiveBean) list.get(position - 1);
		personController.requestLiveDetail(requestHandle, bean.getMy_id());
	}
}
