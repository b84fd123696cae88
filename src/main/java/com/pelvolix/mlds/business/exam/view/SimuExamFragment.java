/*
 * Shows the simulated-exam screen as tabbed child fragments. The tab titles, fragment class names
 * and tags come from three parallel array resources, with the package name from a string resource.
 * The adapter is created before BaseTabsPager, which gets this fragment as its callback and can
 * then fetch the adapter through setAdapter.
 */
package com.pelvolix.mlds.business.exam.view;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.base.adapter.BaseFragmentPagerAdapter;
import com.pelvolix.mlds.common.base.fragment.SimpleFragment;
import com.pelvolix.mlds.common.base.model.tabfragment.SimpleFragmentPagerAdapter;
import com.pelvolix.mlds.common.base.model.tabfragment.SimpleTabBean;
import com.pelvolix.mlds.common.base.view.pager.BaseTabsPager;
import com.pelvolix.mlds.common.base.view.pager.CarchPagerListener;
import com.pelvolix.mlds.common.base.view.pager.TabsPagerCallBack;

/**
 * 模拟考试
 */
public class SimuExamFragment extends SimpleFragment implements TabsPagerCallBack{
	private SimpleFragmentPagerAdapter tabAdapter;
	
	@Override
	public int getLayout() {
		return R.layout.common_pager_sliding_tab_trisp;
	}

	@Override
	protected void initEvent() {
		SimpleTabBean tabBean = new SimpleTabBean(preStr(R.string.exam_fragment_class_packname),
                										 R.array.exam_simu_exam_tabs,
                										 R.array.exam_simu_fragment_class,
                										 R.array.exam_simu_fragment_tag);
		tabAdapter = new SimpleFragmentPagerAdapter(getChildFragmentManager(),tabBean);
		BaseTabsPager view = new BaseTabsPager(baseView, this);
		// The page-change listener gets the adapter's own fragment list, so it works on the same
		// fragment instances the pager shows.
		view.setOnPageChangeListener(new CarchPagerListener(tabAdapter.getFragments()));
	}

	@Override
	public BaseFragmentPagerAdapter setAdapter() {
		return tabAdapter;
	}
}
