/*
 * Hosts the question detail page: title, content and discussion views inside one pull-to-refresh
 * scroll view, exposed to child views and fragments through getters. The loaded question lives in
 * the static detailBean. onPause copies it to ownDetailBean and onResume puts it back, so a nested
 * detail page that overwrote the static does not leave this one on another question. Other screens
 * set the static inTimeRefreshTAG; on resume, a true flag and a working network reload the detail.
 * onSuccess parses it, stores it and refreshes the two views.
 */
package com.pelvolix.mlds.business.question.view.question;

import com.gjdt.mlds.business.main.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.pelvolix.mlds.business.question.bean.QQuestionDetailBean;
import com.pelvolix.mlds.business.question.controller.question.QQuestionDetailController;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.utils.PhoneUtils;

import java.util.Map;

/**
 * 问题详情页（整合）
 * 
 **/
public class QQuestionDetailActivity extends SimpleActivity implements
		LoadRequesHandlerCallBack {
	private QQuestionDetailTitleView titleView;
	private QQuestionDetailController controller;
	private QQuestionContentView contentView;
	private QQuestionDiscussView controllerView;
	private BaseLoadRequestHandler requestHandle;
	private PullToRefreshScrollView pullRefreshScrollView;
	/**
	 * Raised by other screens after a post; cleared in initEvent and after a reload request is
	 * issued.
	 */
	public static boolean inTimeRefreshTAG;

	/**
	 * Static, so every detail page instance and any other class reading it see the last value
	 * written.
	 */
	public static QQuestionDetailBean detailBean; // 问题bean--
	private QQuestionDetailBean ownDetailBean; // 本页面的问题bean
	
	
	public QQuestionDetailTitleView getTitleView() {
		return titleView;
	}

	public QQuestionDiscussView getControllerView() {
		return controllerView;
	}

	public QQuestionContentView getContentView() {
		return contentView;
	}

	@Override
	protected void initView() {
		titleView = (QQuestionDetailTitleView) findViewById(R.id.titleView);
		pullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pullRefreshScrollView);
		contentView = (QQuestionContentView) findViewById(R.id.contentView);
		controllerView = (QQuestionDiscussView) findViewById(R.id.controllerView);
	}

	@Override
	protected void initEvent() {
		// Cleared at startup so a flag raised before this page existed does not trigger a reload
		// on its first resume.
		inTimeRefreshTAG = false;
		controller = new QQuestionDetailController(this);

		requestHandle = new BaseLoadRequestHandler(this, this);
	}

	@Override
	public int getLayout() {
		return R.layout.question_activity_detail_question_layout;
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
	protected void onPause() {
		super.onPause();
		// Example: page A shows question 1 and pauses. Page B loads question 2 into detailBean.
		// When B closes and A resumes, detailBean is set back to question 1.
		ownDetailBean = detailBean;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Null until the first pause, so the first resume keeps whatever detailBean already holds.
		if (ownDetailBean != null) {
			detailBean = ownDetailBean;
		}
		inTimeRefresh();
	}

	public void inTimeRefresh() {
		if (inTimeRefreshTAG && PhoneUtils.isNetworkOk(mContext)) {
			try {
				// A null detailBean throws here and is caught before the flag is cleared, so the
				// reload is tried again on the next resume.
				controller.requestQuestionDetail(requestHandle,
						detailBean.getMy_id());
				if (pullRefreshScrollView != null) {
					pullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					pullRefreshScrollView.setRefreshing(false);
				}
				// Cleared only once the request has been issued.
				inTimeRefreshTAG = false;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onSuccess(Map<String, Object> res, String result) {
		// 详情
		QQuestionDetailBean deitalBean;
		try {
			// A parse failure is caught, leaving detailBean and both views as they were.
			deitalBean = controller.parseQuestionDetail(result);
			QQuestionDetailActivity.detailBean = deitalBean;
			// Each view is refreshed only if it was found in the layout.
			if (controllerView != null) {
				controllerView.refreshView();
			}
			if (contentView != null) {
				contentView.refreshView();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
