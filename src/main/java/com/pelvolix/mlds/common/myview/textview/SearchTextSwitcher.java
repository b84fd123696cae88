/*
 * TextWatcher that hands the current text of the watched field to its callback after every edit,
 * without delay or filtering.
 */
package com.pelvolix.mlds.common.myview.textview;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 搜索框内容监听：每次变化把当前输入交给ResponseActivity
 */
public class SearchTextSwitcher implements TextWatcher {

	public interface ResponseActivity {
		void responseInput(String inputStr);
	}

	private ResponseActivity response;

	public SearchTextSwitcher(ResponseActivity response) {
		this.response = response;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// response must be non-null; a null receiver throws on the first edit.
		response.responseInput(s.toString());
	}
}
