/*
 * Dot indicator: onDraw lays out one dot per page, centred horizontally, and fills the one at
 * currentPage modulo the count. The count comes from setCircleStatus when that was given zero or
 * more, otherwise from the ViewPager adapter. No page listener is registered here, so callers must
 * push each page change through setCurrentItem.
 */
package com.pelvolix.mlds.common.myview.viewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆点页码指示：每页一个圆点，当前页的圆点高亮；页数可由setCircleStatus指定（首尾加页的轮播）
 */
public class CirclePageIndicator extends View {
	private final Paint paintSelected = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint paintNormal = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float radius;
	private ViewPager viewPager;
	private int currentPage;
	private boolean showCircle = true;
	/**
	 * -1 means no fixed count, so getCount falls back to the adapter.
	 */
	private int circleCount = -1;

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 3 dp in pixels, e.g. 9 px at density 3.
		radius = 3 * context.getResources().getDisplayMetrics().density;
		paintSelected.setColor(Color.rgb(0x3c, 0x9b, 0xe4));
		paintNormal.setColor(Color.rgb(0xcc, 0xcc, 0xcc));
	}

	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
		// Reads the position once; later page changes must come through setCurrentItem.
		currentPage = viewPager.getCurrentItem();
		invalidate();
	}

	public void setCurrentItem(int item) {
		currentPage = item;
		invalidate();
	}

	public void notifyDataSetChanged() {
		invalidate();
	}

	/** 是否显示圆点，以及圆点个数 */
	public void setCircleStatus(boolean show, int count) {
		showCircle = show;
		circleCount = count;
		invalidate();
	}

	private int getCount() {
		if (circleCount >= 0) {
			return circleCount;
		}
		return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Height is the dot diameter plus vertical padding plus 1 px for the float-to-int cut;
		// width is whatever the parent offers.
		int height = (int) (radius * 2) + getPaddingTop() + getPaddingBottom() + 1;
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = getCount();
		if (!showCircle || count == 0) {
			return;
		}
		float gap = radius * 3;
		// x is the first dot's centre: 3 dots of radius 9 with gap 27 span 3*18 + 2*27 = 108 px,
		// so in a 300 px view x = 96 + 9 = 105.
		float x = (getWidth() - (count * 2 * radius + (count - 1) * gap)) / 2 + radius;
		float y = getHeight() / 2f;
		// Modulo maps a position past the dot count, e.g. page 5 with 4 dots lights dot 1.
		int selected = currentPage % count;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(x, y, radius, i == selected ? paintSelected : paintNormal);
			x += 2 * radius + gap;
		}
	}
}
