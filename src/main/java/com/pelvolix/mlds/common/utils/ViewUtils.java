/*
 * Two static helpers: one finds a view by id under baseView and casts it to TextView, and the
 * other sets a TextView's text.
 */
package com.pelvolix.mlds.common.utils;

import android.view.View;
import android.widget.TextView;

public class ViewUtils {

	public static TextView getTextView(View baseView, int id) {
		return (TextView) baseView.findViewById(id);
	}

	public static void setText(TextView textView, CharSequence text) {
		textView.setText(text);
	}
}
