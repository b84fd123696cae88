/*
 * Popup with a row of equal-width actions over a translucent background, plus a hidden +1/-1 label
 * centred on top. Actions appear in the order addAction adds them. The getters fetch them by that
 * position, 0 forward, 1 comment, 2 praise, 3 collect, so all four must be added first or the
 * getters throw IndexOutOfBoundsException. show places the popup against the left side of the
 * tapped view.
 */
package com.pelvolix.mlds.business.community.bean;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 社群动态的操作弹出框：转发、评论、赞、收藏，依次由 addAction 加入，显示在点击的按钮左边
 */
public class PopupWindowTitle extends PopupWindow {
	private Context mContext;
	private LinearLayout actionLayout;
	/** 每一项的布局（可点击） */
	private List<View> actionLayouts = new ArrayList<View>();
	/** 每一项的文字 */
	private List<TextView> actionTexts = new ArrayList<TextView>();
	/** 点赞时显示的 +1 / -1 */
	private TextView zan_one;

	/**
	 * Width and height are fixed here; show uses them to position the popup.
	 */
	public PopupWindowTitle(Context context, int width, int height) {
		super(context);
		mContext = context;
		setWidth(width);
		setHeight(height);
		// Focus, outside touch and a non-null background are all set so that a tap outside the
		// popup dismisses it.
		setFocusable(true);
		setTouchable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		// A FrameLayout root lets zan_one sit on top of the action row instead of taking a slot in
		// it.
		FrameLayout root = new FrameLayout(context);
		actionLayout = new LinearLayout(context);
		actionLayout.setOrientation(LinearLayout.HORIZONTAL);
		actionLayout.setBackgroundColor(Color.parseColor("#CC333333"));
		root.addView(actionLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		zan_one = new TextView(context);
		zan_one.setTextColor(Color.RED);
		// Stays hidden until a caller fetches it with getZan_one and shows it.
		zan_one.setVisibility(View.GONE);
		root.addView(zan_one, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		setContentView(root);
	}

	/** 加入一项 */
	public void addAction(PopupWindowItem action) {
		LinearLayout layout = new LinearLayout(mContext);
		layout.setGravity(Gravity.CENTER);
		TextView text = new TextView(mContext);
		text.setTextColor(Color.WHITE);
		text.setGravity(Gravity.CENTER);
		text.setText(action.mTitle);
		if (action.mDrawable != null) {
			// setCompoundDrawables draws using the drawable's own bounds, so they are set to its
			// natural size first; without this the icon would have zero size.
			action.mDrawable.setBounds(0, 0, action.mDrawable.getIntrinsicWidth(), action.mDrawable.getIntrinsicHeight());
			text.setCompoundDrawables(action.mDrawable, null, null, null);
		}
		layout.addView(text);
		// A width of 0 with weight 1 gives each action an equal share; a 400 px popup with four
		// actions gives each one 100 px.
		actionLayout.addView(layout, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		actionLayouts.add(layout);
		actionTexts.add(text);
	}

	/** 显示在 view 的左边，竖直居中 */
	public void show(View view) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		// x puts the popup's right edge at the view's left edge; y centres it vertically. Example:
		// a view at y 500 with height 60 and a popup of height 40 gives 500 + (60 − 40) / 2 = 510.
		showAtLocation(view, Gravity.NO_GRAVITY, location[0] - getWidth(), location[1] + (view.getHeight() - getHeight()) / 2);
	}

	public View getForwarding() {
		return actionLayouts.get(0);
	}

	public View getComment() {
		return actionLayouts.get(1);
	}

	/**
	 * Index 2 is the third action added.
	 */
	public View getPriase() {
		return actionLayouts.get(2);
	}

	public TextView getPraiseTxt() {
		return actionTexts.get(2);
	}

	public View getCollect_layout() {
		return actionLayouts.get(3);
	}

	public TextView getCollect() {
		return actionTexts.get(3);
	}

	public TextView getZan_one() {
		return zan_one;
	}
}
