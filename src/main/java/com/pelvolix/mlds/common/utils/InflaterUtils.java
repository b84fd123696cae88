/*
 * Inflates a layout resource, either from a context or from a given LayoutInflater.
 */
package com.pelvolix.mlds.common.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class InflaterUtils {

	/** 加载布局 */
	public static View inflater(Context context, int layoutId) {
		// With a null root, the view is not attached and the layout_ attributes of the layout's
		// root are not applied.
		return LayoutInflater.from(context).inflate(layoutId, null);
	}

	/** 用已有的LayoutInflater加载布局 */
	public static View inflater(LayoutInflater inflater, int layoutId) {
		return inflater.inflate(layoutId, null);
	}
}
