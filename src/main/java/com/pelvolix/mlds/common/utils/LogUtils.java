/*
 * Wraps android.util.Log behind one shared instance, using the tag mlds unless a tag is passed.
 * String.valueOf turns any message object into text, including null.
 */
package com.pelvolix.mlds.common.utils;

import android.util.Log;

/**
 * 日志
 */
public class LogUtils {
	private static final String TAG = "mlds";
	private static final LogUtils logger = new LogUtils();

	public static LogUtils getLogger() {
		return logger;
	}

	public void i(Object msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	public void i(String tag, Object msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public void d(Object msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public void e(Object msg) {
		Log.e(TAG, String.valueOf(msg));
	}

	public void e(String tag, Object msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
