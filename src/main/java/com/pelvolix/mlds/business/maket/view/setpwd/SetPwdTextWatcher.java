/*
 * The constructor makes a click on the image clear the EditText, and every text change ends in a
 * call to the subclass's setPwd.
 */
package com.pelvolix.mlds.business.maket.view.setpwd;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * 输入框内容变化时交给子类处理删除按钮；点删除按钮清空输入框
 */
public abstract class SetPwdTextWatcher implements TextWatcher {

	/**
	 * The watcher is not registered on editText here; the caller must add it with
	 * addTextChangedListener, or setPwd never runs, not even after the clear.
	 */
	public SetPwdTextWatcher(final EditText editText, ImageView imageView) {
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				editText.setText("");
			}
		});
	}

	/**
	 * 输入框内容变化后调用
	 */
	protected abstract void setPwd();

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		setPwd();
	}
}
