/*
 * Static animation helpers: both page transitions apply the platform fade-in/fade-out pair and
 * take effect only right after startActivity or finish on an Activity context, while enlarge grows
 * a view from half size to full about its centre over 800 ms.
 */
package com.pelvolix.mlds.common.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * 页面切换和控件的动画
 */
public class AnimUtils {

	/** 进入页面的动画 */
	public static void inAnim(Context context) {
		((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	/** 退出页面的动画 */
	public static void outAnim(Context context) {
		((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	/** 控件从小放大到原大小 */
	public static void enlarge(Context context, View view) {
		// Pivot 0.5 relative to self on both axes keeps the view's centre fixed while it grows.
		ScaleAnimation animation = new ScaleAnimation(0.5f, 1f, 0.5f, 1f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(800);
		view.startAnimation(animation);
	}
}
