/*
 * TextWatcher that shows the given delete button while the watched text is non-empty and hides it
 * when empty; only afterTextChanged does anything.
 */
package com.pelvolix.mlds.common.myview.button;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/**
 * 输入框内容监听：有内容时显示删除按钮，没有内容时隐藏
 */
public class MyTextSwitcher implements TextWatcher {
	private View delBtn;

	public MyTextSwitcher(View delBtn, EditText editText) {
		this.delBtn = delBtn;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// GONE rather than INVISIBLE, so the hidden button also gives up its layout space.
		delBtn.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
	}
}
