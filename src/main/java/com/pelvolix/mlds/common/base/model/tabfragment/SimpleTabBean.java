/*
 * Holds the inputs for SimpleFragmentPagerAdapter: tab titles, fragment class names, optional tags
 * and an optional package name. These are loaded either from string-array resource ids or from
 * given arrays. Every constructor wraps each title in a new StringBuffer, while class names and
 * tags are stored as the arrays received.
 */
package com.pelvolix.mlds.common.base.model.tabfragment;

import com.pelvolix.mlds.common.utils.ResourceUtils;

public class SimpleTabBean {
	private String packageName;
	// tab标题
	private StringBuffer[] tabTitles;
	// tab的Fragment类名
	private String[] classFragments;
	// 标记Fragment
	private String[] tagNames;

	/**
	 * The int arguments are resource ids of string arrays; this constructor leaves packageName
	 * null.
	 */
	public SimpleTabBean(int strTitles, int strClasses, int strTags) {
		String[] titles = ResourceUtils.getStringArray(strTitles);
		tabTitles = new StringBuffer[titles.length];
		for (int i = 0; i < titles.length; i++) {
			tabTitles[i] = new StringBuffer(titles[i]);
		}
		classFragments = ResourceUtils.getStringArray(strClasses);
		tagNames = ResourceUtils.getStringArray(strTags);
	}

	public SimpleTabBean(String packageName, int strTitles, int strClasses,
			int strTags) {
		this.packageName = packageName;

		String[] titles = ResourceUtils.getStringArray(strTitles);
		tabTitles = new StringBuffer[titles.length];
		for (int i = 0; i < titles.length; i++) {
			tabTitles[i] = new StringBuffer(titles[i]);
		}
		classFragments = ResourceUtils.getStringArray(strClasses);
		tagNames = ResourceUtils.getStringArray(strTags);
	}

	/**
	 * Unlike the titles, strClasses and strTags are kept by reference, so later changes to those
	 * arrays are seen through the bean.
	 */
	public SimpleTabBean(String packageName, String[] strTitles,
			String[] strClasses, String[] strTags) {
		this.packageName = packageName;

		tabTitles = new StringBuffer[strTitles.length];
		for (int i = 0; i < strTitles.length; i++) {
			tabTitles[i] = new StringBuffer(strTitles[i]);
		}
		classFragments = strClasses;
		tagNames = strTags;
	}

	public String getPackageName() {
		return packageName;
	}

	public StringBuffer[] getTabTitles() {
		return tabTitles;
	}

	public String[] getClassFragments() {
		return classFragments;
	}

	public String[] getTagNames() {
		return tagNames;
	}

}
