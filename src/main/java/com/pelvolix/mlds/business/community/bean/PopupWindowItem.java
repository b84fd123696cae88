/*
 * Pairs a title with a drawable loaded from resources when it is created, for use by
 * PopupWindowTitle.addAction.
 */
package com.pelvolix.mlds.business.community.bean;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 社群动态弹出框里的一项（图标 + 文字）
 */
public class PopupWindowItem {
	/** 图标 */
	public Drawable mDrawable;
	/** 文字 */
	public CharSequence mTitle;

	public PopupWindowItem(Context context, CharSequence title, int drawableId) {
		this.mTitle = title;
		this.mDrawable = context.getResources().getDrawable(drawableId);
	}
}
