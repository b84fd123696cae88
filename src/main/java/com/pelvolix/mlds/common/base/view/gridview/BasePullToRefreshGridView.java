/*
 * Drives a pull-to-refresh grid found in the callback's base view, sending paged requests through
 * RequestTask and handling the replies in a Handler on the thread that built it. Each constructor
 * finds the grid, sets mode, page defaults, adapter and empty prompt view, registers the pull
 * listeners and requests at once. Pulling down resets to page 1, and on success clears the list
 * and takes paging info from the reply. Pulling up appends the next page until the total is
 * passed. With defaultParse false, replies go to the callback's startParseJson or endParseJson
 * instead.
 */
package com.pelvolix.mlds.common.base.view.gridview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.GridView;

import com.gjdt.mlds.business.main.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.base.bean.PageMgrBean;
import com.pelvolix.mlds.common.base.bean.UserBean;
import com.pelvolix.mlds.common.base.view.listview.ListCallBack;
import com.pelvolix.mlds.common.base.view.prompt.BasePromptView;
import com.pelvolix.mlds.common.base.view.prompt.PromptOnclickCallBack;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.LogUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestTask;

import java.util.HashMap;
import java.util.Map;

import org.litepal.crud.DataSupport;

/**
 * 使用PullToRefreshGridView基类 故只需要实现ListBackCall的多个方法回调即可<br>
 * <br>
 * 1. Mode.BOTH 刷新方式属于双向<br>
 * 2. Mode.PULL_FROM_END 添加数据到集合里面<br>
 * 3. Mode.PULL_FROM_START 清除集合里面的数据，再添加数据<br>
 * 4. 回调中定义了默认处理方式:defaultParse <br>
 * 
 */
public class BasePullToRefreshGridView implements PromptOnclickCallBack {

	private PullToRefreshGridView mPullRefreshGridView;

	protected ListCallBack callBack;

	protected Context context;

	protected BasePromptView promptView;

	private PageMgrBean pageMgrBean;

	private boolean isStartRefresh; // 判断是否是从服务器请求第一页数据

	private boolean isLastPage; // 判断是否是最后一页

