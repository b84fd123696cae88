/*
 * Edit text that forwards its whole content to the listener after every change, with no delay;
 * while no listener is set, changes are simply ignored.
 */
package com.pelvolix.mlds.common.myview.textview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 输入框：内容每次变化都回调onTextChangerListener
 */
public class MyEditText extends EditText {

	public interface onTextChangerListener {
		void onTextChanger(String text);
	}

	private onTextChangerListener listener;

	public MyEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The watcher is attached in the constructor, so setText calls from code trigger
				// this as well as typing.
				if (listener != null) {
					listener.onTextChanger(s.toString());
				}
			}
		});
	}

	public void setOnTextChangerListener(onTextChangerListener listener) {
		this.listener = listener;
	}
}
