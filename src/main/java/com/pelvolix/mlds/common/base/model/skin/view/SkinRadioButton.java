/*
 * Radio button whose text colour follows the current skin. It registers with the shared skin
 * subject when it is built and reads a resource name from its XML attributes. It applies that name
 * at once and again on each viewSkinChange call, using the skin resources first and the app's own
 * resources when that lookup throws.
 */
package com.pelvolix.mlds.common.base.model.skin.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.pelvolix.mlds.business.main.R;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.common.base.model.skin.ChangeSkinObservedSubject;
import com.pelvolix.mlds.common.base.model.skin.ChangeSkinObserver;
import com.pelvolix.mlds.common.utils.CPResourceUtil;
import com.pelvolix.mlds.common.utils.StringUtils;

public class SkinRadioButton extends RadioButton implements
		ChangeSkinObserver {

	/**
	 * Resource name from SkinAttrs index 2. When it is null or empty, the text colour is left
	 * alone.
	 */
	private String skinTextColor;

	public SkinRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		ChangeSkinObservedSubject.getInstance().attach(context,this);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.SkinAttrs);
		if (a != null) {
			skinTextColor = a.getString(2);
			a.recycle();
			viewSkinChange();
		}
	}

	@Override
	public void viewSkinChange() {
		try {
			if (!StringUtils.isEmpty(skinTextColor)) {
				setTextColor(ZXYApplication.skinResources
						.getColorStateList(CPResourceUtil
								.getDrawableId(skinTextColor)));
			}
		} catch (Exception e) {
			// Reached on any exception from the skin lookup. The same name is then resolved as a
			// drawable in the app package. getIdentifier yields 0 for an unknown name there, and
			// the exception from that second lookup is not caught.
			if (!StringUtils.isEmpty(skinTextColor)) {
				setTextColor(getResources().getColorStateList(
						getResources().getIdentifier(skinTextColor,
								"drawable", getContext().getPackageName())));
			}
		}
	}
}
