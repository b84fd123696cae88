/*
 * Hosts the my-courses tabs. A pager adapter builds the tab fragments from string arrays of
 * titles, class names and tags, BaseTabsPager reads it back through setAdapter, and
 * CarchPagerListener receives the fragment list for page changes.
 */
package com.pelvolix.mlds.business.course.view;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.base.adapter.BaseFragmentPagerAdapter;
import com.pelvolix.mlds.common.base.fragment.SimpleFragment;
import com.pelvolix.mlds.common.base.model.tabfragment.SimpleFragmentPagerAdapter;
import com.pelvolix.mlds.common.base.model.tabfragment.SimpleTabBean;
import com.pelvolix.mlds.common.base.view.pager.BaseTabsPager;
import com.pelvolix.mlds.common.base.view.pager.CarchPagerListener;
import com.pelvolix.mlds.common.base.view.pager.TabsPagerCallBack;

/**
 * 我的课程
 *
 */
public class MyCourseFragment extends SimpleFragment implements
		TabsPagerCallBack {
	private SimpleFragmentPagerAdapter tabAdapter;

	@Override
	public int getLayout() {
		return R.layout.common_pager_sliding_tab_trisp;
	}

	@Override
	protected void initEvent() {
		tabAdapter = new SimpleFragmentPagerAdapter(getChildFragmentManager(),
				new SimpleTabBean(preStr(R.string.course_fragment_class_packname),
						R.array.course_my_course_tabs,
						R.array.course_my_fragment_class,
						R.array.course_my_fragment_tag));

		BaseTabsPager tabsPager = new BaseTabsPager(baseView, this);
		tabsPager.setOnPageChangeListener(new CarchPagerListener(tabAdapter
				.getFragments()));
		// Opens on the second tab, index 1, instead of the first.
		tabsPager.setCurrentItem(1);
	}

	@Override
	public BaseFragmentPagerAdapter setAdapter() {
		return tabAdapter;
	}

}
