/*
 * Base for a fragment whose tabbed pager hosts cached child fragments and whose first tab is tied
 * to a tag panel. onCreateView wires a tag controller and the tab pager onto the subclass's base
 * view and adds a page listener. Tag clicks come back through onClick and go to reLoad, and a
 * click on the parent tab restores the last tab.
 */
package com.pelvolix.mlds.common.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvolix.mlds.business.community.bean.CommunityTagBean;
import com.pelvolix.mlds.business.community.controller.TagController;
import com.pelvolix.mlds.business.community.controller.TagOnClickListener;
import com.pelvolix.mlds.common.base.activity.BaseFragment;
import com.pelvolix.mlds.common.base.view.pager.BaseTabsPagerDir;
import com.pelvolix.mlds.common.base.view.pager.CarchPagerListener;
import com.pelvolix.mlds.common.base.view.pager.TabsPagerCallBack;

public abstract class RefreshPagerFragment extends BaseFragment implements TabsPagerCallBack,TagOnClickListener{

	/**滑动子碎片容器*/
	protected RefreshCarchFragment[] fragments;
	/**滑动控制栏*/
	private BaseTabsPagerDir tabPager;
	private TagController tagController;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// getBaseView is called before super.onCreateView, so subclasses must have their view
		// built by then; fragments is read a few lines below and must already be filled as well.
		tagController = new TagController(getActivity(),getBaseView(),this);//这里使用getActivity，当前是碎片嵌套了碎片 fragment getActivity()将返回主activity
		tabPager = new BaseTabsPagerDir(getBaseView(), this);
		// Starts on tab 1, not on the tag tab at position 0.
		tabPager.setCurrentItem(1);
		tabPager.setOnPageChangeListener(new CarchPagerListener(fragments){
				@Override
				public void onPageSelected(int position) {
					//如果是我关注内容，选择tv就显示出来
					if(position==0){
						tagController.tabPageOnclick();
					}else{
						// Any other tab hides a visible tag grid with animation, and only after
						// this does the base listener handle the page change.
						if(tagController.getGv().getVisibility()==View.VISIBLE){
							tagController.dissDir(true); 
						}
					}
					super.onPageSelected(position);
				}
			});
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	public abstract View getBaseView();
	
	public abstract void reLoad(CommunityTagBean bean);
	
    public void reshListView(PullToRefreshListView rListView){
    	rListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    	// Puts the list into the refreshing state without scrolling to the header, then moves it
    	// back to the first row.
    	rListView.setRefreshing(false);
    	rListView.getRefreshableView().setSelection(0);
    	
    }
    
    /**返回最后栏目位置*/
    public void reBackLastPosition(){
    	tabPager.setLastTabStyples();
    	tabPager.setCurrentItem(tabPager.getLastPositon());
    }


    // 点击标签时按该标签重新加载数据
	@Override
	public void onClick(View v, Object obj) {
		CommunityTagBean bean = (CommunityTagBean)obj;
		reLoad(bean);
	}
	
	 /**点击父栏目时返回最后栏目位置*/
	@Override
	public void onParentClick(View v) {
		reBackLastPosition();
	}
	
	
}
