/*
 * Renders one module as a title bar, a set of pages and a page indicator, or as an empty view.
 * setItemView splits the bean's data into pages of getPageItemSize items and builds one
 * ModelViewPagerItem per page. It puts those pages in a fresh MesureViewPager that replaces
 * whatever sits in modelPagerLayout, and wires the indicator to it. updateTitleView shows or hides
 * the title bar and routes its "more" button to getMoreContent, which starts the activity named in
 * the bean. ModelBaseLayout switches between the pager layout and the empty view through the two
 * getters.
 */
package com.pelvolix.mlds.business.home.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gensee.rtmpresourcelib.R;
import com.pelvolix.mlds.business.doc.view.AllDocFragment;
import com.pelvolix.mlds.business.doc.view.DocActivity;
import com.pelvolix.mlds.business.home.bean.ModelBean;
import com.pelvolix.mlds.business.home.bean.ModelPagerBean;
import com.pelvolix.mlds.business.train.view.TrainTabActivity;
import com.pelvolix.mlds.common.base.adapter.SimplePagerAdapter;
import com.pelvolix.mlds.common.base.view.pager.SimplePagerChangelListener;
import com.pelvolix.mlds.common.myview.viewpager.CirclePageIndicator;
import com.pelvolix.mlds.common.myview.viewpager.MesureViewPager;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.DisplayUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 针对首页、分类、推荐三页的模块进行展示效果的自定义View,层级：ModelBaseLayout >>>
 * ModelViewPager >>》ModelViewPagerItem。
 * 只具体实现了ViewPager及其底部ViewPagerIndicator的显示功能, 其中具体模块的显示有对应的Adapter完成。
 * 需要注意传入的ModelBean中一定要有数据列表，否则显示为空。
 */
public class ModelViewPager extends RelativeLayout {
	private List<View> itemViews;
	private ModelTitleView titleView;
	private SimplePagerAdapter adapter;
	private ViewPager modelPager;
	private CirclePageIndicator mIndicator;
	private View indicatorLayout;
	private LinearLayout modelPagerLayout;
	private Context mContext;
	private View modelEmptyView;

	public ModelViewPager(Context context) {
		super(context);
		setBackgroundColor(ResourceUtils.getColor(R.color.white));
		this.mContext = context;
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		layoutInflater.inflate(com.gjdt.mlds.business.main.R.layout.home_model_viewpager_layout, this,true);
		setPadding(0, 0, 0, DisplayUtils.dip2px(mContext, 0));
		initView();
	}

	private void initView() {
		modelEmptyView=findViewById(com.gjdt.mlds.business.main.R.id.modelEmptyView);
		titleView = (ModelTitleView) findViewById(com.gjdt.mlds.business.main.R.id.courseTitleView);
		modelPagerLayout = (LinearLayout) findViewById(com.gjdt.mlds.business.main.R.id.modelPagerLayout);
		// A first pager so the layout has content before setItemView runs; setItemView later
		// removes it and adds a new one.
		modelPager = new MesureViewPager(mContext);
		modelPagerLayout.addView(modelPager);
		
		mIndicator = (CirclePageIndicator) findViewById(com.gjdt.mlds.business.main.R.id.indicator);
		itemViews = new ArrayList<View>();
		indicatorLayout = findViewById(com.gjdt.mlds.business.main.R.id.indicatorLayout);
	}

