/*
 * Shows topics in two swipeable tabs, newest first and hottest second, under a title bar. onCreate
 * inflates the layout and builds the tab titles and adapter in initView. It then allocates the
 * two-slot fragments array and hands the activity to BaseTabsPager, which gets the adapter back
 * through setAdapter. The adapter creates each tab fragment on first request and records it in
 * that shared array, which CarchPagerListener reads on page changes.
 */
package com.pelvolix.mlds.business.topic.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.topic.base.BaseTopicFragment;
import com.pelvolix.mlds.common.base.activity.BaseActivity;
import com.pelvolix.mlds.common.base.adapter.BaseFragmentPagerAdapter;
import com.pelvolix.mlds.common.base.fragment.RefreshCarchFragment;
import com.pelvolix.mlds.common.base.view.pager.BaseTabsPager;
import com.pelvolix.mlds.common.base.view.pager.CarchPagerListener;
import com.pelvolix.mlds.common.base.view.pager.TabsPagerCallBack;
import com.pelvolix.mlds.common.myview.layout.TitleView;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;

/**
 * 专辑
 */
public class TopicActivity extends BaseActivity implements TabsPagerCallBack{

	private View baseView;
	
	private TopicHotPagerFragment topicHotAnswerPagerFragment;

	private TopicNewPagerFragment topicNewAnswerPagerFragment;

	private String[] tabTitles;
	
	private TabsFragmentAdapter adapter;
	
	/**
	 * Filled lazily by getItem: slot 0 holds the newest-list fragment and slot 1 the hottest one.
	 * A slot stays null until its tab is first requested.
	 */
	private RefreshCarchFragment[] fragments;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseView = InflaterUtils.inflater(this, R.layout.topic_activity_main);
		setContentView(baseView);
		
		initView();
		// Allocated before BaseTabsPager is built, because getItem writes into this array whenever
		// the pager asks for a page.
		fragments = new RefreshCarchFragment[2];
		new BaseTabsPager(baseView, this).setOnPageChangeListener(new CarchPagerListener(fragments));
	}

	
	/**
	 * Sets the title bar to the inherited titleShowName when it is not empty, and otherwise to the
	 * topic menu string.
	 */
	private void initView(){
		tabTitles = ResourceUtils.getStringArray(R.array.topic_all_pager_tabs);// 添加标题
		//添加数据到TabsFragmentAdapter中
		adapter = new TabsFragmentAdapter(getSupportFragmentManager(),tabTitles);
		// 专题指定按钮显示文字
		if( !StringUtils.isEmpty(titleShowName)) {
		((TitleView)findViewById(R.id.title_bar_layout)).setTitleAndBackEvent(titleShowName);
		}else{
			((TitleView)findViewById(R.id.title_bar_layout)).setTitleAndBackEvent(ResourceUtils.getString(R.string.main_menu_topic));
		}
		
	}
	
	/**
	 * Fragment专辑适配器
	 */
	public class TabsFragmentAdapter extends BaseFragmentPagerAdapter {

		public TabsFragmentAdapter(FragmentManager fm, String[] titles) {
			super(fm, titles);
		}

		@Override
		public Fragment getItem(int index) {
			BaseTopicFragment fragment = null;
			switch (index) {

			case 0:
				// Each fragment is built once and reused, so later calls for the same index return
				// the same instance. Indexes other than 0 and 1 return null.
				if (topicNewAnswerPagerFragment == null) {
					topicNewAnswerPagerFragment = new TopicNewPagerFragment();
					fragments[0] = topicNewAnswerPagerFragment;
				}
				fragment = topicNewAnswerPagerFragment;
				break;
			case 1:
				if (topicHotAnswerPagerFragment == null) {
					topicHotAnswerPagerFragment = new TopicHotPagerFragment();
					fragments[1] = topicHotAnswerPagerFragment;
				}
				fragment = topicHotAnswerPagerFragment;
				break;
			default:
				break;
			}

			return fragment;
		}
	}

	@Override
	public BaseFragmentPagerAdapter setAdapter() {
		return adapter;
	}

	
}
