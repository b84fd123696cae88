/*
 * Collapsible introduction text; it adds nothing to CollapsibleTextView and only passes the
 * constructor arguments through.
 */
package com.pelvolix.mlds.common.myview.textview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 介绍文字：折叠显示，点击展开/收起
 */
public class ExpandableTextView2 extends CollapsibleTextView {

	public ExpandableTextView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
