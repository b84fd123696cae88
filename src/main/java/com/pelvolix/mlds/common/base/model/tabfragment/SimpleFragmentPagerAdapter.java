/*
 * Builds the pages of a fragment pager from a SimpleTabBean. The constructor copies the bean's
 * package name, titles, fragment class names and tags. getItem creates each SimpleFragment by
 * reflection the first time its position is asked for, then caches it in the fragments array. The
 * page count and titles come from the titles array, so the class name array must cover every title
 * index.
 */
package com.pelvolix.mlds.common.base.model.tabfragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.pelvolix.mlds.common.base.adapter.BaseFragmentPagerAdapter;
import com.pelvolix.mlds.common.base.fragment.SimpleFragment;
import com.pelvolix.mlds.common.utils.ArrayUtils;
import com.pelvolix.mlds.common.utils.JavaReflectUtils;
import com.pelvolix.mlds.common.utils.StringUtils;

/**
 * Fragment适配器
 */
public class SimpleFragmentPagerAdapter extends BaseFragmentPagerAdapter {
	private String packageName;
	// tab标题
	private StringBuffer[] tabTitles;
	// tab的Fragment类名
	private String[] classNames;
	// 标记Fragment
	private SimpleFragment[] fragments;
	// 获取标记的内容
	private String[] tagNames;

	public SimpleFragmentPagerAdapter(FragmentManager fm, SimpleTabBean tabBean) {
		super(fm, null);
		this.packageName = tabBean.getPackageName();
		this.tabTitles = tabBean.getTabTitles();
		this.classNames = tabBean.getClassFragments();
		this.tagNames = tabBean.getTagNames();

		// One cache slot per class name; each slot stays null until getItem fills it.
		this.fragments = new SimpleFragment[classNames.length];
	}

	@Override
	public Fragment getItem(int position) {
		SimpleFragment fragment = null;
		if (fragments[position] == null) {
			// With no package name only the class name is passed to createInstance; otherwise the
			// package name and class name are passed together.
			if (StringUtils.isEmpty(packageName))
				fragment = (SimpleFragment) JavaReflectUtils
						.createInstance(classNames[position]);
			else
				fragment = (SimpleFragment) JavaReflectUtils
						.createInstance(packageName, classNames[position]);
			// Tags are optional; when present, the tag array is indexed by the same position as
			// the class names.
			if (tagNames != null) {
				fragment.setFragTag(tagNames[position]);
			}
			fragments[position] = fragment;
		} else {
			fragment = fragments[position];
		}
		return fragment;
	}
	
	public String[] getClassNames(){
		return classNames;
	}
	
	public SimpleFragment[] getFragments(){
		return fragments;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// When ArrayUtils reports the titles empty, every position gets an empty title.
		return ArrayUtils.isEmpty(tabTitles) ? "" : tabTitles[position];
	}

	@Override
	public int getCount() {
		// An empty title array gives zero pages, whatever the class names hold.
		return ArrayUtils.isEmpty(tabTitles) ? 0 : tabTitles.length;
	}

}
