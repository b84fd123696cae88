/* Stand-in for the bigkoo pickerview library's BasePickerView: a dialog at the bottom of the screen that shows the
 * caller's own layout (with its finish and cancel buttons) above a row of NumberPickers. */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.CustomListener;

public abstract class BasePickerView {

	protected final Context context;
	private final LinearLayout mWheels;
	private final Dialog mDialog;

	BasePickerView(Context context, int layoutRes, CustomListener customListener) {
		this.context = context;
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setBackgroundColor(Color.WHITE);
		View custom = LayoutInflater.from(context).inflate(layoutRes, content, false);
		content.addView(custom);
		if (customListener != null) {
			customListener.customLayout(custom);
		}
		mWheels = new LinearLayout(context);
		mWheels.setGravity(Gravity.CENTER);
		content.addView(mWheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		mDialog = new Dialog(context);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(content);
		Window window = mDialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/** 加一个滚轮，label 不为空时显示在它右边 */
	NumberPicker addWheel(String label) {
		// The library draws its wheels with its own WheelView; this stub uses the platform
		// NumberPicker, so styling differs.
		NumberPicker wheel = new NumberPicker(context);
		wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		mWheels.addView(wheel);
		if (label != null) {
			TextView labelView = new TextView(context);
			labelView.setText(label);
			mWheels.addView(labelView);
		}
		return wheel;
	}

	public void show() {
		mDialog.show();
	}

	public void dismiss() {
		mDialog.dismiss();
	}

	/** 把滚轮上选中的值交给选择监听 */
	public abstract void returnData();
}
