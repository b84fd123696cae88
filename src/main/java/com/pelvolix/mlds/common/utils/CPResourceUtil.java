/*
 * Looks up resource ids by name with getIdentifier, either in the skin package's Resources held on
 * ZXYApplication or in the app's own. A lookup returns 0 when no resource of that name and type
 * exists, and the skin variants need the skin fields set first.
 */
package com.pelvolix.mlds.common.utils;

import android.content.Context;

import com.pelvolix.mlds.business.main.ZXYApplication;

/**
 * 按名称取资源id：皮肤包中的资源（ZXYApplication.skinResources）或应用自己的资源
 */
public class CPResourceUtil {

	/** 皮肤包中的图片id */
	public static int getDrawableId(String name) {
		return ZXYApplication.skinResources.getIdentifier(name, "drawable", ZXYApplication.skinPackageName);
	}

	/** 应用中的图片id */
	public static int getDrawableId(Context context, String name) {
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}

	/** 皮肤包中的颜色id */
	public static int getColorId(String name) {
		return ZXYApplication.skinResources.getIdentifier(name, "color", ZXYApplication.skinPackageName);
	}
}
