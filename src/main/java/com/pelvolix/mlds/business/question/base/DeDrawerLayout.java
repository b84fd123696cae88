/*
 * A DrawerLayout that closes a caller-supplied drawer view when the back key is pressed, then
 * still passes the key to the default handling.
 */
package com.pelvolix.mlds.business.question.base;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

/**
 * 抽屉监听DeDrawerLayout
 */
public class DeDrawerLayout extends DrawerLayout {
	/**
	 * Set through setDrawerView before back is pressed; whatever is stored, including null, is
	 * passed to closeDrawer.
	 */
	private View drawerView;

	public DeDrawerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DeDrawerLayout(Context context) {
		super(context);
	}

	public void setDrawerView(View drawerView) {
		this.drawerView = drawerView;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Closing does not consume the key; super.onKeyDown still runs and decides the return
			// value.
			closeDrawer(drawerView);
		}
		return super.onKeyDown(keyCode, event);
	}
}
