/*
 * Plain view whose background follows the skin, either as a drawable or as a solid colour named in
 * its XML attributes. It is applied at construction and on each viewSkinChange from the shared
 * skin subject. Lookups go to the skin resources first and to the app's own resources when they
 * throw. setSkinBackGroudColor applies a colour by name on demand through the same two-step
 * lookup.
 */
package com.pelvolix.mlds.common.base.model.skin.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.pelvolix.mlds.business.main.R;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.common.base.model.skin.ChangeSkinObservedSubject;
import com.pelvolix.mlds.common.base.model.skin.ChangeSkinObserver;
import com.pelvolix.mlds.common.utils.CPResourceUtil;
import com.pelvolix.mlds.common.utils.StringUtils;

public class SkinView extends View implements ChangeSkinObserver {

	private String skinBackGroud;
	/**
	 * Read from SkinAttrs index 2, the index the other skin views use for text colour; here it is
	 * applied as a background colour.
	 */
	private String skinBackGroudColor;
	
	public SkinView(Context context, AttributeSet attrs) {
		super(context,attrs);
		ChangeSkinObservedSubject.getInstance().attach(context,this);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SkinAttrs);
		if (a != null) {
			skinBackGroud = a.getString(0);
			skinBackGroudColor = a.getString(2);
			viewSkinChange();
			a.recycle();
		}
	}

	@Override
	public void viewSkinChange() {
		try {
			if (!StringUtils.isEmpty(skinBackGroud)) {
				setBackgroundDrawable(ZXYApplication.skinResources
						.getDrawable(CPResourceUtil.getDrawableId(skinBackGroud)));
			}
			// When both names are set, the colour is applied after the drawable, so
			// setBackgroundColor replaces it and the drawable does not show.
			if (!StringUtils.isEmpty(skinBackGroudColor)) {
				setBackgroundColor(ZXYApplication.skinResources
						.getColor(CPResourceUtil.getColorId(skinBackGroudColor)));
			}
		} catch (Exception e) {
			if (!StringUtils.isEmpty(skinBackGroud)) {
				setBackgroundDrawable(getResources().getDrawable(getResources().getIdentifier(skinBackGroud, "drawable",getContext().getPackageName())));
			}
			if (!StringUtils.isEmpty(skinBackGroudColor)) {
				setBackgroundColor(getResources().getColor(getResources().getIdentifier(skinBackGroudColor, "color",getContext().getPackageName())));
			}
		}
	}
	
	
	/**
	 * The given name is applied once but not stored. The next viewSkinChange therefore restores
	 * the colour named in XML.
	 */
	public void setSkinBackGroudColor(String skinBackGroudColor){
		try {
			if (!StringUtils.isEmpty(skinBackGroudColor)) {
				setBackgroundColor(ZXYApplication.skinResources
						.getColor(CPResourceUtil.getColorId(skinBackGroudColor)));
			}
		} catch (Exception e) {
			if (!StringUtils.isEmpty(skinBackGroudColor)) {
				setBackgroundColor(getResources().getColor(getResources().getIdentifier(skinBackGroudColor, "color",getContext().getPackageName())));
			}
		}
	}
}
