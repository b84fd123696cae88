/*
 * One page of a paged model screen. The constructor inflates the layout named by the ModelBean
 * into this RelativeLayout. initView then finds the AdapterView with id modelViews, and
 * setItemView fills a reflectively built adapter with the current page's slice of the
 * ModelPagerBean data. Clicks are mapped back to positions in the full data set and passed to the
 * bean's listener; setItemView needs the listView that initView finds first.
 */
package com.pelvolix.mlds.business.home.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.home.bean.ModelBean;
import com.pelvolix.mlds.business.home.bean.ModelPagerBean;
import com.pelvolix.mlds.common.base.adapter.SimpleBaseAdapter;
import com.pelvolix.mlds.common.myview.listview.MyHeightListView;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

public class ModelViewPagerItem extends RelativeLayout implements AdapterView.OnItemClickListener {
	
	private Context mContext;
	private ModelBean modelBean;
	private ModelPagerBean typeBean;
	private AdapterView listView;
	private SimpleBaseAdapter adapter;
	/**
	 * A 1-based page number, used only to turn a click position into an absolute one.
	 */
	private int currentPage;
	
	public ModelViewPagerItem(Context context, ModelBean modelBean, ModelPagerBean typeBean, int currentPage) {
		super(context);
		this.mContext = context;
		this.modelBean = modelBean;
		this.typeBean = typeBean;
		this.currentPage = currentPage;

		// Attaching to this layout (third argument true) makes the inflated views children of this
		// item, so findViewById in initView can reach them.
		LayoutInflater.from(mContext).inflate(modelBean.getLayout(), this, true);
		
		initView();
		setItemView();
	}

	private void initView() {
		listView = (AdapterView) findViewById(R.id.modelViews);
		listView.setFocusable(false);
		// A column count of zero or less leaves the GridView's layout-defined columns alone.
		if (modelBean.getColumnsNumber() > 0 && listView instanceof GridView) {
			((GridView) listView).setNumColumns(modelBean.getColumnsNumber());
		}
	}

	private void setItemView() {
		List listBean = new ArrayList();
		adapter = getAdapter(listBean);

		// These are the bounds of the page slice, with 1-based pages: page 2 with 6 per page over
		// 10 items gives min 6 and maxSize 12, clamped to 10, so items 6 to 9.
		int maxSize = typeBean.getCurrentPage() * typeBean.getPageSizes();
		int min = (typeBean.getCurrentPage()-1) * typeBean.getPageSizes();
		if (maxSize > typeBean.getDatas().size()) {
			maxSize = typeBean.getDatas().size();
		}
		
		// Rows are added to the same list object already passed to the adapter's constructor,
		// before the adapter is attached to the view.
		for (int i = min; i < maxSize; i++) {
			listBean.add(typeBean.getDatas().get(i));
		}

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(ModelViewPagerItem.this);
		if (listView instanceof ListView) {
			listView.setSelection(130);
		}
		if (listView instanceof MyHeightListView) {
			setListViewHeightBasedOnChildren((ListView) listView);
		}
	}

	/**
	 * Looks up a public (Context, List) constructor on the bean's adapter class and calls it; any
	 * reflection or constructor failure is printed and null is returned.
	 */
	protected SimpleBaseAdapter getAdapter(List arrayList) {
		SimpleBaseAdapter adapter = null;
		try {
			Class[] parameter = new Class[]{
					Context.class,
					List.class
			};
			Constructor con = modelBean.getAdapterClass().getConstructor(parameter);
			Object[] arg = new Object[]{
					mContext,
					arrayList
			};
			adapter = (SimpleBaseAdapter) con.newInstance(arg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return adapter;
	}

	/**
	 * item点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (modelBean.getModelListener() != null) {
			// Adds the offset of earlier pages, using the constructor's currentPage and the bean's
			// page item size: page 3 with 4 items per page turns position 1 into 9.
			modelBean.getModelListener().setItemClickListener(parent, view, position + (currentPage-1) * modelBean.getPageItemSize(), id);
		}
	}

	/**
	 * 设置ListView的高度
	 */
	private void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}

		// 逐项测量列表项（ListItem）的高度
		int totalHeight = 0;
		// measure(0, 0) passes unspecified measure specs, so each row reports its natural height.
		for (int i = 0; i < listAdapter.getCount(); i++) {
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}
		// Example: three rows of 100 px with a 2 px divider give 300 + 4 + 65 = 369; with no rows
		// the result is 65 minus one divider height.
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1)) + 65;
		listView.setLayoutParams(params);
	}
}
