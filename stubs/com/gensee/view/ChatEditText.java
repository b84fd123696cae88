/* Stand-in for the Gensee live-class SDK's ChatEditText: an EditText whose chat text is its plain text. */
package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class ChatEditText extends EditText {
	public ChatEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public String getChatText() {
		return getText().toString();
	}
}
