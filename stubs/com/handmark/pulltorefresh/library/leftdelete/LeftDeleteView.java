/* Stand-in for the LeftDeleteView of the app's copy of the handmark PullToRefresh library: the row view whose
 * delete button slides in from the right. The app's callers only read and reset its deleteOpen switch
 * (no row is slid open here, so it stays as they set it). */
package com.handmark.pulltorefresh.library.leftdelete;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class LeftDeleteView extends LinearLayout {

	/** 是否有一行的删除按钮正打开着（打开时点击列表项不进入详情） */
	public static boolean deleteOpen = false;

	public LeftDeleteView(Context context) {
		super(context);
	}

	public LeftDeleteView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
