/*
 * Collapsible text for comments and replies; it adds nothing to CollapsibleTextView and only
 * passes the constructor arguments through.
 */
package com.pelvolix.mlds.common.myview.textview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 评论/回复内容的可折叠文字
 */
public class ReplyTextview extends CollapsibleTextView {

	public ReplyTextview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
