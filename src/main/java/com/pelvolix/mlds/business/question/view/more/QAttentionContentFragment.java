/*
 * Shows a pull-to-refresh list of question items and opens a question's detail screen when a row
 * is tapped. initEvent creates one list and hands that same instance to both the adapter and
 * QMoreDetailController. Whatever the controller puts in it is what onItemClick and refreshUI
 * read. A tap sends a detail request through a BaseLoadRequestHandler whose callback is this
 * fragment, and onSuccess parses the reply and starts the detail activity. initEvent relies on the
 * views found in initView, so they must run in that order.
 */
package com.pelvolix.mlds.business.question.view.more;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.gjdt.mlds.business.main.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvolix.mlds.business.question.adapter.question.QQuestionAdapter;
import com.pelvolix.mlds.business.question.bean.QQuestionBean;
import com.pelvolix.mlds.business.question.bean.QQuestionDetailBean;
import com.pelvolix.mlds.business.question.controller.more.QMoreDetailController;
import com.pelvolix.mlds.business.question.view.question.QQuestionDetailActivity;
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

public class QAttentionContentFragment extends SimpleFragment implements AdapterView.OnItemClickListener,
														  LoadRequesHandlerCallBack {
	private PullToRefreshListView rListView;
	private ListView mListView;
	private List<Object> list;
	private QQuestionAdapter adapter;
	private BaseLoadRequestHandler requestHandle;
	private QMoreDetailController controller;
	/**
	 * Placeholder view that refreshUI shows or hides according to whether the shared list is
	 * empty.
	 */
	private View questionEmptyView;//没有数据时显示的View
	private ImageView questionEmptyImage;

	@Override
	public int getLayout() {
		return R.layout.question_common_refresh_list;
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
		adapter = new QQuestionAdapter(getActivity(), list, QQuestionAdapter.MORE_ATTENTION, this);

		controller = new QMoreDetailController(this, getFragTag());
		// From here on, the controller, the adapter and this fragment all hold the same list
		// object.
		controller.setUIDao(list, adapter, baseView);
		mListView.setOnItemClickListener(this);
		requestHandle = new BaseLoadRequestHandler(getActivity(), this);
		questionEmptyImage.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.new_default_eighten));
		// The first load starts only after the list, adapter and controller are linked. The empty
		// view is passed along so the load has it.
		controller.requestListData(controller.getDao(), questionEmptyView);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Without a network, a tap only shows a toast and no request is sent.
		if(!PhoneUtils.isNetworkOk(getActivity())){
			ToastUtils.show(getActivity(), ResourceUtils.getString(R.string.common_network_wrong));
			return;
		}
		// The index is shifted by one because a header row comes before the data. Tapping position
		// 3 reads list index 2, while position 0 would ask for index -1 and throw. Every element
		// must be a QQuestionBean for the cast to hold.
		QQuestionBean bean = (QQuestionBean) list.get(position-1);
		controller.requestQuestionDetail(requestHandle, bean.getQuestion_id());
	}

	@Override
    public void onSuccess(Map<String, Object> object, String request) {
		// Runs when the detail request completes. The controller parses the string, and the result
		// reaches the detail screen through that activity's static field, which must be assigned
		// before the start call. A null result is stored as it is, and the activity is started
		// anyway.
		QQuestionDetailBean detailBean = controller.parseQuestionDetail(request);
		QQuestionDetailActivity.detailBean = detailBean;
		ActivityUtils.startActivity(getActivity(), QQuestionDetailActivity.class);
	}
	
	//刷新UI
	public void refreshUI() {
		// Shows the placeholder when ListUtils reports the shared list empty and hides it
		// otherwise. It does not notify the adapter.
		if(ListUtils.isEmpty(list)){
			questionEmptyView.setVisibility(View.VISIBLE);
		}else{
			questionEmptyView.setVisibility(View.GONE);
		}
	}
}
