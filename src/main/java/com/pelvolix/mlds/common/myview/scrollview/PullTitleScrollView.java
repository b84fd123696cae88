/*
 * Scroll view that reports its scroll offset to a listener during touches and keeps reporting
 * after the finger lifts, until scrolling stops. Each touch event reports the current offset with
 * isScrollingDown false. ACTION_UP starts a 5 ms polling loop in the handler that reports offset
 * and direction and reschedules itself while the offset keeps changing.
 */
package com.pelvolix.mlds.common.myview.scrollview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 滑动时回调滚动位置，用于改变标题背景颜色
 * 
 */
public class PullTitleScrollView extends ScrollView {
	private OnScrollListener onScrollListener;

	private int lastScrollY;


	/**
	 * 每隔5毫秒发送一个handler用来判断是否停止滑动
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int scrollY = getScrollY();
			if (onScrollListener != null) {
				// Direction is true when the offset grew since the previous poll.
				onScrollListener.onScroll(scrollY, lastScrollY < scrollY);
			}
			// Stops once two polls 5 ms apart see the same offset; e.g. a fling ending at 840
			// reports 840 twice and then stops.
			if (lastScrollY != scrollY) {
				lastScrollY = scrollY;
				handler.sendMessageDelayed(handler.obtainMessage(), 5);
			}
		}

	};

	/**
	 * main 构造方法
	 * 
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public PullTitleScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 构造方法
	 * 
	 * @param context
	 */
	public PullTitleScrollView(Context context) {
		this(context, null);
	}

	/**
	 * 构造方法
	 * 
	 * @param context
	 * @param attrs
	 */
	public PullTitleScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * 设置滚动接口
	 * 
	 * @param onScrollListener
	 */
	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (onScrollListener != null) {
			// Seeds lastScrollY so the first poll after release compares against the offset at the
			// last touch.
			lastScrollY = getScrollY();
			onScrollListener.onScroll(lastScrollY, false);
		}

		switch (ev.getAction()) {

		case MotionEvent.ACTION_UP:

			handler.sendMessageDelayed(handler.obtainMessage(), 5);

			break;

		default:
			break;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * 滚动的回调接口
	 * 
	 */
	public interface OnScrollListener {

		/**
		 * 回调方法， 返回scrollView滑动的Y方向距离
		 * 
		 * @param scrollY
		 * @param isScrollingDown
		 *            scrollView要向下滚动
		 */
		public void onScroll(int scrollY, boolean isScrollingDown);

	}
}
