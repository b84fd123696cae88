/* Stand-in for support-v4's NestedScrollView (newer than support-v4 19.1.0): a ScrollView that reports its scrolling
 * to a NestedScrollView.OnScrollChangeListener. */
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Unlike support-v4's FrameLayout-based class, this stub is a plain ScrollView with no nested
 * scrolling.
 */
public class NestedScrollView extends ScrollView {

	public interface OnScrollChangeListener {
		void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
	}

	private OnScrollChangeListener mOnScrollChangeListener;

	public NestedScrollView(Context context) {
		super(context);
	}

	public NestedScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollChangeListener(OnScrollChangeListener listener) {
		mOnScrollChangeListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (mOnScrollChangeListener != null) {
			mOnScrollChangeListener.onScrollChange(this, l, t, oldl, oldt);
		}
	}
}