	/**
	 * what 1 shows loading, 3 carries the reply string, and 4 and 7 show a service error; any
	 * other code, including the empty messages this class sends itself (what 0), only ends the
	 * pull animation.
	 */
	protected Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1: // 请求开始
				promptView.displayLoad();
				break;
			case 3: // 请求成功
				LogUtils.getLogger().i((String) msg.obj);
				// isStartRefresh chooses first page or following page, and defaultParse chooses
				// built-in parsing or the callback; in the callback branches nothing here ends the
				// refresh, and refreshComplete is public for that.
				if (isStartRefresh && defaultParse) {
					parseJsonFormStart((String) msg.obj);
				} else if (isStartRefresh && !defaultParse) {
					callBack.startParseJson((String) msg.obj);
				} else if (!isStartRefresh && defaultParse) {
					parseJsonFormEnd((String) msg.obj);
				} else if (!isStartRefresh && !defaultParse) {
					callBack.endParseJson((String) msg.obj);
				}
				break;
			case 4:
				promptView.displayServiceError();
				mPullRefreshGridView.onRefreshComplete();
				break;
			case 7:
				promptView.displayServiceError();
				mPullRefreshGridView.onRefreshComplete();
				break;
			default:
				mPullRefreshGridView.onRefreshComplete();
				break;
			}
			return true;
		}
	});

	/**
	 * Default true; the four-argument constructor sets it before create and the first request, and
	 * it is read only when a reply arrives.
	 */
	private boolean defaultParse = true;

	public BasePullToRefreshGridView(Context context, ListCallBack callBack, Mode mode) {
		this.create(context, callBack, mode);
		// Without a network this only shows the network error prompt and sends nothing; refresh
		// from the prompt view retries.
		startRequest(); // 进入立即加载数据
	}

	public BasePullToRefreshGridView(Context context, ListCallBack callBack) {
		this.create(context, callBack, Mode.BOTH);
		startRequest(); // 进入立即加载数据
	}

	public BasePullToRefreshGridView(Context context, ListCallBack callBack, Mode mode, boolean defaultParse) {
		this.defaultParse = defaultParse;
		this.create(context, callBack, mode);
		startRequest(); // 进入立即加载数据
	}

	private void create(Context context, ListCallBack callBack, Mode mode) {
		this.callBack = callBack;
		this.context = context;
		init(); // 初始化控件
		initProperty(mode); // 初始化信息
	}

	/**
	 * 重新设置数据适配
	 * 
	 * @param listAdapter
	 */
	public void setAdapter(ListAdapter listAdapter) {
		if (mPullRefreshGridView != null && listAdapter != null) {
			mPullRefreshGridView.setAdapter(listAdapter);
		}
	}

	private void init() {
		// The callback's base view must already hold a PullToRefreshGridView with this id, since
		// initProperty uses it straight away.
		mPullRefreshGridView = (PullToRefreshGridView) callBack.getBaseView().findViewById(R.id.pull_refresh_grid);
	}

	private void initProperty(Mode mode) {

		isLastPage = false; // 默认为false
		mPullRefreshGridView.setMode(mode); // 设置刷新方式

		isStartRefresh = true; // 先从服务器取数据

		setPageDefaultParams(); // 设置分页默认基数

		mPullRefreshGridView.getRefreshableView().setAdapter(callBack.getAdapter()); // 添加适配

		promptView = new BasePromptView(context, this); // 提示操作
		// The prompt view shows in place of the grid while the adapter has no items.
		mPullRefreshGridView.setEmptyView(promptView.getPromptView());
		refreshListener2(); // 刷新回调
	}

	private void setPageDefaultParams() {
		pageMgrBean = new PageMgrBean();
		// Page 1 of 40 items; totalPage 100 holds until a first-page reply replaces the whole bean
		// in parseJsonFormStart.
		pageMgrBean.setPageSize(40);
		pageMgrBean.setPageNumber(1);
		pageMgrBean.setTotalPage(100);
	}

	/**
	 * 设置刷新回调
	 */
	public void refreshListener2() {
		// Set a listener to be invoked when the list should be refreshed.
		mPullRefreshGridView.setOnRefreshListener(new OnRefreshListener2<GridView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
				LogUtils.getLogger().i(pageMgrBean.toString());
				if (!PhoneUtils.isNetworkOk(context)) {
					promptView.displayNetworkError();
					// The empty message falls to the handler's default branch, which only stops
					// the pull animation.
					handler.obtainMessage().sendToTarget();
				} else {
					setStartParams();
					startRequest();
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
				LogUtils.getLogger().i(pageMgrBean.toString());
				if (!PhoneUtils.isNetworkOk(context)) {
					promptView.displayNetworkError();
					handler.obtainMessage().sendToTarget();
				} else {
					setEndParams();
					// At the last page no request is sent; the empty message just ends the pull.
					if (isLastPage) {
						handler.obtainMessage().sendToTarget();
					} else {
						startRequest();
					}
				}
			}
		});
	}

	public void startRequest() {
		if (!PhoneUtils.isNetworkOk(context)) {
			promptView.displayNetworkError();
		} else {
			// The callback receives the base parameters and returns the map actually sent to its
			// URL, with results coming back to handler.
			RequestTask.task(callBack.requestTaskUrl(), callBack.requestTaskParams(requestTaskParams()), handler);
		}
	}

	public Map<String, Object> requestTaskParams() {
		Map<String, Object> params = new HashMap<String, Object>();
		// Uses the sid of the last UserBean stored through LitePal, so a stored user has to exist.
		params.put("sid", DataSupport.findLast(UserBean.class).getSid());
		params.put("pageNumber", pageMgrBean.getPageNumber());
		params.put("pageSize", pageMgrBean.getPageSize());
		params.put("city_id", "");
		return params;
	}

	// ---------------------------------------------------解析部分--------------------------------------------------------//

	private void parseJsonFormStart(String json) {
		// Clearing first makes a pull-down show only the new first page; the reply's paging fields
		// then replace pageMgrBean, and its list is appended like any later page.
		callBack.getList().clear();
		pageMgrBean = JsonUtils.parseToObjectBean(json, PageMgrBean.class);
		parseJsonFormEnd(json);
	}

	private void parseJsonFormEnd(String json) {
		parse(json);
		// pageNumber always names the next page to request: once page 1 is parsed it becomes 2,
		// which the next pull-up sends.
		pageMgrBean.setPageNumber(pageMgrBean.getPageNumber() + 1);
	}

	private void parse(String json) {
		// Items come from the reply's list key, built as the callback's class, and are appended to
		// the callback's own list that the adapter shows.
		callBack.getList().addAll(JsonUtils.parseToObjectList(JsonUtils.getKeyResult(json, "list"), callBack.parseClass()));
		callBack.getAdapter().notifyDataSetChanged();
		if (ListUtils.isEmpty(callBack.getList())) {
			promptView.displayEmpty();
		}
		mPullRefreshGridView.onRefreshComplete();
	}

	public void setStartParams() {
		pageMgrBean.setPageNumber(1); // 重置页数
		// The mode returns to BOTH here even if the grid was built with another mode.
		mPullRefreshGridView.setMode(Mode.BOTH); // 设置刷新模式
		isStartRefresh = true;
		isLastPage = false;
	}

	public PageMgrBean getPageMgrBean() {
		return pageMgrBean;
	}

	public void setPageMgrBean(PageMgrBean pageMgrBean) {
		this.pageMgrBean = pageMgrBean;
	}

	public void setEndParams() {
		isStartRefresh = false;
		// pageNumber is already the next page, so pageNumber - 1 is the last loaded one: with
		// totalPage 3 and pageNumber 4, 3 >= 3 shows the toast and marks the last page.
		if ((pageMgrBean.getPageNumber() - 1 >= pageMgrBean.getTotalPage())) {
			ToastUtils.show(context, ResourceUtils.getString(R.string.pull_to_refresh_listview_prompt));
			isLastPage = true;
		}
	}

	public void refreshComplete() {
		mPullRefreshGridView.onRefreshComplete();
	}

	public GridView getGridView() {
		return mPullRefreshGridView.getRefreshableView();
	}

	@Override
	public void refresh(int type) {
		LogUtils.getLogger().i("re start request ");
		startRequest();
	}

	public BasePromptView getPromptView() {
		return promptView;
	}

	/**
	 * Set to true, the next pull-up sends nothing; setStartParams clears it again on pull-down.
	 */
	public void setLastPage(boolean isLastPage) {
		this.isLastPage = isLastPage;
	}

}
