/*
 * Carries the tab container and, for each of its children in order, the class name of the
 * BaseTabImpl that TabAdapter creates for that tab; both fields can be replaced through setters.
 */
package com.pelvolix.mlds.common.base.model.tabpager;

import android.view.ViewGroup;

public class TabAdapterBean {
	// tab的view
	private ViewGroup tabParent;
	// tab的view对应的class类名
	private String[] tabClassNames;

	public TabAdapterBean(ViewGroup tabParent, String[] tabClassNames) {
		this.tabParent = tabParent;
		this.tabClassNames = tabClassNames;
	}

	public ViewGroup getTabParent() {
		return tabParent;
	}

	public void setTabParent(ViewGroup tabParent) {
		this.tabParent = tabParent;
	}

	public String[] getTabClassNames() {
		return tabClassNames;
	}

	public void setTabClassNames(String[] tabClassNames) {
		this.tabClassNames = tabClassNames;
	}

}
