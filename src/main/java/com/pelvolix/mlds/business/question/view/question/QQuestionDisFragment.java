/*
 * Shows the list of discussions on a question inside QQuestionDetailActivity and opens a chosen
 * discussion's detail. initEvent uses views found in initView, builds the list, adapter,
 * controller and request handler, then starts the first list load with questionEmptyView as its
 * empty state. Tapping a row asks the controller for that discussion; onSuccess parses the reply,
 * stores it in the static QDiscussDetailActivity.detailBean and opens that screen. The
 * pull-to-refresh listener is taken from the controller, and the add-discussion view is exposed so
 * the title bar can hide it when the question is closed.
 */
package com.pelvolix.mlds.business.question.view.question;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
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
import com.pelvolix.mlds.business.question.controller.question.QQuestionDetailController;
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

/**
 * @see 问题中心--专家观点-公用fragment
 */
public class QQuestionDisFragment extends SimpleFragment implements
		AdapterView.OnItemClickListener, LoadRequesHandlerCallBack,QDetailPullViewInteface {
	private QQuestionDetailActivity activity;
	private BaseLoadRequestHandler requestHandle;
	private ListView mListView;

	private List<Object> list;
	private QDiscussDetailAdapter adapter;
	private QQuestionDetailController controller;
	//base
	private View questionEmptyView,ListEmptyView;
	private ImageView questionEmptyImage;
	//add
	private View addDiscussView;
	private QDiscussBean discussBean;

	@Override
	public int getLayout() {
		return R.layout.question_detail_question_discuss_fragment;
	}

	@Override
	protected void initView() {
		addDiscussView=baseView.findViewById(R.id.addDiscussView);
		mListView = (ListView) baseView.findViewById(R.id.pullRefreshScrollListView);
		// The add entry is hidden when the question is closed or its audit status is "0" or "2",
		// matching the delete-only case in the title bar.
		if(QQuestionDetailActivity.detailBean.getClose_status().equals("1")
				||(QQuestionDetailActivity.detailBean.getAudit_status().equals("0")
				||QQuestionDetailActivity.detailBean.getAudit_status().equals("2"))){
			addDiscussView.setVisibility(View.GONE);
		}
		// Inflated with no parent, so it gets its AbsListView layout params later before it is
		// used as the list's empty view.
		ListEmptyView = LayoutInflater.from(getActivity()).inflate(R.layout.question_new_default_five_bg, null);

		questionEmptyView = baseView.findViewById(R.id.questionEmptyView);
		questionEmptyImage = (ImageView) baseView.findViewById(R.id.questionEmptyImage);
	}

	@Override
	protected void initEvent() {
		activity = (QQuestionDetailActivity) getActivity();
		list = new ArrayList<Object>();
		// The adapter receives the close status as it is when the fragment starts.
		adapter = new QDiscussDetailAdapter(getActivity(), list,QDiscussDetailAdapter.QUESTION_DISCUSS_TYPE,QQuestionDetailActivity.detailBean.getClose_status());
		controller = new QQuestionDetailController(this,getFragTag());
		// The controller gets the same list and adapter; onItemClick later reads this list by
		// position, so rows and list entries must stay in step.
		controller.setUIDao(list, adapter, baseView);
		requestHandle=new BaseLoadRequestHandler(getActivity(),this);
		
		questionEmptyImage.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.new_default_six));
		// The first load runs as soon as the fragment is set up, with questionEmptyView as its
		// empty state.
		controller.requestListData(controller.getDao(), questionEmptyView);
		
		addDiscussView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(activity,QDiscussQuestionActivity.class);
				intent.putExtra("qusId", QQuestionDetailActivity.detailBean.getMy_id());
				// Started from the host activity with QDiscussQuestionActivity.REQUESTION_CODE,
				// and only the question id is passed.
				ActivityUtils.startActivityForResult(activity, intent, QDiscussQuestionActivity.REQUESTION_CODE);
			}
		});
		
		mListView.setOnItemClickListener(this);
		mListView.setEmptyView(ListEmptyView);
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT);
		ListEmptyView.setLayoutParams(lp);
		
		// The pull-to-refresh scroll view belongs to the activity and is shared by all tabs;
		// QQuestionDiscussView rebinds it on tab change.
		PullToRefreshScrollView pullRefreshScrollView = (PullToRefreshScrollView)activity.findViewById(R.id.pullRefreshScrollView);
		pullRefreshScrollView.setOnRefreshListener(getOnRefreshListener2());
		
		mListView.setFocusable(false);
	}
	
	@Override
	public void onSuccess(Map<String, Object> res, String result) {
		QDiscussDetailBean detailBean=controller.parseDiscussDetail(result);
		// The parsed bean is stored in the static field before the activity starts, because the
		// new screen is given no extras and works from that field.
		QDiscussDetailActivity.detailBean=detailBean;
		// Title and check_myself are copied from the question because the detail screen reads them
		// from its own bean.
		detailBean.setTitle(QQuestionDetailActivity.detailBean.getTitle());
		detailBean.setCheck_myself(QQuestionDetailActivity.detailBean.getCheck_myself());
		ActivityUtils.startActivity(getActivity(), QDiscussDetailActivity.class);
	}

	@Override
	public void onItemClick(AdapterView<?>  parent, View view, int position, long id) {
		// The position is used directly as an index into list, which assumes the list view has no
		// header rows.
		discussBean = (QDiscussBean)list.get(position);
		if (!PhoneUtils.isNetworkOk(getActivity())) {
			ToastUtils.show(getActivity(), R.string.common_network_wrong);
		}
		controller.requestDiscussDetail(requestHandle,discussBean.getMy_id());
	}

	@Override
	public PullToRefreshBase.OnRefreshListener2 getOnRefreshListener2() {
		// Returns null if the controller does not exist yet or any exception occurs, so callers
		// must check for null as QQuestionDiscussView does.
		PullToRefreshBase.OnRefreshListener2 listener2=null;
		try {
			if(controller!=null){
				listener2=controller.getDisListView().getRefreshListener2();	
			}
		} catch (Exception e) {
			
		}
		
		return listener2;
	}

	/**
	 * Read by the title bar when the question is closed, so it can hide the add entry.
	 */
	public View getAddDiscussView() {
		return addDiscussView;
	}

	
	
	
}
