/*
 * Reads network state from ConnectivityManager and screen sizes from display metrics. isNetworkOk
 * and getNetworkType both require the active network to be connected. The status bar height comes
 * from a system dimension resource, and the virtual bar height from comparing real and usable
 * display heights.
 */
package com.pelvolix.mlds.common.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;

/**
 * 手机的网络状态和屏幕信息
 */
public class PhoneUtils {

	private static NetworkInfo getActiveNetworkInfo(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null manager is handled here, so callers receive null network info instead of an
		// exception.
		return manager == null ? null : manager.getActiveNetworkInfo();
	}

	/** 网络是否可用 */
	public static boolean isNetworkOk(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		return info != null && info.isConnected();
	}

	/** 网络类型："WIFI"、"MOBILE"...，无网络时为"" */
	public static String getNetworkType(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		if (info == null || !info.isConnected()) {
			return "";
		}
		// Wi-Fi gives WIFI, and any other type gives the upper-cased system type name, such as
		// MOBILE.
		return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : info.getTypeName().toUpperCase();
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/** 状态栏高度 */
	public static int getStatusBarHeight(Context context) {
		// Looks up the framework dimension status_bar_height by name. An id of 0 means it was not
		// found, and the method then returns 0.
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
	}

	/** 虚拟按键栏高度 */
	public static int getVirtualBarHeigh(Activity activity) {
		DisplayMetrics real = new DisplayMetrics();
		DisplayMetrics display = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getRealMetrics(real);
		activity.getWindowManager().getDefaultDisplay().getMetrics(display);
		// getRealMetrics includes system decorations and getMetrics excludes them, so in portrait
		// the difference is the height taken by the navigation bar, or 0 when there is none.
		return real.heightPixels - display.heightPixels;
	}
}
