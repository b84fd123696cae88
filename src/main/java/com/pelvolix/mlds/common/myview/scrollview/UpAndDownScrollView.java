/*
 * Scroll view that turns vertical scroll changes of more than SCROLLLIMIT pixels into direction
 * callbacks. scrollOritention fires on every such change, and scrollOnceOritention fires only when
 * the direction flips, as tracked by isDowned.
 */
package com.pelvolix.mlds.common.myview.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 列表滑动方向回调
 *
 */
public class UpAndDownScrollView extends ScrollView {

	public static final int SCROLL_UP = 0x01;
	public static final int SCROLL_DOWN = 0x10;
	private static final int SCROLLLIMIT = 10;

	public interface ScrollListener {
		void scrollOritention(int scroll_field);

		void scrollOnceOritention(int scroll_field);
	}

	/**
	 * Starts false, so no once-up fires before the first downward scroll.
	 */
	private boolean isDowned;
	private ScrollListener mListener;

	public UpAndDownScrollView(Context context) {
		super(context, null);
	}

	public UpAndDownScrollView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
	}

	public UpAndDownScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Changes of 10 px or less are ignored; e.g. 100→120 reports SCROLL_DOWN and, the first
		// time, a once-down, and 135→120 then reports SCROLL_UP plus a once-up.
		if (oldt > t && oldt - t > SCROLLLIMIT) {
			if (mListener != null) {
				mListener.scrollOritention(SCROLL_UP);
				if (isDowned) {
					isDowned = false;
					mListener.scrollOnceOritention(SCROLL_UP);
				}
			}
		} else if (oldt < t && t - oldt > SCROLLLIMIT) {
			if (mListener != null) {
				mListener.scrollOritention(SCROLL_DOWN);
				if (!isDowned) {
					isDowned = true;
					mListener.scrollOnceOritention(SCROLL_DOWN);
				}
			}
		}
	}

	public void setScrollListener(ScrollListener l) {
		this.mListener = l;
	}
}
