/*
 * Converts between dp, sp and pixel units using the display metrics of the given context's
 * resources.
 */
package com.pelvolix.mlds.common.utils;

import android.content.Context;

/**
 * dp、sp、px 转换
 */
public class DisplayUtils {

	public static int dip2px(Context context, float dipValue) {
		// Adding 0.5 before the int cast rounds positive results to the nearest integer, e.g. 3dp
		// at density 1.5 gives 4.5 + 0.5 = 5.0, so 5 pixels.
		return (int) (dipValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int sp2px(Context context, float spValue) {
		return (int) (spValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
	}

	public static int px2sp(Context context, float pxValue) {
		return (int) (pxValue / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
	}
}
