/*
 * Hosts the discussion detail screen: a pull-to-refresh scroll view holding a content view and a
 * reply view. Both views read the discussion from the static detailBean. The static
 * inTimeRefreshTAG, which other screens also set, decides whether onResume reloads. A reload
 * replaces detailBean through the controller's response and then tells both views to redraw.
 */
package com.pelvolix.mlds.business.question.view.discuss;

import com.gjdt.mlds.business.main.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.pelvolix.mlds.business.question.bean.QDiscussDetailBean;
import com.pelvolix.mlds.business.question.controller.discuss.QDiscussDetailController;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.utils.PhoneUtils;

import java.util.Map;

/**
 * 功能：评论列表
 */
public class QDiscussDetailActivity extends SimpleActivity implements LoadRequesHandlerCallBack{
	private QDiscussDetailController controller;
	private PullToRefreshScrollView pullRefreshScrollView;
	private QDiscussContentView contentView;
	private QDiscussReplayView controllerView;
	/**
	 * Static so child views can read it in their constructors; it must be set before this
	 * activity's layout is inflated.
	 */
	public static QDiscussDetailBean detailBean ;
	public static boolean inTimeRefreshTAG = false;//作用是否自动刷新
	private BaseLoadRequestHandler requestHandle;
	@Override
	protected void initView() {
		pullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pullRefreshScrollView);
		contentView = (QDiscussContentView) findViewById(R.id.contentView);
		controllerView = (QDiscussReplayView) findViewById(R.id.controllerView);
	}

	@Override
	protected void initEvent() {
		// Cleared at setup, so the first onResume does not reload a bean that was just passed in.
		inTimeRefreshTAG = false;
		controller = new QDiscussDetailController(this);
		requestHandle = new BaseLoadRequestHandler(this, this);
	}

	public QDiscussContentView getContentView() {
		return contentView;
	}

	public QDiscussReplayView getControllerView() {
		return controllerView;
	}

	@Override
	public int getLayout() {
		return R.layout.question_activity_detail_discuss_layout;
	}

	@Override
	public SimpleControllerImpl getController() {
		return null;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public PullToRefreshScrollView getPullRefreshScrollView() {
		return pullRefreshScrollView;
	}

	@Override
	protected void onResume() {
		super.onResume();
		inTimeRefresh();
	}

	
	/**
	 * Reloads only when the flag is set and the network is up. The flag is cleared only after the
	 * request call returns normally, so if an exception is thrown the flag stays true and the next
	 * onResume tries again.
	 */
	public void inTimeRefresh() {
		if (inTimeRefreshTAG && PhoneUtils.isNetworkOk(mContext)) {
			try {
				controller.requestDiscussDetail(requestHandle, this.detailBean.getMy_id());
				if (pullRefreshScrollView != null) {
					pullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					pullRefreshScrollView.setRefreshing(false);
				}
				inTimeRefreshTAG = false;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	public void onSuccess(Map<String, Object> res, String result) {
		try {
			QDiscussDetailBean discussDetailBean = controller.parseDiscussDetail(result);
			/**此处是修改上一页评论列表的状态，由于"check_myself"是标识是否是自己的问题评论   而请求详情结果返回的bean中这个字段为空，所以特此记录*/
			String check_myself = detailBean.getCheck_myself();
			detailBean=discussDetailBean;
			detailBean.setCheck_myself(check_myself);
			// The views are redrawn only after the new bean is in place, since both read the
			// static field.
			if (controllerView != null) 
				controllerView.refreshView();
			if (contentView != null)
				contentView.refreshView();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
