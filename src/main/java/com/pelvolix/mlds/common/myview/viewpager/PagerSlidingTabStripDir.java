/*
 * Tab strip that remembers the previously highlighted tab: each selection of a different page
 * stores the old selectedPosition in lastPosition before the base class updates it. setTabPositon
 * only sets the field, so the colours change on the next restyle, e.g. via notifyDataSetChanged.
 */
package com.pelvolix.mlds.common.myview.viewpager;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 带目录栏目的标签栏：记住切换前所在的标签，点击父栏目时可回到该标签
 */
public class PagerSlidingTabStripDir extends PagerSlidingTabStrip {
	private int lastPosition;

	public PagerSlidingTabStripDir(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void pageSelected(int position) {
		// Reselecting the current page leaves lastPosition untouched.
		if (position != selectedPosition) {
			lastPosition = selectedPosition;
		}
		super.pageSelected(position);
	}

	/** 切换前所在的标签 */
	public int getLastPosition() {
		return lastPosition;
	}

	/** 设置高亮的标签（随后notifyDataSetChanged刷新） */
	public void setTabPositon(int position) {
		selectedPosition = position;
	}
}
