/*
 * Lists the user's own topics and opens a tapped one in TopicDetailsActivity. initView looks up
 * the title bar and the pull-to-refresh list. initEvent relies on those views: it puts a
 * TopicAdapter over the list and lets PersonController fill the list and start the request. The
 * controller also saves its cache when the activity is destroyed.
 */
package com.pelvolix.mlds.business.topic.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.gjdt.mlds.business.main.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvolix.mlds.business.person.controller.PersonController;
import com.pelvolix.mlds.business.topic.adapter.TopicAdapter;
import com.pelvolix.mlds.business.topic.bean.TopicBean;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.myview.layout.TitleView;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的专辑
 */
public class TopicMyActivity extends SimpleActivity implements AdapterView.OnItemClickListener,LoadRequesHandlerCallBack{

	private TitleView title;
	private ListView mListView;
	private TopicAdapter topicAdapter;
	private PullToRefreshListView rListView;
	private PersonController personController;
	/**
	 * Shared by the adapter and the controller; onItemClick casts its items to TopicBean.
	 */
	private List<Object> list;
	@Override
	protected void initEvent() {
		list = new ArrayList<Object>();
		topicAdapter = new TopicAdapter(mContext, list);
		personController = new PersonController(
				ResourceUtils.getString(R.string.new_my_info_my_topic), mContext);
		title.setTitleAndBackEvent(ResourceUtils
				.getString(R.string.new_my_topic_lab));
		// setUIDao comes before requestListData, so the request starts only after the controller
		// holds the list, adapter and root view.
		personController.setUIDao(list, topicAdapter, baseView);
		personController.requestListData(personController.getDao());
		mListView.setOnItemClickListener(this);
	}

	@Override
	protected void initView() {
		 title = (TitleView) findViewById(R.id.title_bar_layout);
		 rListView = (PullToRefreshListView) baseView.findViewById(R.id.pull_refresh_list);
		 mListView  = rListView.getRefreshableView();
	}

	@Override
	public int getLayout() {
		return R.layout.topic_activity_my;
	}

	@Override
	public SimpleActivity.SimpleControllerImpl getController() {
		return null;
	}
	@Override
	public void onSuccess(Map<String, Object> callbackParas, String response) {
		
	}
	public List<Object> getList() {
		return list;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Rows are offset by one: position 1 opens list.get(0).
		ActivityUtils.startActivity(mActivity,
				TopicDetailsActivity.class,
				(TopicBean) list.get(position-1));
	}
	

	@Override
	protected void onDestroy() {
		// Saves the controller's cached data before the base class tears the activity down.
		personController.saveCacheData();
		super.onDestroy();
	}
}
