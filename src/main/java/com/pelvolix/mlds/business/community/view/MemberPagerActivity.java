/*
 * Shows community members in two pager tabs, all members and pending review, with a title-bar
 * button whose visibility follows the selected tab. onCreate inflates the layout and builds the
 * tab adapter in initView. It then creates the BaseTabsPager with this activity as callback, and
 * the pager gets its adapter through setAdapter. The page listener shows the menu button only on a
 * tab other than the first, when the review fragment exists and its list is not empty.
 */
package com.pelvolix.mlds.business.community.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.base.activity.BaseActionbarActivity;
import com.pelvolix.mlds.common.base.activity.BaseFragment;
import com.pelvolix.mlds.common.base.adapter.BaseFragmentPagerAdapter;
import com.pelvolix.mlds.common.base.view.pager.BaseTabsPager;
import com.pelvolix.mlds.common.base.view.pager.TabsPagerCallBack;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;

/**
 * 圈子成员（全部 / 审核）
 * 
 *
 */
public class MemberPagerActivity extends BaseActionbarActivity implements
		TabsPagerCallBack {

	//填充项
	private View baseView;

	//tab adapter
	private TabsFragmentAdapter adapter;

	//菜单
	private Button menuOpt;

	//tab方法接口
	static BaseTabsPager pager;

	//tab标题数据
	private String[] tabTitles;

	//全部节点
	private AllMemberPagerFragment allMemberPagerFragment;

	//审核节点
	private CheckMemberPagerFragment checkMemberPagerFragment;

	/**
	 * 标题栏菜单按钮
	 */
	public Button getMenuOpt() {
		return menuOpt;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		baseView = InflaterUtils.inflater(this,
				R.layout.community_activity_member);
		super.onCreate(savedInstanceState);
		setContentView(baseView);
		// initView runs first so the adapter is already built when the pager is created and asks
		// for it through setAdapter.
		initView();
		pager = new BaseTabsPager(baseView, this);
		// has_new_members true opens the review tab at index 1; a missing or false extra opens the
		// all-members tab at 0.
		pager.setCurrentItem(getIntent().getBooleanExtra("has_new_members", false) ? 1 : 0);
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				if(position == 0) {
					getMenuOpt().setVisibility(View.INVISIBLE);
				} else if(checkMemberPagerFragment == null || ListUtils.isEmpty(checkMemberPagerFragment.getList())) {
					getMenuOpt().setVisibility(View.INVISIBLE);
				} else {
					getMenuOpt().setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	private void initView() {
		// The menu button reuses the shared send_btn view of the title bar.
		menuOpt = (Button) findViewById(R.id.send_btn);
		tabTitles = ResourceUtils.getStringArray(R.array.community_member_pager_tabs);
		adapter = new TabsFragmentAdapter(getSupportFragmentManager(), tabTitles);
	}

	public String setMobclickAgentName() {
		return "MainScreen";
	}

	/**
	 * tabs 实现类
	 *
	 */
	public class TabsFragmentAdapter extends BaseFragmentPagerAdapter{
		public TabsFragmentAdapter(FragmentManager fm, String[] tabTitle) {
			super(fm, tabTitle);
		}
		@Override
		public Fragment getItem(int position) {
			// Fragments are created on first request and cached in the activity fields, so the
			// page listener can read checkMemberPagerFragment. Any position other than 0 or 1
			// returns null.
			BaseFragment fragment = null;
			switch (position) {
			case 0:
				if (allMemberPagerFragment == null) {
					allMemberPagerFragment = new AllMemberPagerFragment();
				}
				fragment =  allMemberPagerFragment;
				break;
			case 1:
				if (checkMemberPagerFragment == null) {
					checkMemberPagerFragment = new CheckMemberPagerFragment();
				}
				fragment = checkMemberPagerFragment;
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

	@Override
	public View getBaseView() {
		return baseView;
	}

	@Override
	public String actionBarTitle() {
		return ResourceUtils.getString(R.string.xyq_classmete_list_title);
	}

}
