/*
 * ScrollView that passes each new vertical scroll offset to one optional Callbacks listener, set
 * through setCallbacks.
 */
package com.pelvolix.mlds.business.maket.view.firstpage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 会把滚动位置告诉页面的 ScrollView（页面据此让悬浮栏停在顶部）
 */
public class ToTopScrollView extends ScrollView {

	public interface Callbacks {
		/** t 为当前纵向滚动距离 */
		void onScrollChanged(int t);
	}

	private Callbacks mCallbacks;

	public ToTopScrollView(Context context) {
		super(context);
	}

	public ToTopScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCallbacks(Callbacks callbacks) {
		mCallbacks = callbacks;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// The super call runs first so the view's own scroll handling is done before the listener
		// sees the offset; with no listener set, scrolling is reported to nobody.
		super.onScrollChanged(l, t, oldl, oldt);
		if (mCallbacks != null) {
			mCallbacks.onScrollChanged(t);
		}
	}
}
