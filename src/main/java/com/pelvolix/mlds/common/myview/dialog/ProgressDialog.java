/*
 * Horizontal progress dialog with a fixed 0 to 100 range that the user cannot cancel.
 */
package com.pelvolix.mlds.common.myview.dialog;

import android.content.Context;

/**
 * 横向进度条对话框（进度0~100）
 */
public class ProgressDialog extends android.app.ProgressDialog {

	public ProgressDialog(Context context) {
		super(context);
		setProgressStyle(STYLE_HORIZONTAL);
		setMax(100);
		setCancelable(false);
	}
}
