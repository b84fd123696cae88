/*
 * Shows "my path" as a tabbed pager of child fragments. Tab titles, fragment classes and tags come
 * from three string arrays, and the class names are prefixed with a package name string.
 * BaseTabsPager calls back into setAdapter for the adapter, and CarchPagerListener receives the
 * same fragment list.
 */
package com.pelvolix.mlds.business.path.view;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.base.adapter.BaseFragmentPagerAdapter;
import com.pelvolix.mlds.common.base.fragment.SimpleFragment;
import com.pelvolix.mlds.common.base.model.tabfragment.SimpleFragmentPagerAdapter;
import com.pelvolix.mlds.common.base.model.tabfragment.SimpleTabBean;
import com.pelvolix.mlds.common.base.view.pager.BaseTabsPager;
import com.pelvolix.mlds.common.base.view.pager.CarchPagerListener;
import com.pelvolix.mlds.common.base.view.pager.TabsPagerCallBack;

/**
 * 
 * 文件名：MyPathFragment.java
 * 功能：我的学习路径
 */
public class MyPathFragment extends SimpleFragment implements TabsPagerCallBack{
	private SimpleFragmentPagerAdapter tabAdapter;
	@Override
	public int getLayout() {
		return R.layout.common_pager_sliding_tab_trisp;
	}
	@Override
	protected void initEvent() {
		tabAdapter = new SimpleFragmentPagerAdapter(getChildFragmentManager(),
				new SimpleTabBean(
						preStr(R.string.path_fragment_class_packname),
						R.array.path_my_fragment_tabs,
						R.array.path_my_fragment_class,
						R.array.path_my_fragment_tag));
		// tabAdapter must be built first, because the pager obtains it through setAdapter.
		new BaseTabsPager(baseView, this)
				.setOnPageChangeListener(new CarchPagerListener(
						tabAdapter.getFragments()));
	}
 
	@Override
	public BaseFragmentPagerAdapter setAdapter() {
		return tabAdapter;
	}
	
}
