/*
 * Keeps one loading dialog, created on first request, and passes hint, show and dismiss calls for
 * it to LoadDialogUtils. The other methods pass the field as it stands, so createLoadDialog must
 * run first.
 */
package com.pelvolix.mlds.common.base.view.dialog;

import android.app.Activity;

import com.pelvolix.mlds.common.myview.dialog.MyDialog;
import com.pelvolix.mlds.common.utils.LoadDialogUtils;

/**
 * 数据加载dialog
 * 
 */
public class BaseLoadDialog implements LoadDialogInterf {
	public MyDialog dialog;

	/**
	 * dialog is null, create
	 * 
	 * @param ctx
	 */
	public MyDialog createLoadDialog(Activity ctx) {
		// Later calls return the first dialog even when given a different Activity.
		if (dialog == null) {
			dialog = LoadDialogUtils.create(ctx);
		}
		return dialog;
	}

	public void loadHint(String hint) {
		LoadDialogUtils.hint(dialog, hint);
	}

	public void loadDialogDismiss() {
		LoadDialogUtils.dismiss(dialog);
	}

	public void loadDialogShow() {
		LoadDialogUtils.show(dialog);
	}
}
