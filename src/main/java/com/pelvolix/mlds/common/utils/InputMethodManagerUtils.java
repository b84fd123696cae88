/*
 * Hides the soft keyboard through ActivityUtils, or toggles it through the input method service.
 */
package com.pelvolix.mlds.common.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘
 */
public class InputMethodManagerUtils {

	/** 隐藏软键盘 */
	public static void hideSoftInput(Context context, View view) {
		ActivityUtils.hideSoftInputFromWindow(context, view);
	}

	/** 切换软键盘的显示/隐藏 */
	public static void toggleSoftInput(Context context) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// HIDE_NOT_ALWAYS lets the toggle hide the keyboard unless it was shown with SHOW_FORCED.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
