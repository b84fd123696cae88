/*
 * Shows the user's orders as four tabbed pages, each a MyOrderPagerFragment asking for one order
 * state. initTablayout wires title strings, the adapter and the tab pager, and the pager gets the
 * adapter back through setAdapter. Pages are built lazily in getItem and stored in the shared
 * fragments array that CarchPagerListener also holds.
 */
package com.pelvolix.mlds.business.maket.view.myorder;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.maket.base.MaketBaseActivity;
import com.pelvolix.mlds.common.base.adapter.BaseFragmentPagerAdapter;
import com.pelvolix.mlds.common.base.fragment.RefreshCarchFragment;
import com.pelvolix.mlds.common.base.view.pager.BaseTabsPager;
import com.pelvolix.mlds.common.base.view.pager.CarchPagerListener;
import com.pelvolix.mlds.common.base.view.pager.TabsPagerCallBack;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;

/**
 * 我的订单
 */
public class MyOrderActivity extends MaketBaseActivity implements TabsPagerCallBack {
	private BaseTabsPager baseTabsPager;
	
	private View baseView;
	
	private String[] tabTitles;

	private RefreshCarchFragment[] fragments;
	
	private MyOrderPagerFragment allOrderFragment , toSendFragment , toGetFragment , finishOrderFragment;
	
	private MyOrderFragmentAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Relies on getLayout having run already, since that is where baseView is assigned;
		// otherwise a null view would be passed.
		setContentView(baseView);
		init();
	}

	@Override
	public View getLayout() {
		baseView = InflaterUtils.inflater(this , R.layout.myorder_layout);
		return baseView;
	}
	
	private void init(){
		initTitle();
		initTablayout();
	}
	
	private void initTitle(){
		maketTitleNameTv.setText(ResourceUtils.getString(R.string.my_order_title));
	}
	
	private void initTablayout(){
		// Sized for the four positions getItem handles; slots stay null until that page is first
		// requested.
		fragments = new RefreshCarchFragment[4];
		tabTitles = ResourceUtils.getStringArray(R.array.my_order_pager_tabs);
		// Assigned before BaseTabsPager is constructed with this activity as its callback, so
		// setAdapter already has a value to return.
		adapter = new MyOrderFragmentAdapter(getSupportFragmentManager() , tabTitles);
		baseTabsPager = new BaseTabsPager(baseView, MyOrderActivity.this);
		// The listener receives the array itself, so it sees fragments that getItem fills in
		// later.
		baseTabsPager.setOnPageChangeListener(new CarchPagerListener(fragments));
		float dimens = ResourceUtils.getDimens(R.dimen.txt_size_14);
		baseTabsPager.getTabStrip().setTextSize((int)dimens);
	}

	@Override
	public BaseFragmentPagerAdapter setAdapter() {
		return adapter;
	}
	
	public class MyOrderFragmentAdapter extends BaseFragmentPagerAdapter{
		
		public MyOrderFragmentAdapter(FragmentManager fm, String[] titles) {
			super(fm, titles);
		}

		@Override
		public Fragment getItem(int position) {
			// Any position other than 0 to 3 leaves this null and returns it.
			RefreshCarchFragment myOderPagerFragment = null;
			switch (position) {
			// Each case creates its page once and caches it in both a field and the array, so
			// repeat calls return the same instance; for example position 2 builds a fragment with
			// state "2" stored in fragments[2].
			case 0:
				if(allOrderFragment == null){
					allOrderFragment = MyOrderPagerFragment.newInstance("0");
					fragments[0] = allOrderFragment;
				}
				myOderPagerFragment = fragments[0];
				break;
				
			case 1:
				if(toSendFragment == null){
					toSendFragment = MyOrderPagerFragment.newInstance("1");
					fragments[1] = toSendFragment;
				}
				myOderPagerFragment = fragments[1];
				break;
				
			case 2:
				if(toGetFragment == null){
					toGetFragment = MyOrderPagerFragment.newInstance("2");
					fragments[2] = toGetFragment;
				}
				myOderPagerFragment = fragments[2];
				break;
				
			case 3:
				if(finishOrderFragment == null){
					finishOrderFragment = MyOrderPagerFragment.newInstance("3");
					fragments[3] = finishOrderFragment;
				}
				myOderPagerFragment = fragments[3];
				break;
			}
			
			return myOderPagerFragment;
		}
	}
}
