/*
 * A list fragment shown under QDiscussDetailActivity whose loading is delegated to a
 * QDiscussDetailController. initEvent creates an empty list and a QDetailAttZanAdapter over it,
 * hands both with the root view to the controller, then asks the controller to request list data.
 * It also installs the controller's refresh listener on the activity's shared pull-to-refresh
 * scroll view. getOnRefreshListener2 exposes that listener so the tab header can re-install it
 * whenever this tab is chosen again.
 */
package com.pelvolix.mlds.business.question.view.discuss;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.gjdt.mlds.business.main.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.pelvolix.mlds.business.question.base.QDetailAttZanAdapter;
import com.pelvolix.mlds.business.question.base.QDetailPullViewInteface;
import com.pelvolix.mlds.business.question.controller.discuss.QDiscussDetailController;
import com.pelvolix.mlds.common.base.fragment.SimpleFragment;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QDiscussZanFragment extends SimpleFragment implements AdapterView.OnItemClickListener, LoadRequesHandlerCallBack,QDetailPullViewInteface{

	private QDiscussDetailActivity activity;
	private ListView mListView;
	private QDetailAttZanAdapter adapter;
	private List<Object> list;
	private QDiscussDetailController controller;
	private BaseLoadRequestHandler requestHandle;

	@Override
	public int getLayout() {
		return R.layout.common_no_scroll_list_view;
	}

	@Override
	protected void initView() {
		mListView = (ListView) baseView.findViewById(R.id.pullRefreshScrollListView);
	}

	@Override
	protected void initEvent() {
		// The cast requires the host to be QDiscussDetailActivity; it is used below to find the
		// shared scroll view.
		activity = (QDiscussDetailActivity) getActivity();
		list = new ArrayList<Object>();
		adapter = new QDetailAttZanAdapter(getActivity(), list);
		controller = new QDiscussDetailController(this, getFragTag());;
		// The adapter and controller receive the same list object, so they work on one shared set
		// of entries.
		controller.setUIDao(list,adapter,baseView);
		requestHandle = new BaseLoadRequestHandler(getActivity(),this);
		controller.requestListData(controller.getDao());

		PullToRefreshScrollView pullRefreshScrollView = (PullToRefreshScrollView) activity.findViewById(R.id.pullRefreshScrollView);
		// This replaces whatever listener the shared scroll view held, so this fragment's list
		// becomes the pull target when initEvent runs; a null result is passed through unchanged.
		pullRefreshScrollView.setOnRefreshListener(getOnRefreshListener2());
		// Keeps the list from taking focus inside the outer scroll view.
		mListView.setFocusable(false);
	}

	@Override
	public void onSuccess(Map<String, Object> dao, String json) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	@Override
	public PullToRefreshBase.OnRefreshListener2 getOnRefreshListener2() {
		// Stays null until initEvent has created the controller, and also when the lookup throws,
		// because the exception is swallowed; callers must accept null, as the tab header does.
		PullToRefreshBase.OnRefreshListener2 listener2 = null;
		try {
			if (controller != null) {
				listener2 = controller.getDisListView().getRefreshListener2();
			}
		} catch (Exception e) {
		}
		return listener2;
	}



}
