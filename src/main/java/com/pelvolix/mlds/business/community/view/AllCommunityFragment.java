/*
 * Hosts a two-tab pager of community lists inside a sliding-tab layout. onCreateView inflates the
 * layout and builds the adapter with its tab titles. It then passes itself to BaseTabsPager, which
 * gets that adapter through setAdapter. The adapter creates each page fragment only when first
 * asked for it and stores it in the fragments array, which is the same array given to
 * CarchPagerListener. initView must run before BaseTabsPager is built, or setAdapter would return
 * null.
 */
package com.pelvolix.mlds.business.community.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.community.base.BaseAllCommunityFragment;
import com.pelvolix.mlds.common.base.activity.BaseFragment;
import com.pelvolix.mlds.common.base.adapter.BaseFragmentPagerAdapter;
import com.pelvolix.mlds.common.base.fragment.RefreshCarchFragment;
import com.pelvolix.mlds.common.base.view.pager.BaseTabsPager;
import com.pelvolix.mlds.common.base.view.pager.CarchPagerListener;
import com.pelvolix.mlds.common.base.view.pager.TabsPagerCallBack;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;

public class AllCommunityFragment extends BaseFragment implements TabsPagerCallBack{

	private String[] tabTitles;
	private NewPagerFragment newPagerFragment;
	private HotPagerFragment hotPagerFragment;
	private RefreshCarchFragment fragments[];
	private View baseView;
	private TabsFragmentAdapter adapter;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		baseView=InflaterUtils.inflater(inflater, R.layout.common_pager_sliding_tab_trisp);
		initView();
		// Two slots match the two positions getItem handles. The array is created before
		// CarchPagerListener receives it, so the slots getItem fills later are visible to the
		// listener through the shared reference.
		fragments=new RefreshCarchFragment[2];
		new BaseTabsPager(baseView, this)
		.setOnPageChangeListener(new CarchPagerListener(fragments));
		return baseView;
	}
	
	private void initView() {
		tabTitles=ResourceUtils.getStringArray(R.array.community_all_pager_tabs);
		
		// getChildFragmentManager is used because the tab pages are nested inside this fragment.
		adapter=new TabsFragmentAdapter(this.getChildFragmentManager(), tabTitles);
	}


	@Override
	public String setMobclickAgentName() {
		return "MainScreen";
	}
	@Override
	public BaseFragmentPagerAdapter setAdapter() {
		return adapter;
	}

	public class TabsFragmentAdapter extends BaseFragmentPagerAdapter{

		public TabsFragmentAdapter(FragmentManager fm, String[] titles) {
			super(fm, titles);
		}

		/**
		 * Maps position 0 to NewPagerFragment and 1 to HotPagerFragment, creating each once and
		 * then returning the cached instance, so its fragments slot is written only on first
		 * creation. Any other position returns null.
		 */
		@Override
		public Fragment getItem(int position) {
			BaseAllCommunityFragment f=null;
			switch (position) {
			case 0:
				if (newPagerFragment == null) {
					newPagerFragment = new NewPagerFragment();
					fragments[position]=newPagerFragment;
				}
				f=newPagerFragment;
				break;
			case 1:
				if(hotPagerFragment==null){
					hotPagerFragment=new HotPagerFragment();
					fragments[position]=hotPagerFragment;
				}
				f=hotPagerFragment;
				break;
			default:
				f=null;
				break;
			}
			return f;
		}
		
	}


}
