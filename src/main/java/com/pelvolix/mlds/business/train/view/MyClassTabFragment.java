/*
 * Hosts three tabs of the user's own classes (sign-up, started and ended pages) in a
 * BaseTabsPager, which obtains its adapter through setAdapter. The adapter creates each child
 * fragment lazily and records it in the shared fragments array that CarchPagerListener receives,
 * so slots stay null until that page is built. The pager opens on the middle tab.
 */
package com.pelvolix.mlds.business.train.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.base.activity.BaseFragment;
import com.pelvolix.mlds.common.base.adapter.BaseFragmentPagerAdapter;
import com.pelvolix.mlds.common.base.fragment.RefreshCarchFragment;
import com.pelvolix.mlds.common.base.view.pager.BaseTabsPager;
import com.pelvolix.mlds.common.base.view.pager.CarchPagerListener;
import com.pelvolix.mlds.common.base.view.pager.TabsPagerCallBack;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;

/**
 * 我的班级
 */
public class MyClassTabFragment extends BaseFragment implements TabsPagerCallBack {

	private View baseView;
	private TabsFragmentAdapter adapter;
	private RefreshCarchFragment[] fragments;
	private SignUpPagerFragment signUpPagerFragment;
	private StartPagerFragment startPagerFragment;
	private EndPagerFragment endPagerFragment;

	private String[] tabTitles;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		baseView = InflaterUtils.inflater(inflater,R.layout.common_pager_sliding_tab_trisp);
		
		initView();
		
		// The array must exist before the pager asks the adapter for pages, because getItem writes
		// into it. initView runs earlier so setAdapter has an adapter to return.
		fragments = new RefreshCarchFragment[3];
		//TAB页
        BaseTabsPager tabsPager = new BaseTabsPager(baseView, this);
        tabsPager.setOnPageChangeListener(new CarchPagerListener(fragments));
        // Index 1 maps to StartPagerFragment in getItem.
        tabsPager.setCurrentItem(1);
		return baseView;
	}
    /**
     * 界面数据初始化
     */
	private void initView(){
		tabTitles = ResourceUtils.getStringArray(R.array.train_my_class_pager_tabs);
		adapter = new TabsFragmentAdapter(getChildFragmentManager(),tabTitles);
	}
	  
	@Override
	public String setMobclickAgentName() {
		return "MainScreen";
	}
	/**
	 * 设置Adapter
	 */
	@Override
	public BaseFragmentPagerAdapter setAdapter() {
		return adapter;
	}
	
	public class TabsFragmentAdapter extends BaseFragmentPagerAdapter{

		public TabsFragmentAdapter(FragmentManager fm, String[] titles) {
			super(fm, titles);
		}

		/**
		 * Each fragment is cached in a field, so repeated calls for a position return the same
		 * instance and fill its array slot only once. Positions outside 0–2 return null.
		 */
		@Override
		public Fragment getItem(int position) {
			Fragment fragment = null;
			switch (position) {
				case 0:
					if(signUpPagerFragment == null){
						signUpPagerFragment = new SignUpPagerFragment();
						fragments[position] = signUpPagerFragment;
					}
					fragment = signUpPagerFragment;
					break;
				case 1:
					if(startPagerFragment == null){
						startPagerFragment = new StartPagerFragment();
						fragments[position] = startPagerFragment;
					}
					fragment  = startPagerFragment;
					break;
				case 2:
					if(endPagerFragment == null){
						endPagerFragment = new EndPagerFragment();
						fragments[position] = endPagerFragment;
					}
					fragment  = endPagerFragment;
					break;
			}
			return fragment;
		}
	}
}
