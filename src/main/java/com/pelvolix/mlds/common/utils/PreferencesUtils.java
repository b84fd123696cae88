/*
 * Reads and writes typed values in one private SharedPreferences file named mlds, opened through
 * the application context on each call. Writes use commit, which saves synchronously and returns
 * whether the write succeeded.
 */
package com.pelvolix.mlds.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelvolix.mlds.business.main.ZXYApplication;

/**
 * SharedPreferences 存取
 */
public class PreferencesUtils {
	public static final String PREFERENCE_NAME = "mlds";

	private static SharedPreferences getPreferences() {
		return ZXYApplication.mContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
	}

	public static boolean putString(String key, String value) {
		return getPreferences().edit().putString(key, value).commit();
	}

	public static String getString(String key) {
		// Returns null when the key is absent.
		return getString(key, null);
	}

	public static String getString(String key, String defaultValue) {
		// Reading a key with a getter of a different type than it was stored with throws
		// ClassCastException.
		return getPreferences().getString(key, defaultValue);
	}

	public static boolean putInt(String key, int value) {
		return getPreferences().edit().putInt(key, value).commit();
	}

	public static int getInt(String key, int defaultValue) {
		return getPreferences().getInt(key, defaultValue);
	}

	public static boolean putLong(String key, long value) {
		return getPreferences().edit().putLong(key, value).commit();
	}

	public static long getLong(String key, long defaultValue) {
		return getPreferences().getLong(key, defaultValue);
	}

	public static boolean putBoolean(String key, boolean value) {
		return getPreferences().edit().putBoolean(key, value).commit();
	}

	public static boolean getBoolean(String key, boolean defaultValue) {
		return getPreferences().getBoolean(key, defaultValue);
	}
}
