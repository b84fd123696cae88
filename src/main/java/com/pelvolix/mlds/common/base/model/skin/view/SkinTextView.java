/*
 * Text view that skins both its background drawable and its text colour from resource names in its
 * XML attributes. They are applied at construction and again whenever the shared skin subject
 * calls viewSkinChange. Each name is looked up in the skin resources first and in the app's own
 * resources when that throws.
 */
package com.pelvolix.mlds.common.base.model.skin.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.pelvolix.mlds.business.main.R;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.common.base.model.skin.ChangeSkinObservedSubject;
import com.pelvolix.mlds.common.base.model.skin.ChangeSkinObserver;
import com.pelvolix.mlds.common.utils.CPResourceUtil;
import com.pelvolix.mlds.common.utils.StringUtils;

public class SkinTextView extends TextView implements ChangeSkinObserver {

	private String skinBackGroud;
	private String skinTextColor;

	public SkinTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		ChangeSkinObservedSubject.getInstance().attach(context,this);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SkinAttrs);
		if (a != null) {
			// SkinAttrs index 0 holds the background drawable name and index 2 the text colour
			// name. Either may be absent, and an absent name is simply skipped.
			skinBackGroud = a.getString(0);
			skinTextColor = a.getString(2);
			viewSkinChange();
			a.recycle();
		}
	}


	@Override
	public void viewSkinChange() {
		// Both lookups share one try block. If the background succeeds from the skin but the
		// colour lookup throws, the catch re-applies both from the app resources, so the view ends
		// with the app's drawable and the app's colour.
		try {
			if (!StringUtils.isEmpty(skinBackGroud)) {
				setBackgroundDrawable(ZXYApplication.skinResources
						.getDrawable(CPResourceUtil.getDrawableId(skinBackGroud)));
			}
			if (!StringUtils.isEmpty(skinTextColor)) {
				setTextColor(ZXYApplication.skinResources
						.getColor(CPResourceUtil.getColorId(skinTextColor)));
			}
		} catch (Exception e) {
			if (!StringUtils.isEmpty(skinBackGroud)) {
				setBackgroundDrawable(getResources().getDrawable(
						getResources().getIdentifier(skinBackGroud, "drawable",
								getContext().getPackageName())));
			}
			if (!StringUtils.isEmpty(skinTextColor)) {
				// Unlike the background, the colour fallback resolves the name under the "color"
				// type.
				setTextColor(getResources().getColor(
						getResources().getIdentifier(skinTextColor, "color",
								getContext().getPackageName())));
			}
		}
	}
}
