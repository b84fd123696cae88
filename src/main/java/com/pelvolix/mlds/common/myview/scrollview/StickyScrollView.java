/*
 * ScrollView that keeps a section header pinned at the top once it scrolls past. After each layout
 * it collects descendants whose String tag contains "sticky". On layout and on scroll,
 * updateSticking picks the lowest such view whose top is at or above the scroll position.
 * dispatchDraw then draws that view a second time at the current scroll offset over the normal
 * content, so it looks fixed while the real view scrolls away.
 */
package com.pelvolix.mlds.common.myview.scrollview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 吸顶的ScrollView：tag含有"sticky"的子控件滚出顶部后停留在顶部显示
 */
public class StickyScrollView extends ScrollView {
	public static final String STICKY_TAG = "sticky";
	private final List<View> stickyViews = new ArrayList<View>();
	private View currentlySticking;

	public StickyScrollView(Context context) {
		super(context);
	}

	public StickyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StickyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		stickyViews.clear();
		// Only the single content child and its descendants are searched.
		findStickyViews(getChildAt(0));
		updateSticking();
	}

	private void findStickyViews(View view) {
		if (view == null) {
			return;
		}
		// A matching view is taken as a whole; its children are not searched for more sticky
		// views.
		if (view.getTag() instanceof String && ((String) view.getTag()).contains(STICKY_TAG)) {
			stickyViews.add(view);
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				findStickyViews(group.getChildAt(i));
			}
		}
	}

	/** 子控件在滚动内容中的位置 */
	private int offsetIn(View view, boolean top) {
		// Sums top or left offsets up the parent chain, stopping at this ScrollView or at a parent
		// that is not a View.
		int offset = top ? view.getTop() : view.getLeft();
		View parent = (View) view.getParent();
		while (parent != null && parent != this) {
			offset += top ? parent.getTop() : parent.getLeft();
			parent = parent.getParent() instanceof View ? (View) parent.getParent() : null;
		}
		return offset;
	}

	private void updateSticking() {
		View candidate = null;
		int candidateTop = Integer.MIN_VALUE;
		for (View view : stickyViews) {
			int top = offsetIn(view, true);
			// Takes the largest top that has passed the scroll line, e.g. tops 0 and 600 give 600
			// at scrollY 700 and 0 at scrollY 500; hidden views are skipped.
			if (top <= getScrollY() && top > candidateTop && view.getVisibility() == VISIBLE) {
				candidate = view;
				candidateTop = top;
			}
		}
		if (candidate != currentlySticking) {
			currentlySticking = candidate;
			// Redraws here only when the choice changes; onScrollChanged redraws on every scroll
			// while a view is stuck.
			invalidate();
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		updateSticking();
		if (currentlySticking != null) {
			invalidate();
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (currentlySticking != null) {
			canvas.save();
			// The canvas is in content coordinates, so shifting by getScrollY puts the copy at the
			// visible top.
			canvas.translate(offsetIn(currentlySticking, false), getScrollY());
			// Clips to the view's own size so only that view is drawn.
			canvas.clipRect(0, 0, currentlySticking.getWidth(), currentlySticking.getHeight());
			currentlySticking.draw(canvas);
			canvas.restore();
		}
	}
}
