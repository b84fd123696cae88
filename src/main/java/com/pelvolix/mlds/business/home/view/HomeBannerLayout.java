/*
 * Wraps one BannerView sized by ViewAdapterConstant's banner width and height, and forwards each
 * banner list to it for caching and display.
 */
package com.pelvolix.mlds.business.home.view;

import android.content.Context;
import android.widget.RelativeLayout;

import com.pelvolix.mlds.business.home.base.ViewAdapterConstant;
import com.pelvolix.mlds.business.home.bean.BannerBean;
import com.pelvolix.mlds.business.home.controller.HomeCarchController;

import java.util.List;

public class HomeBannerLayout extends RelativeLayout{
	private Context mContext;
	private BannerView bannerView;
	private HomeCarchController carchController;
	
	public HomeBannerLayout(Context context,HomeCarchController carchController) {
		super(context);
		this.mContext=context;
		this.carchController=carchController;
		initView();
	}
	
	private void initView(){
		bannerView = new BannerView(mContext);
		bannerView.setLayoutParams(new LayoutParams(ViewAdapterConstant.getBannerWidth(mContext), ViewAdapterConstant.getBannerHeight(mContext)));
		// Index 0 puts the banner first among the children, beneath any added later.
		addView(bannerView, 0);
	}
	
	public void setView(List<BannerBean> bannerList){
		bannerView.setView(bannerList);
	}
}
