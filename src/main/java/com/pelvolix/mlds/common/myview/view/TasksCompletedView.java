/*
 * Download progress ring; it adds nothing to RoundProgressBar and only passes the constructor
 * arguments through.
 */
package com.pelvolix.mlds.common.myview.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 文档下载进度：圆环显示0~100的完成度
 */
public class TasksCompletedView extends RoundProgressBar {

	public TasksCompletedView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
