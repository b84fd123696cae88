/*
 * AdapterView that lays its items out left to right and scrolls them by drag and fling. Item views
 * are created once per position and kept in mItemViews. onMeasure and onLayout measure all of
 * them, and onLayout attaches only those overlapping the visible window at mScrollX. A
 * GestureDetector fed from dispatchTouchEvent moves mScrollX on drag, starts the Scroller on fling
 * and maps taps to item clicks. While the Scroller runs, each layout posts another requestLayout,
 * which is how a fling animates.
 */
package com.pelvolix.mlds.common.myview.listview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * 横向滚动的列表：列表项从左到右排列，可拖动和快速滑动，点击回调OnItemClickListener
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
	private ListAdapter mAdapter;
	/**
	 * Views cached by adapter position; cleared when data changes or a new adapter is set, so
	 * getView is called again.
	 */
	private final SparseArray<View> mItemViews = new SparseArray<View>();
	private final Scroller mScroller;
	private final GestureDetector mGesture;
	/**
	 * Horizontal pixel offset of the content, clamped to 0..mMaxX in onLayout.
	 */
	private int mScrollX;
	private int mMaxX;
	/**
	 * Adapter position of child 0 in the current layout, or -1 when none is visible; maps a child
	 * index to a position for clicks.
	 */
	private int mFirstPosition;

	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			mItemViews.clear();
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			mItemViews.clear();
			// Invalidated data also resets the scroll to the start, unlike onChanged, which keeps
			// the offset.
			mScrollX = 0;
			requestLayout();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// A touch stops a running fling so the list stays under the finger.
				mScroller.forceFinished(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// Stops scrolling parents from taking over once a drag starts.
				getParent().requestDisallowInterceptTouchEvent(true);
				// distanceX is the previous x minus the current x, so a leftward drag is positive
				// and brings later items into view.
				mScrollX += (int) distanceX;
				requestLayout();
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// Velocity is negated because a rightward fling should lower the offset; the
				// Scroller is bounded to 0..mMaxX.
				mScroller.fling(mScrollX, 0, (int) -velocityX, 0, 0, mMaxX, 0, 0);
				requestLayout();
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					// Hit test by x only, against the children attached in the last layout.
					if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
						int position = mFirstPosition + i;
						performItemClick(child, position, mAdapter.getItemId(position));
						return true;
					}
				}
				return false;
			}
		});
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mObserver);
		}
		mItemViews.clear();
		mScrollX = 0;
		removeAllViewsInLayout();
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	/** 取得（并测量）该位置的列表项 */
	private View obtainView(int position, int heightMeasureSpec) {
		View child = mItemViews.get(position);
		if (child == null) {
			child = mAdapter.getView(position, null, this);
			if (child.getLayoutParams() == null) {
				child.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
			}
			mItemViews.put(position, child);
		}
		// Height is capped at the parent's size (AT_MOST) unless the parent left it unspecified;
		// width is unconstrained so each item takes its natural width.
		int childHeightSpec = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
				? heightMeasureSpec : MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.AT_MOST);
		child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), childHeightSpec);
		return child;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Only for a height that is not exact: the tallest item decides, e.g. items 80, 120 and
		// 100 give 120, then resolveSize limits it.
		if (mAdapter != null && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
			int height = 0;
			for (int i = 0; i < mAdapter.getCount(); i++) {
				height = Math.max(height, obtainView(i, heightMeasureSpec).getMeasuredHeight());
			}
			setMeasuredDimension(getMeasuredWidth(), resolveSize(height, heightMeasureSpec));
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		if (mAdapter == null) {
			return;
		}
		// Advances a running fling and takes its position before clamping.
		if (mScroller.computeScrollOffset()) {
			mScrollX = mScroller.getCurrX();
		}
		int width = right - left;
		int heightSpec = MeasureSpec.makeMeasureSpec(bottom - top, MeasureSpec.EXACTLY);
		int total = 0;
		for (int i = 0; i < mAdapter.getCount(); i++) {
			// Every item is obtained and measured to learn the total content width.
			total += obtainView(i, heightSpec).getMeasuredWidth();
		}
		// e.g. total 1500 in a 1000-wide view gives mMaxX 500; content narrower than the view
		// gives 0.
		mMaxX = Math.max(0, total - width);
		mScrollX = Math.max(0, Math.min(mScrollX, mMaxX));

		// Children are rebuilt from the cache on each layout; views outside the window are
		// detached but stay cached.
		removeAllViewsInLayout();
		mFirstPosition = -1;
		int x = 0;
		for (int i = 0; i < mAdapter.getCount(); i++) {
			View child = mItemViews.get(i);
			int w = child.getMeasuredWidth();
			// Overlap test of item x..x+w against the window mScrollX..mScrollX+width; with
			// mScrollX 500, an item at 400 of width 200 is placed at -100.
			if (x + w > mScrollX && x < mScrollX + width) {
				if (mFirstPosition < 0) {
					mFirstPosition = i;
				}
				addViewInLayout(child, -1, child.getLayoutParams(), true);
				child.layout(x - mScrollX, 0, x - mScrollX + w, child.getMeasuredHeight());
			}
			x += w;
		}
		// Schedules the next fling frame; this stops once the Scroller finishes.
		if (!mScroller.isFinished()) {
			post(new Runnable() {
				@Override
				public void run() {
					requestLayout();
				}
			});
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean handled = super.dispatchTouchEvent(ev);
		// Children get the event first; the gesture detector then sees every event too, and its
		// result is ORed in.
		return mGesture.onTouchEvent(ev) || handled;
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
	}
}
