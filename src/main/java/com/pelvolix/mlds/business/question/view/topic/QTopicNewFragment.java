/*
 * Lists a topic's latest entries inside QTopicDetailActivity, using the same layout and controller
 * wiring as QTopicHotFragment but with QHomeAllAdapter and no ordering parameters. Each row is a
 * QHomeAllBean whose trends_type picks which detail to fetch. Types "3", "6" and "9" request
 * discussion detail by discuss_id, and any other type requests question detail by question_id. The
 * tapped row is kept in allBean so that onSuccess, called back by the shared
 * BaseLoadRequestHandler, can repeat the same type check and parse the response as the matching
 * detail. The controller's refresh listener is attached to the activity's PullToRefreshScrollView.
 */
package com.pelvolix.mlds.business.question.view.topic;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.gjdt.mlds.business.main.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.pelvolix.mlds.business.question.adapter.home.QHomeAllAdapter;
import com.pelvolix.mlds.business.question.base.QDetailPullViewInteface;
import com.pelvolix.mlds.business.question.bean.QDiscussDetailBean;
import com.pelvolix.mlds.business.question.bean.QHomeAllBean;
import com.pelvolix.mlds.business.question.bean.QQuestionDetailBean;
import com.pelvolix.mlds.business.question.controller.topic.QTopicDetailController;
import com.pelvolix.mlds.business.question.view.discuss.QDiscussDetailActivity;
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

public class QTopicNewFragment extends SimpleFragment implements
		AdapterView.OnItemClickListener, LoadRequesHandlerCallBack, QDetailPullViewInteface {
	private ListView mListView;
	private QTopicDetailController controller;
	private List<Object> list;
	private QHomeAllAdapter adapter;
	private BaseLoadRequestHandler requestHandle;
	/**
	 * Set on each tap and read in onSuccess, which assumes it is still the row whose request just
	 * returned.
	 */
	private QHomeAllBean allBean;
	private View questionEmptyView;
	private ImageView questionEmptyImage;
	private QTopicDetailActivity activity;

	@Override
	protected void initView() {
		baseView.findViewById(R.id.addDiscussView).setVisibility(View.GONE);
		mListView = (ListView) baseView
				.findViewById(R.id.pullRefreshScrollListView);
		questionEmptyView = baseView.findViewById(R.id.questionEmptyView);
		questionEmptyImage = ((ImageView) baseView.findViewById(R.id.questionEmptyImage));

	}

	@Override
	public int getLayout() {
		return R.layout.question_detail_question_discuss_fragment;
	}

	@Override
	protected void initEvent() {
		activity = (QTopicDetailActivity) getActivity();
		list = new ArrayList<Object>();
		
		// check_myself must be non-null; "1" selects the admin adapter mode, any other value the
		// plain topic mode.
		if (QTopicDetailActivity.detailBean.getCheck_myself().equals("1")) {
			adapter = new QHomeAllAdapter(getActivity(), list,
					QHomeAllAdapter.TOPIC_ADMIN_TAG);
		} else {
			adapter = new QHomeAllAdapter(getActivity(), list,
					QHomeAllAdapter.TOPIC_TAG);
		}
		// setParamsDao is not called here, so the request uses whatever parameters the controller
		// holds after construction.
		controller = new QTopicDetailController(this, getFragTag());
		controller.setUIDao(list, adapter, baseView);
		mListView.setOnItemClickListener(this);
		requestHandle = new BaseLoadRequestHandler(getActivity(), this);
		questionEmptyImage.setBackgroundDrawable(ResourceUtils
				.getDrawable(R.drawable.new_default_nineten));
		controller.requestListData(controller.getDao(), questionEmptyView);
		PullToRefreshScrollView pullRefreshScrollView = (PullToRefreshScrollView) activity
				.findViewById(R.id.pullRefreshScrollView);
		pullRefreshScrollView
				.setOnRefreshListener(getOnRefreshListener2());
		mListView.setFocusable(false);
	}
	
	
	@Override
	public void onSuccess(Map<String, Object> res, String result) {
		// These three type codes must match the ones in onItemClick, or a response would be parsed
		// as the wrong kind of detail.
		if (allBean.getTrends_type().equals("3")
				|| allBean.getTrends_type().equals("6")
				|| allBean.getTrends_type().equals("9")) {
			QDiscussDetailBean detailBean = controller.parseDiscussDetail(result);
			QDiscussDetailActivity.detailBean = detailBean;
			// The static field is assigned before the null check, so a failed parse leaves null
			// there and no activity is started.
			if (detailBean == null) {
				return;
			}
			// The title comes from the tapped list row, and check_myself is set to "1" on the
			// detail before the discussion screen opens.
			detailBean.setTitle(allBean.getTitle());
			detailBean.setCheck_myself("1");
			ActivityUtils.startActivity(getActivity(),
					QDiscussDetailActivity.class);
		} else {
			QQuestionDetailBean detailBean = controller.parseQuestionDetail(result);
			QQuestionDetailActivity.detailBean = detailBean;
			ActivityUtils.startActivity(getActivity(),
					QQuestionDetailActivity.class);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (!PhoneUtils.isNetworkOk(getActivity())) {
			ToastUtils.show(getActivity(),
					ResourceUtils.getString(R.string.common_network_wrong));
		} else {
			// The position is used directly because this plain ListView adds no header row;
			// trends_type must be non-null for the checks below.
			allBean = (QHomeAllBean) list.get(position);
			if (allBean.getTrends_type().equals("3")
					|| allBean.getTrends_type().equals("6")
					|| allBean.getTrends_type().equals("9")) {
				controller.requestDiscussDetail(requestHandle, allBean.getDiscuss_id());
			} else {
				controller.requestQuestionDetail(requestHandle, allBean.getQuestion_id());
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.pelvolix.mlds.business.question.base.QDetailPullViewInteface#getOnRefreshListener2
	 * ()
	 */
	@Override
	public PullToRefreshBase.OnRefreshListener2 getOnRefreshListener2() {
		// Returns null if the controller has not been created yet or if fetching its listener
		// throws; the exception is dropped silently.
		PullToRefreshBase.OnRefreshListener2 onRefreshListener2 = null;
		try {
			if (null != controller) {
				onRefreshListener2 = controller.getDisListView()
						.getRefreshListener2();
			}
		} catch (Exception e) {
		}
		return onRefreshListener2;
	}

}
