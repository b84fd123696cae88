/*
 * Shows topic search results for a keyword passed in by the search screen, and opens a topic's
 * detail page when a row is tapped. initView binds only the pull-to-refresh list. initEvent builds
 * the shared list, the QTopicAdapter and a QSearchController, and also looks up the empty-state
 * views. requestData passes the keyword and fragment tag to the controller and starts the list
 * request. A row tap requests topic detail through requestHandle, and onSuccess parses the reply
 * and hands it to QTopicDetailActivity through a static field.
 */
package com.pelvolix.mlds.business.question.view.search;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.gjdt.mlds.business.main.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvolix.mlds.business.question.adapter.topic.QTopicAdapter;
import com.pelvolix.mlds.business.question.base.QLaterLoadFragment;
import com.pelvolix.mlds.business.question.bean.QTopicBean;
import com.pelvolix.mlds.business.question.bean.QTopicDetaiBean;
import com.pelvolix.mlds.business.question.controller.search.QSearchController;
import com.pelvolix.mlds.business.question.view.topic.QTopicDetailActivity;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QSearchTopicFragment extends QLaterLoadFragment
		implements AdapterView.OnItemClickListener,LoadRequesHandlerCallBack {
   
	/**
	 * Rows shared with the adapter and the controller through setUIDao. onItemClick indexes into
	 * this same list, so it must not be replaced.
	 */
	private List<Object> list;
	private PullToRefreshListView rListView;
	private ListView mListView;
	private QTopicAdapter adapter;
	private QSearchController controller;
	private BaseLoadRequestHandler requestHandle;
	private View questionEmptyView;
	private ImageView questionEmptyImage;
	@Override
	public int getLayout() {
		return R.layout.question_fragment_qexpert_item_layout;
	}

	@Override
	protected void initView() {
		rListView = (PullToRefreshListView) baseView.findViewById(R.id.pull_refresh_list);
		mListView = rListView.getRefreshableView();
	}

	@Override
	protected void initEvent() {
		// Everything that requestData and onItemClick use is created here, so initEvent has to run
		// before either of them is called.
		list = new ArrayList<Object>();
		adapter = new QTopicAdapter(getActivity(), list,QTopicAdapter.HOME_TAG,this);
		controller = new QSearchController(this);
		controller.setUIDao(list, adapter, baseView);
		//listview条目点击事件
		mListView.setOnItemClickListener(this);
		//初始化公共请求处理器
		requestHandle = new BaseLoadRequestHandler(getActivity(), this);
		// Unlike the expert page, the empty-state views are looked up here rather than in
		// initView, and requestData depends on questionEmptyImage already being set.
		questionEmptyView=baseView.findViewById(R.id.questionEmptyView);
		questionEmptyImage=(ImageView) baseView.findViewById(R.id.questionEmptyImage);
		// 列表滚动事件
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// A failure from the activity cast or getToTopView is printed and dropped, so this
				// callback does not throw while scrolling.
				try {
					// Only page 1 of the search pager lets this list toggle the shared to-top
					// button, which keeps other pages from changing it.
					if (QSearchActivity.currentViewPagerPostion ==1) {
						// The button is visible while the last visible position is 6 or more: 0 to
						// 6 shows it, and 0 to 5 hides it.
						if (mListView.getLastVisiblePosition() >= 6) {
							((QSearchActivity) getActivity()).getToTopView().setVisibility(View.VISIBLE);
						} else {
							((QSearchActivity) getActivity()).getToTopView().setVisibility(View.GONE);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	@Override
	/**
	 * 加载数据
	 */
	public void requestData(Map<String, Object> params) {
		controller.setSearchContentDao((String) params.get("keyWord"),getFragTag());
		// The empty-state image is reset before each search, and the empty view goes to
		// requestListData along with the controller's current search settings.
		questionEmptyImage.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.new_default_eighten));
		controller.requestListData(controller.getDao(), questionEmptyView);
	}
	@Override
	public void onSuccess(Map<String, Object> res, String result) {
		QTopicDetaiBean detailBean=controller.parseTopicDetail(result);
		// The static field is assigned before the activity starts, so QTopicDetailActivity can
		// read the parsed topic as it opens.
		QTopicDetailActivity.detailBean=detailBean;
		ActivityUtils.startActivity(getActivity(), QTopicDetailActivity.class);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (PhoneUtils.isNetworkOk(getActivity())) {
			// The position is one ahead of the list index, so a tap at position 3 reads
			// list.get(2). Each row is cast to QTopicBean.
			controller.requestTopicDetail(requestHandle,((QTopicBean)list.get(position-1)).getMy_id());
		}else {
			ToastUtils.show(getActivity(),
					ResourceUtils.getString(R.string.common_network_wrong));
		}
	}

	/**
	 * 置顶
	 */
	public void toTop() {
		if (mListView != null) {
			// Scrolls back to row 0. It does nothing if the list has not been bound yet.
			mListView.setSelection(0);
		}
	}
}
