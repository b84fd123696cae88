/*
 * Auto-advancing ViewPager. A main-looper Handler scrolls one page per SCROLL_WHAT message and
 * posts the next one after interval while isAutoScroll is true; startAutoScroll and stopAutoScroll
 * switch that loop on and off. One internal listener, registered on the base class, forwards page
 * events to the single listener and to the added list. Reflection swaps the pager's private
 * Scroller for a DurationScroller so the page animation can be stretched.
 */
package com.pelvolix.mlds.common.myview.viewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 自动轮播的ViewPager：startAutoScroll后每隔interval毫秒翻到下一页，最后一页之后回到第一页
 */
public class AutoScrollViewPager extends ViewPager {
	private static final int SCROLL_WHAT = 0;
	/**
	 * Milliseconds between pages; it is read at each repost, so a change takes effect from the
	 * next page.
	 */
	private long interval = 3000;
	private boolean borderAnimation = true;
	private boolean isAutoScroll;
	private DurationScroller scroller;
	private OnPageChangeListener pageChangeListener;
	private final List<OnPageChangeListener> pageChangeListeners = new ArrayList<OnPageChangeListener>();

	/**
	 * Bound to the main looper so setCurrentItem always runs on the UI thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			scrollOnce();
			// stopAutoScroll clears the flag, so a message already being handled does not schedule
			// another.
			if (isAutoScroll) {
				sendEmptyMessageDelayed(SCROLL_WHAT, interval);
			}
		}
	};

	public AutoScrollViewPager(Context context) {
		super(context);
		init();
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// The base class's setter is called directly because this class's override only stores the
		// listener.
		super.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				for (OnPageChangeListener l : allListeners()) {
					l.onPageScrolled(position, positionOffset, positionOffsetPixels);
				}
			}

			@Override
			public void onPageSelected(int position) {
				for (OnPageChangeListener l : allListeners()) {
					l.onPageSelected(position);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				for (OnPageChangeListener l : allListeners()) {
					l.onPageScrollStateChanged(state);
				}
			}
		});
		// If the private fields can't be found, the trace is printed, scroller stays null,
		// setScrollDurationFactor has no effect and the default animation is used.
		try {
			Field field = ViewPager.class.getDeclaredField("mScroller");
			field.setAccessible(true);
			Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
			interpolator.setAccessible(true);
			scroller = new DurationScroller(getContext(), (Interpolator) interpolator.get(null));
			field.set(this, scroller);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private List<OnPageChangeListener> allListeners() {
		// A new list is built for every dispatch, so a listener may add or remove listeners while
		// being called without breaking the loop.
		List<OnPageChangeListener> all = new ArrayList<OnPageChangeListener>();
		if (pageChangeListener != null) {
			all.add(pageChangeListener);
		}
		all.addAll(pageChangeListeners);
		return all;
	}

	@Override
	public void setOnPageChangeListener(OnPageChangeListener listener) {
		// Only one listener is kept in this slot; a second call replaces the first.
		pageChangeListener = listener;
	}

	public void addOnPageChangeListener(OnPageChangeListener listener) {
		pageChangeListeners.add(listener);
	}

	public void removeOnPageChangeListener(OnPageChangeListener listener) {
		pageChangeListeners.remove(listener);
	}

	/** 延时delayTimeInMills毫秒后开始轮播 */
	public void startAutoScroll(int delayTimeInMills) {
		isAutoScroll = true;
		// Clearing pending messages first stops repeated starts from running several timers at
		// once.
		handler.removeMessages(SCROLL_WHAT);
		handler.sendEmptyMessageDelayed(SCROLL_WHAT, delayTimeInMills);
	}

	public void stopAutoScroll() {
		isAutoScroll = false;
		handler.removeMessages(SCROLL_WHAT);
	}

	/** 每页停留的时间 */
	public void setInterval(long interval) {
		this.interval = interval;
	}

	/** 从最后一页回到第一页时是否带滑动动画 */
	public void setBorderAnimation(boolean borderAnimation) {
		this.borderAnimation = borderAnimation;
	}

	/** 翻页动画时长的倍数 */
	public void setScrollDurationFactor(double factor) {
		if (scroller != null) {
			scroller.factor = factor;
		}
	}

	private void scrollOnce() {
		PagerAdapter adapter = getAdapter();
		// With no adapter or a single page nothing moves, but the handler keeps rescheduling while
		// auto-scroll is on.
		if (adapter == null || adapter.getCount() <= 1) {
			return;
		}
		// With 5 pages and page 4 showing, next is 5, which is not below the count, so it goes
		// back to page 0.
		int next = getCurrentItem() + 1;
		if (next >= adapter.getCount()) {
			setCurrentItem(0, borderAnimation);
		} else {
			setCurrentItem(next, true);
		}
	}

	/** 按倍数延长翻页动画的Scroller */
	private static class DurationScroller extends Scroller {
		double factor = 1;

		DurationScroller(Context context, Interpolator interpolator) {
			super(context, interpolator);
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy, int duration) {
			// The base duration is multiplied by factor: 600 ms with factor 2.5 becomes 1500 ms.
			super.startScroll(startX, startY, dx, dy, (int) (duration * factor));
		}
	}
}
