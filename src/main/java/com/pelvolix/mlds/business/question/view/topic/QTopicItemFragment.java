/*
 * One page of QTopicFragment's pager, listing topics for the QTopicBean given by setData. setData
 * must run before initEvent, because the controller is built from topicBean's id. Tapping a row
 * requests topic detail, and onSuccess stores it in the static QTopicDetailActivity.detailBean and
 * opens that activity. On return, onResume checks the static isFreshData flag and copies the
 * static follow state onto the tapped bean. Scroll events are forwarded to the main
 * QuestionFragment to hide views and show or hide its to-top button.
 */
package com.pelvolix.mlds.business.question.view.topic;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.gjdt.mlds.business.main.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvolix.mlds.business.main.view.MainActivity;
import com.pelvolix.mlds.business.question.adapter.topic.QTopicAdapter;
import com.pelvolix.mlds.business.question.adapter.topic.QTopicTypeAdapter;
import com.pelvolix.mlds.business.question.bean.QTopicBean;
import com.pelvolix.mlds.business.question.bean.QTopicDetaiBean;
import com.pelvolix.mlds.business.question.controller.topic.QTopicController;
import com.pelvolix.mlds.business.question.view.main.QuestionFragment;
import com.pelvolix.mlds.common.base.fragment.SimpleFragment;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QTopicItemFragment extends SimpleFragment implements
		AdapterView.OnItemClickListener, LoadRequesHandlerCallBack {
	private PullToRefreshListView allRefreshListView;
	private List<Object> allList;
	private QTopicAdapter allAdapter;
	private List<QTopicBean> topicList;
	private QTopicTypeAdapter topicAdapter;

	private QTopicController controller;
	private BaseLoadRequestHandler requestHandle;
	private QTopicBean topicBean;
	private ListView mAllListView;
	private QTopicBean qTopicBean;

	private MainActivity activity;

	@Override
	protected void initView() {
		allRefreshListView = (PullToRefreshListView) baseView
				.findViewById(R.id.pull_refresh_list);
		mAllListView = allRefreshListView.getRefreshableView();
	}

	@Override
	public int getLayout() {
		return R.layout.question_fragment_qexpert_item_layout;

	}

	@Override
	protected void initEvent() {
		activity = (MainActivity) getActivity();
		// A null topicBean here throws; the "all" entry passes an empty id.
		controller = new QTopicController(this, getFragTag(), topicBean.getMy_id() ); 
		allList = new ArrayList<Object>();
		allAdapter = new QTopicAdapter(getActivity(), allList,
				QTopicAdapter.HOME_TAG, this);

		controller.setUIDao(allList, allAdapter, baseView);
		mAllListView.setOnItemClickListener(this);

		requestHandle = new BaseLoadRequestHandler(getActivity(), this);

		controller.requestListData(controller.getDao());
		
		/**
		 * 监听动作
		 */
		mAllListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				activity.getQuestionFragment().hideView(scrollState);
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// The to-top button is touched only while the main pager shows index 3, and
				// becomes visible once the inner list's last visible position (header row counted)
				// reaches 7.
				if (QuestionFragment.currentViewPagerPostion == 3) {
					if (mAllListView.getLastVisiblePosition() >= 7) {
						activity.getQuestionFragment().getToTopView().setVisibility(View.VISIBLE);
					} else {
						activity.getQuestionFragment().getToTopView().setVisibility(View.GONE);
					}
				}
			}
		});
	}

	public void setData(QTopicBean bean) {
		this.topicBean = bean;
	}

	@Override
	public void onSuccess(Map<String, Object> res, String result) {
		QTopicDetaiBean detailBean = controller.parseTopicDetail(result);
		QTopicDetailActivity.detailBean = detailBean;
		ActivityUtils.startActivity(getActivity(),
				QTopicDetailActivity.class);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (!PhoneUtils.isNetworkOk(getActivity())) {
			ToastUtils.show(getActivity(),
					ResourceUtils.getString(R.string.common_network_wrong));
		} else {
			// the pull-to-refresh header occupies position 0
			qTopicBean = (QTopicBean) allList.get(position - 1);
			// The tapped bean is kept so updateView can later change that same object; tapping
			// position 1, for example, reads allList.get(0).
			controller.requestTopicDetail(requestHandle, qTopicBean.getMy_id());
		}
	}

	public List<?> getList() {
		return allList;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Only reloads when the static flag was set, so resumes that follow no detail change do
		// nothing.
		if (QTopicDetailActivity.isFreshData) {
			updateView();
		}
	}
	
	public void updateView() {
		// The flag is cleared before the null check, so once one page has resumed, other pages see
		// false, even when this page has no tapped bean.
		QTopicDetailActivity.isFreshData = false;
		if (qTopicBean != null) {
			qTopicBean.setCheck_follow(QTopicDetailActivity.cheouk_follow);
			allAdapter.notifyDataSetChanged();
		}
	}

	public void toTop() {
		if (mAllListView != null) {
			// Position 0 of the inner ListView is the pull-to-refresh header row, so this scrolls
			// to the very top.
			mAllListView.setSelection(0);
		}
	}
}
