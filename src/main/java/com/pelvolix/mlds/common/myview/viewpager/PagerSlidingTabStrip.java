/*
 * Scrollable tab bar bound to a ViewPager: setViewPager installs an internal page listener and
 * builds one TextView tab per adapter page, titled with getPageTitle. Scroll callbacks update
 * currentPosition and its offset, which onDraw uses to slide an underline between tabs, and keep
 * the active tab centred; page selection updates selectedPosition and recolours the tabs. A
 * listener set through setOnPageChangeListener receives every pager event after the strip has
 * handled it.
 */
package com.pelvolix.mlds.common.myview.viewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager的标签栏：每页一个标签（适配器的页标题），点击标签翻页，
 * 标签下的指示条随页面滑动移动，当前页标签高亮
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
	private final LinearLayout tabsContainer;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float density;
	private ViewPager pager;
	/**
	 * Receives each pager event after this strip; the pager itself only holds pageListener.
	 */
	private ViewPager.OnPageChangeListener delegatePageListener;
	/**
	 * currentPosition is the page at the left of the scroll and currentPositionOffset the fraction
	 * (0 to 1) moved toward the next; together they drive only the underline, while
	 * selectedPosition drives text colour.
	 */
	private int currentPosition;
	private float currentPositionOffset;
	/**
	 * Protected so the subclass can read and set it directly.
	 */
	protected int selectedPosition;
	private int textColor = Color.rgb(0x66, 0x66, 0x66);
	private int selectedColor = Color.rgb(0x3c, 0x9b, 0xe4);
	private int textSize;

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = context.getResources().getDisplayMetrics().density;
		// 14 sp converted to pixels, because updateTabStyles applies the size as raw pixels.
		textSize = (int) (14 * context.getResources().getDisplayMetrics().scaledDensity);
		// Stretches the tab row to at least the strip's width, so with weight 1 the tabs share
		// spare width when they all fit.
		setFillViewport(true);
		// Scroll views skip onDraw by default; without this the divider and underline never
		// appear.
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);
		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		// Replaces any listener already on the pager; outside code should register through
		// setOnPageChangeListener instead.
		pager.setOnPageChangeListener(pageListener);
		selectedPosition = currentPosition = pager.getCurrentItem();
		// Must follow the assignment, since notifyDataSetChanged reads the adapter from pager.
		notifyDataSetChanged();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.delegatePageListener = listener;
	}

	/** 按适配器重新生成标签 */
	public void notifyDataSetChanged() {
		// Rebuilds every tab from scratch, so call it whenever the adapter's count or titles
		// change; setViewPager must have run first.
		tabsContainer.removeAllViews();
		int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
		int padding = (int) (12 * density);
		for (int i = 0; i < count; i++) {
			// Final copy for the click listener; a click goes through the pager, which then
			// reports back through onPageSelected.
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(pager.getAdapter().getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine();
			tab.setPadding(padding, 0, padding, 0);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					pager.setCurrentItem(position);
				}
			});
			// Zero-weight-free WRAP_CONTENT width plus weight 1 splits any leftover width evenly;
			// when the tabs overflow, the strip scrolls instead.
			tabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1f));
		}
		updateTabStyles();
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
		updateTabStyles();
	}

	/** 标签文字大小（像素） */
	public void setTextSize(int textSizePx) {
		this.textSize = textSizePx;
		updateTabStyles();
	}

	/**
	 * Re-applies size and colour to every tab; only the tab at selectedPosition gets
	 * selectedColor.
	 */
	private void updateTabStyles() {
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			TextView tab = (TextView) tabsContainer.getChildAt(i);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			tab.setTextColor(i == selectedPosition ? selectedColor : textColor);
		}
		invalidate();
	}

	/** 选中了新的一页 */
	protected void pageSelected(int position) {
		selectedPosition = position;
		updateTabStyles();
	}

	private void scrollToChild(int position, int offset) {
		View tab = tabsContainer.getChildAt(position);
		if (tab != null) {
			// Centres the tab: its left edge plus offset minus half the spare width, e.g. a 100 px
			// tab at 400 in a 300 px strip gives 400 - 100 = 300.
			scrollTo(tab.getLeft() + offset - (getWidth() - tab.getWidth()) / 2, 0);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = tabsContainer.getChildCount();
		// currentPosition comes from the pager while the tabs come from the last rebuild, so it is
		// checked against the tab count before use.
		if (isInEditMode() || count == 0 || currentPosition >= count) {
			return;
		}
		int height = getHeight();
		paint.setColor(Color.rgb(0xe5, 0xe5, 0xe5));
		// 1 dp grey divider across the whole tab row at the bottom.
		canvas.drawRect(0, height - density, tabsContainer.getWidth(), height, paint);
		View tab = tabsContainer.getChildAt(currentPosition);
		float left = tab.getLeft();
		float right = tab.getRight();
		// Interpolates both edges: halfway (offset 0.5) from a tab spanning 0-100 to one spanning
		// 100-250 gives an underline from 50 to 175.
		if (currentPositionOffset > 0f && currentPosition < count - 1) {
			View next = tabsContainer.getChildAt(currentPosition + 1);
			left = currentPositionOffset * next.getLeft() + (1f - currentPositionOffset) * left;
			right = currentPositionOffset * next.getRight() + (1f - currentPositionOffset) * right;
		}
		paint.setColor(selectedColor);
		// 3 dp underline drawn over the divider.
		canvas.drawRect(left, height - 3 * density, right, height, paint);
	}

	private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			currentPosition = position;
			currentPositionOffset = positionOffset;
			View tab = tabsContainer.getChildAt(position);
			if (tab != null) {
				// Scrolls by the same fraction of the current tab's width, so centring follows the
				// swipe toward the next tab.
				scrollToChild(position, (int) (positionOffset * tab.getWidth()));
			}
			invalidate();
			if (delegatePageListener != null) {
				delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageSelected(int position) {
			// Goes through the overridable pageSelected so subclasses see every selection.
			pageSelected(position);
			if (delegatePageListener != null) {
				delegatePageListener.onPageSelected(position);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				// Once scrolling stops, the settled page's tab is centred with no offset.
				scrollToChild(pager.getCurrentItem(), 0);
			}
			if (delegatePageListener != null) {
				delegatePageListener.onPageScrollStateChanged(state);
			}
		}
	};
}
