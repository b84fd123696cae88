/*
 * Focus listener that shows an image only while the field has focus and holds text.
 */
package com.pelvolix.mlds.common.myview.button;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

public class MyOnFocusChangeListener implements View.OnFocusChangeListener {
	private ImageView mButton;
	private EditText mEditText;

	public MyOnFocusChangeListener(ImageView imageView , EditText mEditText) {
		this.mEditText = mEditText;
		this.mButton = imageView;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Reads mEditText rather than the view v whose focus changed, so it can be attached to
		// another view.
		if (hasFocus && !TextUtils.isEmpty(mEditText.getText().toString())){
			mButton.setVisibility(View.VISIBLE);
		} else {
			mButton.setVisibility(View.GONE);
		}
	}
}
