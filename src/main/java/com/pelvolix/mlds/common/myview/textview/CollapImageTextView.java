/*
 * Collapsible text for question-and-answer content; it adds nothing to CollapsibleTextView and
 * only passes the constructor arguments through.
 */
package com.pelvolix.mlds.common.myview.textview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 问答内容的可折叠文字
 */
public class CollapImageTextView extends CollapsibleTextView {

	public CollapImageTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
