/*
 * ExpandableListView subclass that only forwards its three constructors, so it behaves like the
 * framework class.
 */
package com.pelvolix.mlds.common.myview.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * 课程目录用的可展开列表
 */
public class UpAndDownExpandableListView extends ExpandableListView {

	public UpAndDownExpandableListView(Context context) {
		super(context);
	}

	public UpAndDownExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UpAndDownExpandableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
