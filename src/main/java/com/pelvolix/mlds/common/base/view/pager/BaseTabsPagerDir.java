package com.pelvolix.mlds.common.base.view.pager;

import android.annotation.SuppressLint;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.myview.viewpager.PagerSlidingTabStripDir;

public class BaseTabsPagerDir {
	
	private View                       baseView;
	private ViewPager                  pager;
	private PagerSlidingTabStripDir    tabStrip;
	private TabsPagerCallBack          callBack;
	
	public BaseTabsPagerDir(View view,TabsPagerCallBack callBack){
		baseView=view;
		this.callBack=callBack;
		initView();
	}
	
    public void initView(){
    	
    	pager        = (ViewPager)baseView.findViewById(R.id.pager);
	    tabStrip     = (PagerSlidingTabStripDir)baseView.findViewById(R.id.tabs);

	    pager.setOffscreenPageLimit(4);
	    pager.setAdapter(callBack.setAdapter());
	    tabStrip.setViewPager(pager);
	    
	    pager.setOnTouchListener(new View.OnTouchListener() {
			
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
    }

 	public PagerSlidingTabStripDir getTabStrip() {
 		return tabStrip;
 	}
 	
    public void setCurrentItem(int page){
    	try{
    		pager.setCurrentItem(page);
    	}catch(Exception e){
    		pager.setCurrentItem(0);
    	}
    }
    
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChange){
    	 tabStrip.setOnPageChangeListener(onPageChange);
    }
  
    public void setLastTabStyples(){
    	tabStrip.setTabPositon(getLastPositon());
    	tabStrip.notifyDataSetChanged();
    }
    
    public int getLastPositon(){
    	return tabStrip.getLastPosition();
    }
	
}
