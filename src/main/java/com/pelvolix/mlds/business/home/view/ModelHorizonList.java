/*
 * Builds a single list-style module page. It inflates a container into itself, inflates the
 * AdapterView named by the ModelBean's layout, and fills it through an adapter created by
 * reflection from the bean's adapter class. The view keeps its own copy of the data. setItemView
 * refills that same list, so the adapter, which holds the list, sees the new items after
 * notifyDataSetChanged.
 */
package com.pelvolix.mlds.business.home.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.home.bean.ModelBean;
import com.pelvolix.mlds.common.base.adapter.SimpleBaseAdapter;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * 使用几个自定义的View重组底部模块数据,该View只是默认为了实现水平滑动的ListView，
 * 列表布局由ModelBean中的layout决定，适配器由ModelBean中的adapterClass反射创建
 * 
 */
public class ModelHorizonList extends RelativeLayout {

	private List listBean;
	private Context mContext;
	private ModelBean modelBean;
	private LinearLayout modelPager;
	private AdapterView adpterView;
	private SimpleBaseAdapter adapter;

	public ModelHorizonList(Context context, ModelBean modelBean) {
		super(context);
		this.mContext = context;
		this.modelBean = modelBean;
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		layoutInflater.inflate(R.layout.home_model_horizontal_layout, this,true);
		
		// Inflated without a parent, so it is attached only when initView adds it to modelPager.
		adpterView=(AdapterView) LayoutInflater.from(context).inflate(modelBean.getLayout(), null);
		
		initView();
	}

	private void initView() {
		modelPager = (LinearLayout) findViewById(R.id.modelPager);

		listBean = new ArrayList();
		listBean.addAll(modelBean.getDataLists());
		adapter = getAdapter(listBean);
		
		adpterView.setAdapter(adapter);
		modelPager.addView(adpterView);
	}

	/** 更新数据列表并刷新适配器 */
	public void setItemView(ModelBean modelBean) {
		listBean.clear();
		listBean.addAll(modelBean.getDataLists());
		adapter.notifyDataSetChanged();
	}

	@SuppressWarnings("unchecked")
	protected SimpleBaseAdapter getAdapter(List dataList) {
		SimpleBaseAdapter baseAdapter = null;
		try {
			// The adapter class needs a public (Context, List) constructor, because getConstructor
			// finds only public ones. On any failure the stack trace is printed and null is
			// returned.
			Class[] types = { Context.class, List.class };
			Constructor<?> constructor = modelBean.getAdapterClass()
					.getConstructor(types);
			Object[] parames = { mContext, dataList };
			baseAdapter = (SimpleBaseAdapter) constructor
					.newInstance(parames);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return baseAdapter;
	}
}
