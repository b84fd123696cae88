/*
 * Shows the full result list for one search category, opened by the "more" link of a result block.
 * initView finds the pull-to-refresh list and then calls initData. initData reads the type, title
 * and search text from the intent extras and creates all four adapters over one shared list. It
 * then gives that list, the search text and the root view to a NewSearchController and starts the
 * request. initEvent sends item taps to the same controller. The getters return the adapters built
 * in initData.
 */
package com.pelvolix.mlds.business.search.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.gjdt.mlds.business.main.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvolix.mlds.business.search.adapter.NewSearchAdapter;
import com.pelvolix.mlds.business.search.adapter.NewSearchExpertAdapter;
import com.pelvolix.mlds.business.search.adapter.NewSearchQuestionAdapter;
import com.pelvolix.mlds.business.search.adapter.NewSearchTopicAdapter;
import com.pelvolix.mlds.business.search.controller.NewSearchController;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.myview.layout.TitleView;

import java.util.ArrayList;
import java.util.List;

public class NewSearchContentActivity extends SimpleActivity {
	private PullToRefreshListView rListView;
	private NewSearchExpertAdapter newSearchExpertAdapter;
	private NewSearchQuestionAdapter newSearchQuestionAdapter;
	private NewSearchTopicAdapter newSearchTopicAdapter;
	private NewSearchAdapter newSearchAdapter;
	private String type;
	private ListView mListView;
	private NewSearchController newSearchController;
	/**
	 * Passed to NewSearchQuestionAdapter, as in NSearchContentLayout.
	 */
	public static final int HOME_TAG = 1;
	/**
	 * One instance is shared by all four adapters and the controller, so the items the controller
	 * puts in it are what the adapters show and what item taps read.
	 */
	private List<Object> list;
	private String title,content;

	@Override
	protected void initView() {
		super.initView();
		rListView = (PullToRefreshListView) baseView.findViewById(R.id.pull_refresh_list);
		// The inner ListView counts the pull-to-refresh header as position 0, which is why item
		// clicks subtract one.
		mListView = rListView.getRefreshableView();
		initData();
	}

	@Override
	protected void initEvent() {
		// Depends on initView having run first, so that mListView, list and newSearchController
		// are set. For example, tapping the first result gives position 1, which reads
		// list.get(0).
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// positions include the pull-to-refresh header row
				newSearchController.onItemClick(list.get(position - 1), type);
			}
		});
	}

	private void initData() {

		// Without extras, type, title and content stay null and the title bar is not set, but the
		// adapters and the controller are still built with a null type.
		if(getIntent().getExtras() != null) {
			type = getIntent().getExtras().getString("type");
			title = getIntent().getExtras().getString("title");
			content = getIntent().getExtras().getString("content");
			TitleView titleView = (TitleView) findViewById(R.id.title_bar_layout);
			titleView.setTitleAndBackEvent(title);

		}
		// A new empty list is made on each call, so the adapters and the controller always share
		// the current instance.
		list = new ArrayList<>();
		newSearchAdapter = new NewSearchAdapter(this, list, type);
		newSearchExpertAdapter = new NewSearchExpertAdapter(this, list,type);
		newSearchQuestionAdapter = new NewSearchQuestionAdapter(this, list,HOME_TAG);
		newSearchTopicAdapter = new NewSearchTopicAdapter(this, list,type);
		newSearchController = new NewSearchController(this, type);
		// setUIDao must come before requestList, because the request uses the DAO that getDao
		// returns from the controller.
		newSearchController.setUIDao(list,content,baseView);
		newSearchController.requestList(newSearchController.getDao());
	}

	/**
	 * These return null until initData has run.
	 */
	public NewSearchExpertAdapter getNewSearchExpertAdapter() {
		return newSearchExpertAdapter;
	}

	public NewSearchQuestionAdapter getNewSearchQuestionAdapter() {
		return newSearchQuestionAdapter;
	}

	public NewSearchTopicAdapter getNewSearchTopicAdapter() {
		return newSearchTopicAdapter;
	}

	public NewSearchAdapter getNewSearchAdapter() {
		return newSearchAdapter;
	}

	@Override
	public int getLayout() {
		return R.layout.new_search_category_activity;
	}

	@Override
	public SimpleControllerImpl getController() {
		return null;
	}

}
