/* Stand-in for the app's copy of the handmark PullToRefresh library's PullToRefreshScrollView: pull-to-refresh around
 * a ScrollView that holds the children given in XML. The app's copy also fades a bound title bar in: the bar's
 * background is see-through at the top and opaque once the content has scrolled the fading offset. */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

	private View mActionBar;
	private Drawable mActionBarBg;
	/** 滚动多少像素后标题栏背景完全不透明 */
	private int mFadingOffset;

	public PullToRefreshScrollView(Context context) {
		super(context);
	}

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
		ScrollView scrollView = new ScrollView(context, attrs) {
			@Override
			protected void onScrollChanged(int l, int t, int oldl, int oldt) {
				super.onScrollChanged(l, t, oldl, oldt);
				updateActionBarAlpha();
			}
		};
		scrollView.setId(View.NO_ID);
		return scrollView;
	}

	public void setFadingOffset(int fadingOffset) {
		mFadingOffset = fadingOffset;
		updateActionBarAlpha();
	}

	/** 绑定随滚动渐显的标题栏 */
	public void bindingActionBar(View actionBar) {
		mActionBar = actionBar;
	}

	public View getActionBar() {
		return mActionBar;
	}

	/** 标题栏的背景，透明度随滚动变化 */
	public void setActionBarBgDrawable(Drawable drawable) {
		mActionBarBg = drawable.mutate();
		mActionBar.setBackgroundDrawable(mActionBarBg);
		updateActionBarAlpha();
	}

	private void updateActionBarAlpha() {
		if (mActionBarBg != null) {
			int scrollY = getRefreshableView().getScrollY();
			mActionBarBg.setAlpha(mFadingOffset <= 0 ? 255 : Math.min(255, scrollY * 255 / mFadingOffset));
		}
	}
}
