/*
 * Pull-to-refresh wrapper whose refreshable content is a ToTopScrollView; the base class calls
 * createRefreshableView to build that inner view from the same context and XML attributes.
 */
package com.pelvolix.mlds.business.maket.view.firstpage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 商城首页的下拉刷新控件，内容放在 ToTopScrollView 中
 */
public class ToTopPtrScrollView extends PullToRefreshBase<ToTopScrollView> {

	public ToTopPtrScrollView(Context context) {
		super(context);
	}

	public ToTopPtrScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ToTopScrollView createRefreshableView(Context context, AttributeSet attrs) {
		ToTopScrollView scrollView = new ToTopScrollView(context, attrs);
		// The inner view is built from the outer view's attrs, so it would pick up the same
		// android:id; clearing it keeps two views from sharing one id.
		scrollView.setId(View.NO_ID);
		return scrollView;
	}
}
