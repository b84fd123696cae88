/*
 * Edit box that reports the length immediately on every change but reports the full text only
 * after typing pauses for DELAY (500 ms). Each change cancels the pending runnable and reposts it,
 * so a burst of keystrokes yields a single onTextChanger call 500 ms after the last one.
 */
package com.pelvolix.mlds.common.myview.textview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 延时输入框：字数变化立即回调onTextSize，停止输入DELAY毫秒后回调onTextChanger（用于联想搜索）
 */
public class DelayedEditText extends EditText {
	private static final long DELAY = 500;

	public interface onTextChangerListener {
		void onTextChanger(String text);

		void onTextSize(int size);
	}

	private onTextChangerListener listener;

	/**
	 * Posted to the view's handler and reads the text when it fires, not when the change happened.
	 */
	private final Runnable changed = new Runnable() {
		@Override
		public void run() {
			if (listener != null) {
				listener.onTextChanger(getText().toString());
			}
		}
	};

	public DelayedEditText(Context context, AttributeSet attrs) {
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
				if (listener != null) {
					listener.onTextSize(s.length());
				}
				// Removing before posting is what debounces: keys typed 200 ms apart keep pushing
				// the callback back, so it fires only once they stop.
				removeCallbacks(changed);
				postDelayed(changed, DELAY);
			}
		});
	}

	public void setOnTextChangerListener(onTextChangerListener listener) {
		this.listener = listener;
	}

	/** 光标移到文字末尾 */
	public void MySetText() {
		setSelection(getText().length());
	}
}
