package com.pelvolix.mlds.common.base.view.pager;

import com.pelvolix.mlds.common.base.fragment.RefreshCarchFragment;

/**
 * 切换Pager刷新数据
 * 
 */
public class CarchPagerListener extends SimplePagerChangelListener{

	RefreshCarchFragment [] fragments;
	
	public CarchPagerListener(RefreshCarchFragment ...fragments){
		this.fragments = fragments;
	}
	
	@Override
	public void onPageSelected(int position) {
		try{
	    	if(fragments[position] != null){
	    		fragments[position].refreshCarchData();
	    	}
		}catch (Exception e) {
			e.printStackTrace();
		}
    }
}
