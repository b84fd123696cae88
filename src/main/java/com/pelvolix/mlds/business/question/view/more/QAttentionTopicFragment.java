/*
 * Lists followed topics in a pull-to-refresh view and opens a topic's detail screen when a row is
 * tapped. Setup in initEvent gives the adapter and QMoreDetailController the same list, so the
 * data the fragment indexes is whatever the controller supplies. A tap sends a detail request
 * through a BaseLoadRequestHandler that calls back into onSuccess, which parses the reply and
 * launches the detail activity. initEvent depends on the views looked up in initView, so initView
 * has to come first.
 */
package com.pelvolix.mlds.business.question.view.more;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.gjdt.mlds.business.main.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvolix.mlds.business.question.adapter.topic.QTopicAdapter;
import com.pelvolix.mlds.business.question.bean.QTopicBean;
import com.pelvolix.mlds.business.question.bean.QTopicDetaiBean;
import com.pelvolix.mlds.business.question.controller.more.QMoreDetailController;
import com.pelvolix.mlds.business.question.view.topic.QTopicDetailActivity;
import com.pelvolix.mlds.common.base.fragment.SimpleFragment;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QAttentionTopicFragment extends SimpleFragment implements AdapterView.OnItemClickListener,
		LoadRequesHandlerCallBack{
	private PullToRefreshListView rListView;
	private ListView mListView;
	private List<Object> list;
	private QTopicAdapter adapter;
	private BaseLoadRequestHandler requestHandle;
	private QMoreDetailController controller;
	/**
	 * Placeholder view that refreshUI shows for an empty list and hides otherwise.
	 */
	private View questionEmptyView;//没有数据时显示的View
	private ImageView questionEmptyImage;

	@Override
	public int getLayout() {
		// This uses the same layout as the expert list, which must hold every id looked up in
		// initView.
		return R.layout.question_fragment_qexpert_item_layout;
	}

	@Override
	protected void initView() {
		rListView = (PullToRefreshListView) baseView.findViewById(R.id.pull_refresh_list);
		mListView = rListView.getRefreshableView();
		questionEmptyView = baseView.findViewById(R.id.questionEmptyView);
		questionEmptyImage = (ImageView) baseView.findViewById(R.id.questionEmptyImage);
	}

	@Override
	protected void initEvent() {
		list = new ArrayList<Object>();
		adapter = new QTopicAdapter(getActivity(), list, QTopicAdapter.MORE_ATTENTION, this);
		controller = new QMoreDetailController(this, getFragTag());
		// After this call the list is shared by the controller, the adapter and this fragment.
		controller.setUIDao(list, adapter, baseView);
		mListView.setOnItemClickListener(this);
		requestHandle = new BaseLoadRequestHandler(getActivity(), this);
		questionEmptyImage.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.new_default_eighten));
		// The initial load is requested only after the shared list is wired up, with the empty
		// view passed in alongside the dao.
		controller.requestListData(controller.getDao(), questionEmptyView);
	}

	@Override
	public void onSuccess(Map<String, Object> object, String request) {
		// Runs when the topic detail request finishes. The parsed bean reaches
		// QTopicDetailActivity through its static field, which must be set before the start call.
		// A null result is still stored and the screen still opens.
		QTopicDetaiBean detailBean = controller.parseTopicDetail(request);
		QTopicDetailActivity.detailBean = detailBean;
		ActivityUtils.startActivity(getActivity(), QTopicDetailActivity.class);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// With no connection, the tap shows a toast and stops before any request.
		if(!PhoneUtils.isNetworkOk(getActivity())){
			ToastUtils.show(getActivity(), ResourceUtils.getString(R.string.common_network_wrong));
			return;
		}
		// Row positions count one header first, so tapping position 4 reads index 3, and position
		// 0 would throw on index -1. Each element must be a QTopicBean, whose my_id selects the
		// topic.
		QTopicBean bean = (QTopicBean) list.get(position - 1);
		controller.requestTopicDetail(requestHandle, bean.getMy_id());
	}

	//刷新UI
	public void refreshUI() {
		// Toggles the placeholder from the shared list's emptiness without touching the adapter.
		if(ListUtils.isEmpty(list)){
			questionEmptyView.setVisibility(View.VISIBLE);
		}else{
			questionEmptyView.setVisibility(View.GONE);
		}
	}

}
