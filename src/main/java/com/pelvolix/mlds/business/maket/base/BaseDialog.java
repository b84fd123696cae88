/*
 * Shows a two-button confirm dialog whose message and button labels come from subclass methods,
 * and sizes it to 80% of the screen width. The constructor casts its context to Activity and
 * builds the view at once; show() attaches that view. Either button first dismisses the dialog and
 * then calls sureMotion or exitMotion.
 */
package com.pelvolix.mlds.business.maket.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.utils.InflaterUtils;

public abstract class BaseDialog extends Dialog {

	private Activity activity;

	private View alertView;

	private TextView contentTv;
	private TextView exitTv;
	private TextView sureTv;

	private Display defaultDisplay;
	private int width;
	private int height;
	private Window window;

	public BaseDialog(Context context) {
		super(context);
		// The abstract text getters run here, inside the superclass constructor. A subclass must
		// answer them without relying on its own field initializers, which have not run yet.
		init(((Activity) context));
	}

	public void init(Activity c) {
		this.activity = c;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertView = InflaterUtils.inflater(c, R.layout.comment_alert_layout);
		contentTv = (TextView) alertView.findViewById(R.id.comment_alert_content_tv);
		contentTv.setText(getContentString());
		exitTv = (TextView) alertView.findViewById(R.id.comment_alert_exit_btn);
		exitTv.setText(getExitString());
		sureTv = (TextView) alertView.findViewById(R.id.comment_alert_sure_btn);
		sureTv.setText(getSureString());

		BackDialogBtnListener listener = new BackDialogBtnListener();
		exitTv.setOnClickListener(listener);
		sureTv.setOnClickListener(listener);
		
		// The display size is read once, and show() later uses the width.
		WindowManager manager = c.getWindowManager();
		defaultDisplay = manager.getDefaultDisplay();
		width = defaultDisplay.getWidth();
		height = defaultDisplay.getHeight();
		// Taps outside the dialog do not close it.
		this.setCanceledOnTouchOutside(false);
	}
	
	@Override
	public void show() {
		super.show();
		// The content view is set after super.show(), and then the window width is set to 80% of
		// the display width. On a display 1080 pixels wide that is 864 pixels.
		setContentView(alertView);
		window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = (int) (width * 0.8);
		window.setAttributes(params);
	}

	class BackDialogBtnListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.comment_alert_exit_btn:
				BaseDialog.this.dismiss();
				exitMotion();
				break;

			case R.id.comment_alert_sure_btn:
				BaseDialog.this.dismiss();
				sureMotion();
				break;
				
			default:
				break;
			}
		}

	}

	public abstract String getSureString();

	public abstract String getExitString();

	public abstract String getContentString();
	
	public abstract void sureMotion();
	
	public abstract void exitMotion();

}
