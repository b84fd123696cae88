/*
 * Shows a pull-to-refresh list of topics; tapping a row fetches that topic's detail and opens a
 * detail screen. initEvent sets up the back button and title, and fills a count label from the
 * "check_topic_admin" intent extra. It then gives one shared list and adapter to a
 * QMoreDetailController and asks it to load the list data. A tap sends the row's id through a
 * BaseLoadRequestHandler whose callback is this activity, so the reply comes back in onSuccess.
 * onSuccess parses the reply and hands the bean to QTopicDetailActivity through a static field
 * before starting it.
 */
package com.pelvolix.mlds.business.question.view.more;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvolix.mlds.business.question.adapter.topic.QTopicAdminAdapter;
import com.pelvolix.mlds.business.question.bean.QTopicBean;
import com.pelvolix.mlds.business.question.bean.QTopicDetaiBean;
import com.pelvolix.mlds.business.question.controller.more.QMoreDetailController;
import com.pelvolix.mlds.business.question.view.topic.QTopicDetailActivity;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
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
 * 专题列表
 */
public class QMoreTopicActivity extends SimpleActivity implements AdapterView.OnItemClickListener, LoadRequesHandlerCallBack {

	private PullToRefreshListView rListView;
	private ListView mListView;
	private TextView adminTopicTxt;
	private String check_topic_admin;
	/**
	 * Shared backing list: the controller fills it, the adapter renders it, and onItemClick reads
	 * rows from it by position.
	 */
	private List<Object> list;
	private QTopicAdminAdapter adapter;

	private QMoreDetailController controller;
	private BaseLoadRequestHandler requestHandle;

	@Override
	protected void initView() {
		rListView = (PullToRefreshListView) baseView
				.findViewById(R.id.pull_refresh_list);
		// The inner ListView sits below the library's pull-to-refresh header row, so item
		// positions here start one past the list index.
		mListView = rListView.getRefreshableView();
		adminTopicTxt = (TextView) baseView.findViewById(R.id.adminTopicTxt);
	}

	@Override
	protected void initEvent() {

		// The extra must be present, because the replace call below throws NullPointerException
		// when given a null replacement.
		check_topic_admin = getIntent().getStringExtra("check_topic_admin");
		baseView.findViewById(R.id.common_activity_backImage)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ActivityUtils.finishActivity(mContext);
					}
				});

		((TextView) baseView.findViewById(R.id.common_activity_title_textview))
				.setText(R.string.question_activity_more_topic_title);

		// The "%s" placeholder is replaced literally rather than through String.format; for
		// example, "… %s" with extra "3" becomes "… 3".
		adminTopicTxt.setText(preStr(R.string.question_tab_more_admin_topic_number).replace("%s", check_topic_admin));

		list = new ArrayList<Object>();
		adapter = new QTopicAdminAdapter(this, list);

		controller = new QMoreDetailController(this, preStr(R.string.question_tab_more_admin_topic_tag));
		// Passes the list, adapter and root view to the controller so it can fill and redraw the
		// list itself.
		controller.setUIDao(list, adapter, baseView);

		mListView.setOnItemClickListener(this);

		// Results of detail requests made with this handler come back to onSuccess on this
		// activity.
		requestHandle = new BaseLoadRequestHandler(this, this);

		controller.requestListData(controller.getDao(), null);

	}

	@Override
	public int getLayout() {
		return R.layout.question_activity_more_topic;
	}

	@Override
	public SimpleControllerImpl getController() {
		// No controller is supplied to the base class; this screen issues its requests through the
		// controller field instead.
		return null;
	}

	@Override
	public void onSuccess(Map<String, Object> res, String result) {

		// A null bean means the reply could not be used, and no screen is opened.
		QTopicDetaiBean detailBean = controller.parseTopicDetail(result);

		if (detailBean != null) {
			// The detail is handed over through a static field, which has to be assigned before
			// the activity starts.
			QTopicDetailActivity.detailBean = detailBean;
			ActivityUtils.startActivity(this, QTopicDetailActivity.class);
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Without a network, only a toast is shown and no request is sent.
		if (!PhoneUtils.isNetworkOk(this)) {
			ToastUtils.show(this, ResourceUtils.getString(R.string.common_network_wrong));
		} else {
			// Subtracts one for the header row: tapping the first topic gives position 1, which
			// reads list index 0.
			controller.requestTopicDetail(requestHandle, ((QTopicBean) list
					.get(position - 1)).getMy_id());
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		inTimeRefresh();
	}

	/**
	 * 时效更新
	 */
	public void inTimeRefresh() {
		if (PhoneUtils.isNetworkOk(mContext)) {
			try {
				if (rListView != null) {
					// Sets the mode to pull-from-start before setRefreshing, and passes false so
					// the list refreshes without scrolling to show the header; any exception is
					// printed so a resume never crashes here.
					rListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					rListView.setRefreshing(false);

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
