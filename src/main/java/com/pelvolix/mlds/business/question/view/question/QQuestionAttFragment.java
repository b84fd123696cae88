/*
 * Fragment shown inside QQuestionDetailActivity that lists entries through QDetailAttZanAdapter.
 * The list, adapter and root view are handed to a QQuestionDetailController built with this
 * fragment's tag, which issues the load and uses questionEmptyView. The host activity's
 * pull-to-refresh scroll view is given the refresh listener that the controller's list view
 * exposes. The load-callback, item-click and refresh-after hooks have empty bodies.
 */
package com.pelvolix.mlds.business.question.view.question;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.gjdt.mlds.business.main.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.pelvolix.mlds.business.question.base.QDetailAttZanAdapter;
import com.pelvolix.mlds.business.question.base.QDetailPullViewInteface;
import com.pelvolix.mlds.business.question.controller.question.QQuestionDetailController;
import com.pelvolix.mlds.common.base.fragment.SimpleFragment;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.base.view.listview.BasePullToRefreshScrollView;
import com.pelvolix.mlds.common.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/*
 * @see 内容  ->评论,赞Fragment
 */
public class QQuestionAttFragment extends SimpleFragment implements
		AdapterView.OnItemClickListener, LoadRequesHandlerCallBack,BasePullToRefreshScrollView.RefrshAfterControll, QDetailPullViewInteface {
	private QQuestionDetailController controller;
	private ImageView questionEmptyImage;
	private View questionEmptyView;
	private List<Object> list;
	private QDetailAttZanAdapter adapter;
	private ListView mListView;
	private BaseLoadRequestHandler requestHandle;
	 /**
	  * Set by casting the host in initEvent, so attaching this fragment to any other activity
	  * throws ClassCastException there.
	  */
	 private QQuestionDetailActivity activity;
	@Override
	protected void initView() {
		mListView = (ListView) baseView
				.findViewById(R.id.pullRefreshScrollListView);
		questionEmptyView = baseView.findViewById(R.id.questionEmptyView);
		questionEmptyImage = (ImageView) baseView
				.findViewById(R.id.questionEmptyImage);
	}

	@Override
	protected void initEvent() {
		 activity = (QQuestionDetailActivity) getActivity();
		// This list is shared by the adapter and the controller through setUIDao, so both work on
		// one instance.
		list = new ArrayList<Object>();
		adapter = new QDetailAttZanAdapter(getActivity(), list);
		controller = new QQuestionDetailController(this, getFragTag());
		controller.setUIDao(list, adapter, baseView);
		requestHandle = new BaseLoadRequestHandler(getActivity(), this);
		questionEmptyImage.setBackgroundDrawable(ResourceUtils
						.getDrawable(R.drawable.new_default_eighten));
		// The load is started only after setUIDao, so the controller already holds the list,
		// adapter and view it needs.
		controller.requestListData(controller.getDao(), questionEmptyView);

			// The scroll view is looked up on the host activity rather than baseView. The listener
			// is attached only after the controller exists, because getOnRefreshListener2 yields
			// null until then.
			PullToRefreshScrollView pullRefreshScrollView = (PullToRefreshScrollView) activity
					.findViewById(R.id.pullRefreshScrollView);
			pullRefreshScrollView.setOnRefreshListener(getOnRefreshListener2());
		mListView.setFocusable(false);
	}

	@Override
	public int getLayout() {
		return R.layout.question_expert_detail_att_list_view;
	}

	@Override
	public void onSuccess(Map<String, Object> res, String result) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public void refrshAfterContrl() {
			
	}
	
	@Override
	public PullToRefreshBase.OnRefreshListener2 getOnRefreshListener2() {
		// Returns null when the controller is not yet built or when any step of the lookup throws;
		// the caller passes that null straight to setOnRefreshListener.
		PullToRefreshBase.OnRefreshListener2 listener = null;
		try {
			if(controller != null) {
				listener = controller.getDisListView().getRefreshListener2() ;
			}
		}catch(Exception ex) {
			
		}
		
		return listener;
	}
}
