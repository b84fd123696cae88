/* Stand-in for the UpAndDownOnScrollListener of the app's copy of the handmark PullToRefresh library: a list
 * scroll listener that tells which way the list moved (up = back toward the first item, down = on toward the last). */
package com.handmark.pulltorefresh.library.upanddown;

import android.view.View;
import android.widget.AbsListView;

public class UpAndDownOnScrollListener implements AbsListView.OnScrollListener {

	public interface UPandDownScrollListener {
		void upScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

		void downScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
	}

	private final UPandDownScrollListener mListener;
	private int mLastFirstVisibleItem;
	private int mLastTop;

	public UpAndDownOnScrollListener(UPandDownScrollListener listener) {
		mListener = listener;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		View first = view.getChildAt(0);
		int top = first == null ? 0 : first.getTop();
		if (firstVisibleItem < mLastFirstVisibleItem || (firstVisibleItem == mLastFirstVisibleItem && top > mLastTop)) {
			mListener.upScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		} else if (firstVisibleItem > mLastFirstVisibleItem || (firstVisibleItem == mLastFirstVisibleItem && top < mLastTop)) {
			mListener.downScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
		mLastFirstVisibleItem = firstVisibleItem;
		mLastTop = top;
	}
}
