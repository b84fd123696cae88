/*
 * Lists discussions on the expert detail screen and opens one when tapped. Like
 * QExpertAttFragment, it shares one list between its adapter and a QExpertDetailController, lets
 * the controller load the data, and puts the controller's refresh listener on the activity's
 * pull-to-refresh view. A row tap remembers the tapped QDiscussBean and requests that discussion's
 * details. onSuccess passes the parsed bean to QDiscussDetailActivity through its static field,
 * copies the remembered title onto it, then opens that screen.
 */
package com.pelvolix.mlds.business.question.view.expert;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.gjdt.mlds.business.main.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.pelvolix.mlds.business.question.adapter.discuss.QDiscussDetailAdapter;
import com.pelvolix.mlds.business.question.base.QDetailPullViewInteface;
import com.pelvolix.mlds.business.question.bean.QDiscussBean;
import com.pelvolix.mlds.business.question.bean.QDiscussDetailBean;
import com.pelvolix.mlds.business.question.controller.expert.QExpertDetailController;
import com.pelvolix.mlds.business.question.view.discuss.QDiscussDetailActivity;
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

public class QExpertDisFragment extends SimpleFragment implements
		AdapterView.OnItemClickListener, LoadRequesHandlerCallBack,QDetailPullViewInteface {
	private QExpertDetailController controller;
	private QExpertDetailActivity activity;
	private List<Object> list;
	private ListView mListView;
	private BaseLoadRequestHandler requestHandle;
	/**
	 * Set on a row tap and read in onSuccess, so each detail reply is paired with the row tapped
	 * last.
	 */
	private QDiscussBean discussBean;
	private QDiscussDetailAdapter adapter;
	private View questionEmptyView;
	private ImageView questionEmptyImage;

	@Override
	public int getLayout() {
		return R.layout.question_detail_question_discuss_fragment;
	}

	@Override
	protected void initView() {
		// The add-discussion control of this shared layout is hidden on the expert screen.
		baseView.findViewById(R.id.addDiscussView).setVisibility(View.GONE);
		mListView = (ListView) baseView.findViewById(R.id.pullRefreshScrollListView);
		questionEmptyView = baseView.findViewById(R.id.questionEmptyView);
		questionEmptyImage = (ImageView) baseView.findViewById(R.id.questionEmptyImage);
	}

	@Override
	protected void initEvent() {
		// The cast holds only while hosted by QExpertDetailActivity.
		activity = (QExpertDetailActivity) getActivity();
		list = new ArrayList<Object>();
		adapter = new QDiscussDetailAdapter(getActivity(), list,QDiscussDetailAdapter.EXPERT_REPLAY_TYPE,"0");
		controller = new QExpertDetailController(this,getFragTag());
		controller.setUIDao(list, adapter, baseView);

		mListView.setOnItemClickListener(this);
		requestHandle = new BaseLoadRequestHandler(getActivity(), this);
		questionEmptyImage.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.new_default_eight));
		// Runs after setUIDao so the controller already holds the list and adapter.
		controller.requestListData(controller.getDao(), questionEmptyView);
		PullToRefreshScrollView pullRefreshScrollView = (PullToRefreshScrollView) activity
				.findViewById(R.id.pullRefreshScrollView);
		// Shares the activity's scroll view with any other fragment doing the same; a later call
		// replaces this listener.
		pullRefreshScrollView.setOnRefreshListener(getOnRefreshListener2());
		mListView.setFocusable(false);
	}

	@Override
	public void onSuccess(Map<String, Object> res, String result) {
		QDiscussDetailBean detailBean = controller.parseDiscussDetail(result);
		// The static field is assigned even when parsing yields null, which clears the previous
		// bean; the method then returns without opening anything.
		QDiscussDetailActivity.detailBean = detailBean;
		if (detailBean == null) {
			return;
		}
		// The title comes from the tapped list item and overwrites the parsed bean's own title.
		QDiscussDetailActivity.detailBean.setTitle(discussBean.getTitle());
		ActivityUtils
				.startActivity(getActivity(), QDiscussDetailActivity.class);
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// With no network, the tap shows a toast and discussBean is left unchanged.
		if (!PhoneUtils.isNetworkOk(getActivity())) {
			ToastUtils.show(getActivity(), R.string.common_network_wrong);
			return;
		}
		// position is used directly as the list index, and each item is cast to QDiscussBean.
		discussBean = (QDiscussBean) list.get(position);
		controller.requestDiscussDetail(requestHandle, discussBean.getMy_id());

	}

	@Override
	public PullToRefreshBase.OnRefreshListener2 getOnRefreshListener2() {
		// Returns null if the controller is not yet created or if the lookup throws; the exception
		// is swallowed.
		PullToRefreshBase.OnRefreshListener2 listener = null;
		try {
			if (controller != null) {
				listener = controller.getDisListView().getRefreshListener2();
			}
		} catch (Exception e) {
		}
		return listener;
	}
}
