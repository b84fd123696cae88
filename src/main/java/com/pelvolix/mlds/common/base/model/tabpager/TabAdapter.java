/*
 * Drives a ViewPager from a row of tab views. For each child of the tab parent it attaches a click
 * listener, creates a BaseTabImpl by reflection from the matching class name, and keeps the page
 * view that impl loads. Clicking tab i tells the TabAdapterImpl to show page i and calls that
 * impl's initEvent. The three lists share indexes, and page views are built once, then only added
 * to and removed from the pager.
 */
package com.pelvolix.mlds.common.base.model.tabpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.pelvolix.mlds.common.base.view.layout.BaseTabImpl;
import com.pelvolix.mlds.common.utils.JavaReflectUtils;

import java.util.ArrayList;
import java.util.List;

public class TabAdapter extends PagerAdapter {

	private TabAdapterImpl adapterImpl;
	private List<View> tabViews = new ArrayList<View>();
	private List<View> pagerViews = new ArrayList<View>();
	private List<BaseTabImpl> tabImpls = new ArrayList<BaseTabImpl>();

	public TabAdapter(Context context, TabAdapterImpl adapterImpl,
			TabAdapterBean adapterBean) {
		this.adapterImpl = adapterImpl;

		// 初始化tab点击事件和tab的子页面
		BaseTabImpl tabImpl;
		// The tab parent's child count sets the page count, so tabClassNames needs at least that
		// many entries.
		for (int i = 0; i < adapterBean.getTabParent().getChildCount(); i++) {
			// 加载TabIcon
			adapterBean.getTabParent().getChildAt(i)
					.setOnClickListener(new TabOnClickListener(i));
			tabViews.add(adapterBean.getTabParent().getChildAt(i));

			// 加载TabImpl
			tabImpl = (BaseTabImpl) JavaReflectUtils
					.createInstance(adapterBean.getTabClassNames()[i]);
			tabImpl.setTag(adapterBean.getTabClassNames()[i]);
			tabImpls.add(tabImpl);
			pagerViews.add(tabImpl.loadView(context));

		}
		// Clicking the first tab selects page 0 and runs its initEvent inside the constructor;
		// with no tab children, get(0) throws.
		tabViews.get(0).performClick();
	}

	private class TabOnClickListener implements View.OnClickListener {
		private int item;

		public TabOnClickListener(int item) {
			this.item = item;
		}

		@Override
		public void onClick(View v) {
			adapterImpl.setViewPagerItem(item);
			tabImpls.get(item).initEvent();
		}
	}

	/**
	 * Acts like a click on the tab followed by updateView, so initEvent runs before the refresh.
	 */
	public void updateTabImpls(int item) {
		tabViews.get(item).performClick();
		tabImpls.get(item).updateView();
	}

	public void updateTabImplsNoClick(int item) {
		tabImpls.get(item).updateView();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(pagerViews.get(position));
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(pagerViews.get(position));
		return pagerViews.get(position);
	}

	@Override
	public int getCount() {
		return pagerViews.size();
	}

	/**
	 * 获得子tab
	 */
	public List<BaseTabImpl> getBaseTabImpl() {
		return tabImpls;
	}

	public static interface TabAdapterImpl {
		void setViewPagerItem(int item);
	}

}
