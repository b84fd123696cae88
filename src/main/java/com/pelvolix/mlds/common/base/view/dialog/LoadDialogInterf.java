/*
 * Declares how a loading dialog is created for an Activity and how its hint, showing and dismissal
 * are then driven.
 */
package com.pelvolix.mlds.common.base.view.dialog;

import android.app.Activity;

import com.pelvolix.mlds.common.myview.dialog.MyDialog;

public interface LoadDialogInterf {
	public MyDialog createLoadDialog(Activity ctx);

	public void loadHint(String hint);

	public void loadDialogDismiss();

	public void loadDialogShow();
}
