/*
 * Creates a MyDialog for an activity and sets its message, shows it or dismisses it. Each call
 * ignores a null dialog, and show or dismiss acts only when the showing state would change.
 */
package com.pelvolix.mlds.common.utils;

import android.app.Activity;

import com.pelvolix.mlds.common.myview.dialog.MyDialog;

/**
 * 加载中的对话框
 */
public class LoadDialogUtils {

	public static MyDialog create(Activity context) {
		return new MyDialog(context);
	}

	public static void hint(MyDialog dialog, String hint) {
		if (dialog != null) {
			dialog.setMessageText(hint);
		}
	}

	public static void show(MyDialog dialog) {
		if (dialog != null && !dialog.isShowing()) {
			dialog.show();
		}
	}

	public static void dismiss(MyDialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
