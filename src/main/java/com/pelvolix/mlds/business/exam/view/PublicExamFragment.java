/*
 * Hosts the exam-centre tab pager with the same layout and package string as the user's exam tabs,
 * but reading the exam_public_* arrays. BaseTabsPager receives this fragment as its
 * TabsPagerCallBack, and setAdapter returns the adapter built in initEvent.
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
 * @description：考试中心分类标签页fragment
 */
public class PublicExamFragment extends  SimpleFragment implements TabsPagerCallBack {
	
	private SimpleFragmentPagerAdapter tabAdapter;
	
	@Override
	public int getLayout() {
		return R.layout.common_pager_sliding_tab_trisp;
	}
	
	@Override
	protected void initEvent() {
		// The adapter is created first because setAdapter returns null before this line;
		// CarchPagerListener receives the same fragments the adapter holds.
		tabAdapter = new SimpleFragmentPagerAdapter(getChildFragmentManager(),
				new SimpleTabBean(preStr(R.string.exam_fragment_class_packname),
						R.array.exam_public_exam_tabs, R.array.exam_public_fragment_class,
						R.array.exam_public_fragment_tag));

		BaseTabsPager tabs = new BaseTabsPager(baseView,this);
		tabs.setOnPageChangeListener(new CarchPagerListener(tabAdapter.getFragments()));
	}

	@Override
	public BaseFragmentPagerAdapter setAdapter() {
		return tabAdapter;
	}


}