	/** 设置适配,其同时设置了点击监听 */
	public void setItemView(final ModelBean modelBean) {
		if (modelBean != null) {
			// 底部是否显示IndicatorLayout,列表分类模块没有底部指示页
			if (modelBean.isNeedIndicator()) {
				// 数据数量不超过一页显示的数量，不需要显示底部指示按钮
				if (modelBean.getPageItemSize() >= modelBean.getDataLists()
						.size()) {
					// Reached when one page holds all items: with 4 per page, 4 items hide the
					// indicator and 5 show it. The indicator is also hidden whenever the bean asks
					// for none.
					indicatorLayout.setVisibility(View.GONE);
				} else {
					indicatorLayout.setVisibility(View.VISIBLE);
				}
			} else {
				indicatorLayout.setVisibility(View.GONE);
			}
			// 更新顶部标题及更多按钮
			updateTitleView(modelBean);
			// Cleared so that views from an earlier call are not kept as pages.
			itemViews.clear();
			int pageSize = modelBean.getPageItemSize();// 一页填充的数据个数
			// Ceiling division: 7 items at 3 per page give 7 / 3 + 1 = 3 pages. The page size must
			// be above zero. ModelBaseLayout only calls this with a non-empty list, so its
			// whole-list page size is at least 1.
			int pageNumber;
			// 总页数
			if ((modelBean.getDataLists().size() % pageSize) == 0) {
				pageNumber = modelBean.getDataLists().size() / pageSize;
			} else {
				pageNumber = modelBean.getDataLists().size() / pageSize + 1;
			}
			// 根据总页数更新所有需要显示的页面view
			for (int currentPage = 1; currentPage <= pageNumber; currentPage++) {
				// Each page bean carries the whole data list along with the page size, the page
				// count and its 1-based page number. Its model type is set from the page item
				// size.
				ModelPagerBean typeBean = new ModelPagerBean();
				typeBean.setModelType(modelBean.getPageItemSize());
				typeBean.setPageNumber(pageNumber);
				typeBean.setPageSizes(pageSize);
				typeBean.setCurrentPage(currentPage);
				typeBean.setDatas(modelBean.getDataLists());
				itemViews.add(new ModelViewPagerItem(mContext, modelBean,
						typeBean, currentPage));
			}
			// A new pager is made on each call instead of reusing the old one. The old one is
			// dropped when modelPagerLayout is cleared below.
			modelPager = new MesureViewPager(mContext);
			adapter = new SimplePagerAdapter(itemViews);
			modelPager.setAdapter(adapter);

			mIndicator.setViewPager(modelPager);
			// Keeps the indicator's current item in step with the page the user selects.
			modelPager.setOnPageChangeListener(new SimplePagerChangelListener() {
				@Override
				public void onPageSelected(int position) {
					super.onPageSelected(position);
					mIndicator.setCurrentItem(position);
				}
			});
			modelPagerLayout.removeAllViews();
			modelPagerLayout.addView(modelPager);
		}
	}

	/** 更新模块显示标题及更多View控件是否显示 */
	public void updateTitleView(final ModelBean modelBean) {
		// The listener captures this bean, so a later tap reads its class name, title and urlType
		// as they are at that moment, including changes made through setMoreClassName.
		if (modelBean.isNeedTitleView()) {
			titleView.setVisibility(View.VISIBLE);
			titleView.setText(modelBean.getTitleName());
			titleView
					.setRecommendMoreImpl(new ModelTitleView.RecommendMoreImpl() {
						@Override
						public void recommendClick() {
							getMoreContent(modelBean);
						}
					});
		} else {
			titleView.setVisibility(View.GONE);
		}
	}
	
	public void hideMoreView(int hide){
		titleView.hideMoreView(hide);
	}

	public LinearLayout getModelPagerLayout() {
		return modelPagerLayout;
	}
	
	public View getModelEmptyView() {
		return modelEmptyView;
	}

	/** 点击“更多”跳转到对应的页面 */
	public void getMoreContent(ModelBean modelBean) {
		if (modelBean != null) {
			String className = modelBean.getClassName();
			// 针对首页推荐更多内容对应到MainMoreFragment里面MainMoreFragment页面
			String urlType = modelBean.getUrlType();
			String title = modelBean.getTitle();

			// With no class name the tap does nothing.
			if (!TextUtils.isEmpty(className)) {
				Bundle bundle = new Bundle();
				bundle.putString("titleShowName", title);
				// urlType and the HOT flag are added only for the screen named by the
				// main_more_class string.
				if (ResourceUtils.getString(com.gjdt.mlds.business.main.R.string.main_more_class).equals(
						className)) {
					bundle.putString("urlType", urlType);
					bundle.putBoolean("HOT", true);
				}
				// These static fields are set before every launch, whatever class is being
				// started.
				AllDocFragment.tabPos = 2;
				DocActivity.fragmentPosition = 0;
				TrainTabActivity.fragmentPosition = 0;
				ActivityUtils.startActivityByClassName(mContext, className,
						bundle);
			}
		}
	}
}
