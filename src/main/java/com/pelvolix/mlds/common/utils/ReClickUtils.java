/*
 * Filters out clicks less than one second apart, using a single timestamp shared across the whole
 * app.
 */
package com.pelvolix.mlds.common.utils;

/**
 * 防止重复点击
 */
public class ReClickUtils {
	private static long lastClickTime;

	/** 距上次点击不到一秒时返回true */
	public static synchronized boolean isFastClick() {
		long time = System.currentTimeMillis();
		if (time - lastClickTime < 1000) {
			return true;
		}
		// The timestamp updates only on accepted clicks, so a burst of rapid clicks does not
		// extend the blocked window.
		lastClickTime = time;
		return false;
	}
}
