/*
 * Hosts the live pages, ongoing and ended sessions, in a BaseTabsPager with its tab strip hidden.
 * initView reads the tab titles, builds the fragment adapter that setAdapter hands back, and sets
 * the title bar text. The adapter creates each page fragment lazily, caches it in a field and
 * records it in the fragments array, which the page-change listener holds to act on the page being
 * shown.
 */
package com.pelvolix.mlds.business.live.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.live.base.BaseLiveFragment;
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
 * 课程-我的直播
 * 
 */
public class LiveTabActivity extends BaseActivity implements TabsPagerCallBack {
	private String[] tabTitles;
	private TabsFragmentAdapter adapter;
	/**
	 * Two slots, index 0 ongoing and index 1 ended; filled by getItem, so each stays null until
	 * the pager asks for that page.
	 */
	private RefreshCarchFragment[] fragments;
	private LivePagerFragment livePagerFragment;
	private LiveHistoryPagerFragment historyPagerFragment;
	private View baseView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseView = InflaterUtils.inflater(this, R.layout.activity_live_main);
		setContentView(baseView);
		// Runs before the pager is built, because the pager receives this activity as its callback
		// and setAdapter returns the adapter created here.
		initView();
		// Allocated before the listener takes it, so the listener and getItem share one array.
		fragments = new RefreshCarchFragment[2];
		BaseTabsPager base = new BaseTabsPager(baseView, this);
		base.getTabStrip().setVisibility(View.GONE);
		base.setOnPageChangeListener(new CarchPagerListener(fragments));
	}

	private void initView() {
		tabTitles = ResourceUtils.getStringArray(R.array.my_live_pager_tabs);//直播Tab数组数据
		adapter = new TabsFragmentAdapter(getSupportFragmentManager(), tabTitles);//直播适配器
		// A title passed in through titleShowName wins; otherwise the general live menu label is
		// used.
		if(!StringUtils.isEmpty(titleShowName)){
			((TitleView) findViewById(R.id.title_bar_layout)).setTitleAndBackEvent(titleShowName);
		}else{
			((TitleView) findViewById(R.id.title_bar_layout)).setTitleAndBackEvent(
					ResourceUtils.getString(R.string.main_menu_live));
		}
	}

	@Override
	public BaseFragmentPagerAdapter setAdapter() {
		return adapter;
	}

	public class TabsFragmentAdapter extends BaseFragmentPagerAdapter {

		public TabsFragmentAdapter(FragmentManager fm, String[] titles) {
			super(fm, titles);
		}

		@Override
		public Fragment getItem(int position) {
			// Stays null for any position other than 0 or 1, and that null is what gets returned.
			BaseLiveFragment fragment = null;//基础碎片
			switch (position) {
				case 0://进行中
					// Reuses the fragment on later calls, so the field and the array slot always
					// hold the same instance.
					if (livePagerFragment == null) {
						livePagerFragment = new LivePagerFragment();
						fragments[position] = livePagerFragment;
					}
					fragment = livePagerFragment;
					break;
				case 1://已结束
					if (historyPagerFragment == null) {
						historyPagerFragment = new LiveHistoryPagerFragment();
						fragments[position] = historyPagerFragment;
					}
					fragment = historyPagerFragment;
					break;
				default:
					break;
			}
			return fragment;
		}
	}
}
