/*
 * Untitled dialog built in code, showing a spinner and one message line. Touching outside does not
 * close it, but a back-key cancel does. The cancel listener then calls the registered
 * DialogDismissImpl, if any.
 */
package com.pelvolix.mlds.common.myview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;

/**
 * 加载对话框：转圈加上一行提示文字（id为message）；用户取消时回调DialogDismissImpl
 */
public class MyDialog extends Dialog {

	/** 用户取消对话框时的处理 */
	public interface DialogDismissImpl {
		void dismissControll();
	}

	private TextView message;
	private DialogDismissImpl dismissImpl;

	public MyDialog(Context context) {
		super(context);
		// Must come before setContentView, since window features cannot be requested after content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setPadding(40, 40, 40, 40);
		layout.addView(new ProgressBar(context));
		message = new TextView(context);
		// The shared id lets other code find this text view by R.id.message.
		message.setId(R.id.message);
		message.setPadding(30, 0, 0, 0);
		message.setTextSize(16);
		layout.addView(message);
		setContentView(layout);
		setCanceledOnTouchOutside(false);
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				// Runs only when the dialog is cancelled, not on a plain dismiss() call.
				if (dismissImpl != null) {
					dismissImpl.dismissControll();
				}
			}
		});
	}

	public void setMessageText(String text) {
		message.setText(text);
	}

	public void setDismissImpl(DialogDismissImpl dismissImpl) {
		this.dismissImpl = dismissImpl;
	}
}
