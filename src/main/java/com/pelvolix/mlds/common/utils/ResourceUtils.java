/*
 * Fetches strings, colours, drawables, string arrays, dimensions and raw streams from the
 * application context's resources, so callers need no Context of their own.
 */
package com.pelvolix.mlds.common.utils;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.pelvolix.mlds.business.main.ZXYApplication;

import java.io.InputStream;

/**
 * 通过应用的上下文取资源
 */
public class ResourceUtils {

	private static Resources getResources() {
		return ZXYApplication.mContext.getResources();
	}

	public static String getString(int id) {
		return getResources().getString(id);
	}

	public static int getColor(int id) {
		return getResources().getColor(id);
	}

	public static Drawable getDrawable(int id) {
		return getResources().getDrawable(id);
	}

	public static String[] getStringArray(int id) {
		return getResources().getStringArray(id);
	}

	public static float getDimens(int id) {
		// getDimension returns the value already converted to pixels as a float.
		return getResources().getDimension(id);
	}

	public static InputStream openRawResource(int id) {
		// The caller must close the returned stream.
		return getResources().openRawResource(id);
	}
}
