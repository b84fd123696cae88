package com.pelvolix.mlds.common.base.view.pager;

import android.annotation.SuppressLint;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.myview.viewpager.PagerSlidingTabStrip;

@SuppressLint("ClickableViewAccessibility")
public class BaseTabsPager{
	
	private View                    baseView;
	private ViewPager               pager;
	private PagerSlidingTabStrip    tabStrip;
	private TabsPagerCallBack       callBack;
	
	public BaseTabsPager(View view,TabsPagerCallBack callBack){
		baseView=view;
		this.callBack=callBack;
	     	   initView();
	}
	
    public void initView(){
    	
    	pager        = (ViewPager)baseView.findViewById(R.id.pager);
	    tabStrip     = (PagerSlidingTabStrip)baseView.findViewById(R.id.tabs);

	    pager.setOffscreenPageLimit(4);
	    pager.setAdapter(callBack.setAdapter());
	    tabStrip.setViewPager(pager);
	    
	    pager.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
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

 	public ViewPager getPager() {
 		return pager;
 	}

 	public PagerSlidingTabStrip getTabStrip() {
 		return tabStrip;
 	}
	
}
