/*
 * Shows one tab of a topic's detail screen as a list of questions, and opens a question's detail
 * when a row is tapped. initView finds the list and empty-state views in the inflated layout.
 * initEvent then builds the adapter over a shared list, hands list, adapter and root view to a
 * QTopicDetailController and asks it to load, so initView must run first. The topic comes from the
 * static QTopicDetailActivity.detailBean, which must be set before this fragment starts. A row tap
 * sends a detail request through a BaseLoadRequestHandler, whose success callback onSuccess parses
 * the reply and launches QQuestionDetailActivity.
 */
package com.pelvolix.mlds.business.question.view.topic;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.gjdt.mlds.business.main.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.pelvolix.mlds.business.question.adapter.question.QQuestionAdapter;
import com.pelvolix.mlds.business.question.base.QDetailPullViewInteface;
import com.pelvolix.mlds.business.question.bean.QQuestionBean;
import com.pelvolix.mlds.business.question.bean.QQuestionDetailBean;
import com.pelvolix.mlds.business.question.controller.topic.QTopicDetailController;
import com.pelvolix.mlds.business.question.view.question.QQuestionDetailActivity;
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

public class QTopicShareFragment extends SimpleFragment implements
		AdapterView.OnItemClickListener, LoadRequesHandlerCallBack,QDetailPullViewInteface {

	private ListView mListView;
	private List<Object> list;
	private QQuestionAdapter adapter;
	private QTopicDetailController controller;
	private QTopicDetailActivity activity;
	private BaseLoadRequestHandler requestHandle;
	private QQuestionBean questionBean;
	private View questionEmptyView;
	private ImageView questionEmptyImage;
	private PullToRefreshListView rListView;

	@Override
	protected void initView() {
		// The shared layout includes an add-discussion control that this tab hides.
		baseView.findViewById(R.id.addDiscussView).setVisibility(View.GONE);
		mListView = (ListView) baseView
				.findViewById(R.id.pullRefreshScrollListView);
		questionEmptyView = baseView.findViewById(R.id.questionEmptyView);
		questionEmptyImage = (ImageView) baseView
				.findViewById(R.id.questionEmptyImage);

	
	}

	@Override
	public int getLayout() {
		return R.layout.question_detail_question_discuss_fragment;
	}

	@Override
	protected void initEvent() {
	
		activity = (QTopicDetailActivity) getActivity();

		list = new ArrayList<Object>();
		// A check_myself value of "1" selects the admin share variant of the adapter; any other
		// value gets the plain topic layout.
		if (QTopicDetailActivity.detailBean.getCheck_myself().equals("1")) {
			adapter = new QQuestionAdapter(getActivity(), list,
					QQuestionAdapter.TOPIC_ADMIN_SHA_TAG, null);
		} else {
			adapter = new QQuestionAdapter(getActivity(), list,
					QQuestionAdapter.TOPIC_TAG, null);
		}
		controller = new QTopicDetailController(this, getFragTag());
		controller
				.setParamsDao(QTopicDetailActivity.detailBean.getMy_id(), "", "1");
		// The controller fills this same list and refreshes this adapter, so the list that
		// onItemClick indexes is the one on screen.
		controller.setUIDao(list, adapter, baseView);

		mListView.setOnItemClickListener(this);
		requestHandle = new BaseLoadRequestHandler(getActivity(), this);
		questionEmptyImage.setBackgroundDrawable(ResourceUtils
				.getDrawable(R.drawable.new_default_four));
		controller.requestListData(controller.getDao(), questionEmptyView);
		
		// The pull-to-refresh container is in the host activity's layout, not the fragment's. Its
		// listener comes from the controller, so this has to run after the controller exists, or
		// the getter yields null.
		PullToRefreshScrollView pullRefreshScrollView = (PullToRefreshScrollView) activity.findViewById(R.id.pullRefreshScrollView);
		pullRefreshScrollView.setOnRefreshListener(getOnRefreshListener2());
		
		// Keeps the list from taking focus inside the activity's scroll view.
		mListView.setFocusable(false);
	}
	

	/**
	 * Re-queries with a new sort column and order while keeping the topic id, and reuses the same
	 * empty view.
	 */
	public void updateDatas(String order_column, String order_type) {
		controller.setParamsDao(QTopicDetailActivity.detailBean.getMy_id(),
				order_column, order_type);
		controller.requestListData(controller.getDao(),
				questionEmptyView);
	}


	@Override
	public void onSuccess(Map<String, Object> res, String result) {
		QQuestionDetailBean detailBean = controller
				.parseQuestionDetail(result);
		// The parsed detail is put in the static field before the activity is launched.
		QQuestionDetailActivity.detailBean = detailBean;
		ActivityUtils.startActivity(getActivity(),
				QQuestionDetailActivity.class);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The toast only warns; the detail request below is still sent.
		if (!PhoneUtils.isNetworkOk(getActivity())) {
			ToastUtils.show(getActivity(), R.string.common_network_wrong);
		}
		// The tapped position indexes the controller-filled list directly, and each entry is cast
		// to QQuestionBean.
		questionBean = (QQuestionBean) list.get(position);
		controller.requestQuestionDetail(requestHandle, questionBean.getQuestion_id());

	}

	@Override
	public PullToRefreshBase.OnRefreshListener2 getOnRefreshListener2() {
		PullToRefreshBase.OnRefreshListener2 refreshListener2=null;
		try {
			if (controller!=null) {
				refreshListener2 = controller.getDisListView().getRefreshListener2();
			}
		} catch (Exception e) {
		}
		return refreshListener2;
	}

}
