/*
 * A NoScrollGridView subclass for the home page's top module grid; its constructor passes only the
 * context to the superclass and sets none of the declared fields.
 */
package com.pelvolix.mlds.business.home.view;

import android.content.Context;

import com.pelvolix.mlds.business.home.adapter.HomeGridAdapter;
import com.pelvolix.mlds.business.home.bean.HomeShowBean;
import com.pelvolix.mlds.business.home.controller.HomeCarchController;
import com.pelvolix.mlds.common.myview.listview.NoScrollGridView;

import java.util.List;

/**
 * 首页顶部用来模拟实现模块GridView的自定义view
 */

public class ModelGridView extends NoScrollGridView{
	private HomeGridAdapter adapter;
	private List<HomeShowBean> homeShowBeans;
	private String[] modelImages;
	private String[] modelTitles;
	
	public ModelGridView(Context context, int numColunms,
			HomeCarchController carchController) {
		super(context);
	}
	
}
