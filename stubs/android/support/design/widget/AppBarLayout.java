/* Stand-in for the design library's AppBarLayout: a vertical LinearLayout whose children carry scroll flags.
 * Without a CoordinatorLayout it stays in place, so its offset is 0; listeners hear that once it is laid out. */
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class AppBarLayout extends LinearLayout {

	public interface OnOffsetChangedListener {
		void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
	}

	public static class LayoutParams extends LinearLayout.LayoutParams {

		public static final int SCROLL_FLAG_SCROLL = 0x1;
		public static final int SCROLL_FLAG_ENTER_ALWAYS = 0x4;

		int mScrollFlags = SCROLL_FLAG_SCROLL;

		public LayoutParams(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		public LayoutParams(int width, int height) {
			super(width, height);
		}

		public LayoutParams(android.view.ViewGroup.LayoutParams source) {
			super(source);
		}

		/**
		 * Flags are stored but nothing in this stub reads them, whereas the library scrolls
		 * children out of view according to their flags.
		 */
		public void setScrollFlags(int flags) {
			mScrollFlags = flags;
		}
	}

	private final List<OnOffsetChangedListener> mListeners = new ArrayList<OnOffsetChangedListener>();
	private boolean mOffsetDispatched;

	public AppBarLayout(Context context) {
		this(context, null);
	}

	public AppBarLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
		mListeners.add(listener);
		mOffsetDispatched = false;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Unlike the library, which reports each offset change as the bar scrolls, this stub sends
		// 0 once at the next layout after any listener is added, to all listeners.
		if (!mOffsetDispatched) {
			mOffsetDispatched = true;
			for (OnOffsetChangedListener listener : mListeners) {
				listener.onOffsetChanged(this, 0);
			}
		}
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new LayoutParams(getContext(), attrs);
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected LayoutParams generateLayoutParams(android.view.ViewGroup.LayoutParams p) {
		return new LayoutParams(p);
	}

	@Override
	protected boolean checkLayoutParams(android.view.ViewGroup.LayoutParams p) {
		return p instanceof LayoutParams;
	}
}
