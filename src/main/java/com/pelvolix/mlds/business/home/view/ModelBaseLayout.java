/*
 * Base for one home-page content module: it owns a ModelBean that describes the module and a
 * ModelViewPager that renders it. Callers set the title and the "more" target, then call setView
 * with the data and a module type. An empty list shows the pager's empty view. Otherwise
 * showLayout fills in page size, layout and columns, hands over to the subclass's setModelOther,
 * and only then passes the bean to the pager. The layout registers itself as the bean's
 * ModelListener, so item taps reach the subclass's setItemClickListener.
 */
package com.pelvolix.mlds.business.home.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.home.bean.ModelBean;
import com.pelvolix.mlds.common.utils.DisplayUtils;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;

import java.util.List;

/**
 * 模块布局基类,实现了各种样式的模块
 * 
 */
public abstract class ModelBaseLayout extends RelativeLayout implements
		ModelListener {
	/** 模块布局类型,0表示默认,1表示横向滑动的ListView（课程、文档），2表示列表布局的ListView（视频、培训），3表示两行的GridView */
	protected static final int MODEL_TYPE_DEFAULT = 0;
	protected static final int MODEL_TYPE_HORI = 1;
	protected static final int MODEL_TYPE_LIST = 2;
	protected static final int MODEL_TYPE_TWO = 3;
	protected static final int MODEL_TYPE_FOUR = 4;
	protected ModelBean modelBean;
	protected Context mContext;
	/** 滚动 */
	protected ModelViewPager viewPager;
	/**
	 * Assigned on every setView call, before the empty check; subclasses read items from it by
	 * position.
	 */
	protected List<?> dataLists;

	/**
	 * Called last in every showLayout branch, so anything set here overrides the defaults chosen
	 * there.
	 */
	protected abstract void setModelOther(int modelType);

	public ModelBaseLayout(Context context) {
		super(context);
		mContext = context;
		setBackgroundColor(ResourceUtils.getColor(R.color.new_my_bgroud));
		setPadding(0, 0, 0, DisplayUtils.dip2px(context, 10));
		modelBean = new ModelBean();
		viewPager = new ModelViewPager(context);
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		viewPager.setLayoutParams(param);
		addView(viewPager);
	}

	public void updateTitleName(String titleName) {
		if (modelBean != null) {
			modelBean.setTitleName(titleName);
			// Refreshes only the title bar; pages that are already built are not rebuilt.
			viewPager.updateTitleView(modelBean);
		}
	}

	/**
	 * 横屏模块点击“更多”需要跳转到的地方
	 * 
	 * @param className模块对应的更多界面全称名，（其直接对应到具体模块）
	 * @param title
	 *            更多里面的数据更好根据标题加载对应的数据
	 * @param urlType
	 *            (针对首页推荐)对应MainMoreFragment页面TabPagerManage里面页面对应titleName
	 */
	public void setMoreClassName(String className, String title, String urlType) {
		modelBean.setClassName(className);
		modelBean.setTitle(title);
		modelBean.setUrlType(urlType);
	}

	public void hideMoreView(int hide) {
		viewPager.hideMoreView(hide);
	}

	/** 初始化模块数据显示 */
	public void setView(List<?> dataLists, int modelType) {
		this.dataLists = dataLists;
		// For an empty list the pages are hidden and the empty view is shown, and the bean keeps
		// whatever data it held before.
		if (ListUtils.isEmpty(dataLists)) {
			viewPager.getModelPagerLayout().setVisibility(View.GONE);
			viewPager.getModelEmptyView().setVisibility(View.VISIBLE);
		} else {
			viewPager.getModelPagerLayout().setVisibility(View.VISIBLE);
			viewPager.getModelEmptyView().setVisibility(View.GONE);
			modelBean.setDataLists(dataLists);
			modelBean.setModelListener(this);
			showLayout(modelType);
			viewPager.setItemView(modelBean);
		}
	}

	private void showLayout(int modelType) {
		switch (modelType) {
		case MODEL_TYPE_HORI:// 横向滑动列表
			// Horizontal and default modules put the whole list on one page, so 7 items make one
			// page of 7. List modules use pages of 3, and the two grid types use pages of 2 or 4
			// laid out in two columns.
			modelBean.setPageItemSize(dataLists.size());
			modelBean
					.setLayout(R.layout.home_model_horizontal_listview_course_layout);
			setModelOther(modelType);
			break;
		case MODEL_TYPE_LIST:
			modelBean.setPageItemSize(3);
			modelBean.setLayout(R.layout.home_model_viewpager_listview_layout);
			setModelOther(modelType);
			break;
		case MODEL_TYPE_TWO:// 首页二栏的GridView
			modelBean.setPageItemSize(2);
			modelBean.setLayout(R.layout.home_model_viewpager_gridview_layout);
			modelBean.setColumnsNumber(2);
			setModelOther(modelType);
			break;
		case MODEL_TYPE_FOUR:// 4栏的
			modelBean.setPageItemSize(4);
			modelBean.setLayout(R.layout.home_model_viewpager_gridview_layout);
			modelBean.setColumnsNumber(2);
			setModelOther(modelType);
			break;

		default:
			modelBean.setPageItemSize(dataLists.size());
			modelBean
					.setLayout(R.layout.home_model_horizontal_listview_course_layout);
			setModelOther(modelType);
			break;
		}
	}

}
