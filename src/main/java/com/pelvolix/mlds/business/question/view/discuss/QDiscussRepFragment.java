/*
 * Lists the replies under a discussion inside the detail activity's scroll view. initView hides
 * the add-reply entry when the question is closed or the discussion's audit status is "0" or "2".
 * initEvent builds the adapter over a shared list, hands both to the controller and starts the
 * list request. It also wires the add-reply entry to open the reply editor and attaches the
 * controller's refresh listener to the activity's pull-to-refresh view. The controller must exist
 * before getOnRefreshListener2 is called.
 */
package com.pelvolix.mlds.business.question.view.discuss;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.pelvolix.mlds.business.question.adapter.discuss.QDiscussDetailAdapter;
import com.pelvolix.mlds.business.question.base.QDetailPullViewInteface;
import com.pelvolix.mlds.business.question.controller.discuss.QDiscussDetailController;
import com.pelvolix.mlds.common.base.fragment.SimpleFragment;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 功能：评论页
 */
public class QDiscussRepFragment extends SimpleFragment implements
		AdapterView.OnItemClickListener, LoadRequesHandlerCallBack, QDetailPullViewInteface {

	private View addDiscussView;
	private ListView mListView;

	/**
	 * The same list instance is passed to both the adapter and the controller.
	 */
	private List<Object> list;
	private QDiscussDetailAdapter adapter;
	private QDiscussDetailController controller;

	private BaseLoadRequestHandler requestHandle;
	private QDiscussDetailActivity activity;

	@Override
	public int getLayout() {
		return R.layout.question_detail_question_discuss_fragment;
	}

	@Override
	protected void initView() {
		addDiscussView = baseView.findViewById(R.id.addDiscussView);
		mListView = (ListView) baseView.findViewById(R.id.pullRefreshScrollListView);
		// The entry is hidden for close_status "1" or audit_status "0" or "2"; otherwise it keeps
		// its layout visibility.
		if (QDiscussDetailActivity.detailBean.getClose_status().equals("1")
				|| QDiscussDetailActivity.detailBean.getAudit_status().equals("0")
				|| QDiscussDetailActivity.detailBean.getAudit_status().equals("2"))
			addDiscussView.setVisibility(View.GONE);
	}

	@Override
	protected void initEvent() {
		activity = (QDiscussDetailActivity) getActivity();
		list = new ArrayList<Object>();
		// The adapter gets the close status, so it can alter its rows for closed questions.
		adapter = new QDiscussDetailAdapter(getActivity(), list, QDiscussDetailAdapter.DISCUSS_REPLAY_TYPE,QDiscussDetailActivity.detailBean.getClose_status());
		controller = new QDiscussDetailController(this, this.getFragTag());
		controller.setUIDao(this.list, this.adapter, baseView);
		requestHandle = new BaseLoadRequestHandler(getActivity(), this);
		controller.requestListData(controller.getDao());
		addDiscussView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The reply editor receives the question id, the discussion id, and the author's
				// id and name as the reply target. It is started with REQUESTION_CODE through the
				// activity.
				Intent intent = new Intent(activity, QReplayDiscussActivity.class);
				intent.putExtra("questionId", QDiscussDetailActivity.detailBean.getQuestion_id());
				intent.putExtra("discussId", QDiscussDetailActivity.detailBean.getMy_id());
				intent.putExtra("toUserId", QDiscussDetailActivity.detailBean.getCreate_id());
				intent.putExtra("replayName", QDiscussDetailActivity.detailBean.getCreate_name());
				ActivityUtils.startActivityForResult(activity, intent, QReplayDiscussActivity.REQUESTION_CODE);
			}
		});
		TextView addReplyTxt = (TextView) baseView.findViewById(R.id.addReplyTxt);
		addReplyTxt.setText(preStr(R.string.question_detail_discuss_reply_txt));

		// The pull-to-refresh view lives in the activity's layout, not the fragment's, so the
		// fragment looks it up there to attach the controller's refresh listener.
		PullToRefreshScrollView scrollView = (PullToRefreshScrollView) activity.findViewById(R.id.pullRefreshScrollView);
		scrollView.setOnRefreshListener(getOnRefreshListener2());
		// Keeps the list from taking focus inside the scroll view.
		mListView.setFocusable(false);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}
	

	/**初始化下拉回调*/
	@Override
	public PullToRefreshBase.OnRefreshListener2 getOnRefreshListener2() {
		// Returns null when the controller is not built yet or when any exception occurs while
		// fetching the listener; the exception is swallowed.
		PullToRefreshBase.OnRefreshListener2 listener2 = null;
		try {
			if (controller != null)
				listener2 = controller.getDisListView().getRefreshListener2();
		} catch (Exception e) {
		}
		return listener2;
	}

	
	/**
	 * No request in this fragment uses requestHandle's callback, so this does nothing.
	 */
	@Override
	public void onSuccess(Map<String, Object> res, String result) {

	}
}
