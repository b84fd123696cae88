/*
 * A drawer layout with a transparent scrim. Once initDrawerLayout is called, the content view
 * moves and shrinks as a drawer opens. For the left drawer, the menu also grows and fades in while
 * a background layer fades out.
 */
package com.pelvolix.mlds.business.main.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.pelvolix.mlds.common.base.model.skin.view.SkinMainDrawerLayout;
import com.nineoldandroids.view.ViewHelper;

public class MainDrawerLayout extends SkinMainDrawerLayout {

	public MainDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// 取消Scrim遮罩颜色
		setScrimColor(Color.TRANSPARENT);
		viewSkinChange();
	}

	public MainDrawerLayout(Context context) {
		// Passes null attributes down the constructor chain to the three-argument form.
		this(context, null);
	}

	public MainDrawerLayout(Context context, AttributeSet attrs) {

		this(context, attrs, 0);
	}

	public void initDrawerLayout(){
		setDrawerListener(new DrawerLayout.DrawerListener() {
			// 获取侧滑之下的背景图布局
			View backGroundBg = getChildAt(0);

			@Override
			public void onDrawerSlide(View drawerView, float slideOffset) {
				// 让内容布局跟随菜单布局滑动移动
				View mContent = MainDrawerLayout.this.getChildAt(1);
				View mMenu = drawerView;
				// scale runs from 1 when closed to 0 when fully open, so rightScale goes from 1
				// down to 0.7; at slideOffset 0.5 it is 0.85.
				float scale = 1 - slideOffset;
				float rightScale = 0.7f + scale * 0.3f;

				// The left drawer is recognised by its "LEFT" tag; any other tag takes the
				// right-drawer branch.
				if (drawerView.getTag().equals("LEFT")) {

					// Grows the menu from half size to full; at slideOffset 0.5 it is 0.75.
					float leftScale = 1 - 0.5f * scale;

					ViewHelper.setScaleX(mMenu, leftScale);
					ViewHelper.setScaleY(mMenu, leftScale);
					ViewHelper.setAlpha(mMenu, 1 - scale);
					ViewHelper.setAlpha(backGroundBg, scale);
					// Pushes the content right by the opened share of the menu width while it
					// shrinks about its left-middle point.
					ViewHelper.setTranslationX(mContent, mMenu.getMeasuredWidth()
							* (1 - scale));
					ViewHelper.setPivotX(mContent, 0);
					ViewHelper.setPivotY(mContent, mContent.getMeasuredHeight() / 2);
					mContent.invalidate();
					ViewHelper.setScaleX(mContent, rightScale);
					ViewHelper.setScaleY(mContent, rightScale);

				} else {
					// Mirrors the left case: the content moves left and shrinks about its
					// right-middle point.
					ViewHelper.setTranslationX(mContent, -mMenu.getMeasuredWidth()
							* slideOffset);
					ViewHelper.setPivotX(mContent, mContent.getMeasuredWidth());
					ViewHelper.setPivotY(mContent, mContent.getMeasuredHeight() / 2);
					mContent.invalidate();
					ViewHelper.setScaleX(mContent, rightScale);
					ViewHelper.setScaleY(mContent, rightScale);
				}
			}

			@Override
			public void onDrawerStateChanged(int newState) {

			}

			@Override
			public void onDrawerOpened(View drawerView) {
				// 把背景图设为不可见，防止背景图拦截Touch事件
				backGroundBg.setVisibility(GONE);
			}

			@Override
			public void onDrawerClosed(View drawerView) {
				//当Drawerlayout关闭的时候，让背景可见
				backGroundBg.setVisibility(VISIBLE);
				// Each close locks the right drawer closed, so it cannot be swiped open until it
				// is unlocked elsewhere.
				setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
			}
		});
	}
}
