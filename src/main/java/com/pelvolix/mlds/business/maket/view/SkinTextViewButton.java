/*
 * Provides a TextView whose background follows the app's skin. It registers with the shared skin
 * subject and reads a drawable name from SkinAttrs. viewSkinChange loads that drawable from the
 * skin resources, and falls back to the app's own drawable of the same name if the skin lookup
 * throws.
 */
package com.pelvolix.mlds.business.maket.view;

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

public class SkinTextViewButton extends TextView implements ChangeSkinObserver {
	private String skinBg;
	private Context context;

	public SkinTextViewButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		ChangeSkinObservedSubject.getInstance().attach(context, this);
		TypedArray tArray = context
				.obtainStyledAttributes(attrs, R.styleable.SkinAttrs);
		if (tArray != null) {
			skinBg = tArray.getString(0);
			viewSkinChange();
			tArray.recycle();
		}

	}

	@Override
	public void viewSkinChange() {
		try {
			if (!StringUtils.isEmpty(skinBg)) {
				// An empty or missing attribute leaves the background as the layout defined it.
				setBackgroundDrawable(ZXYApplication.skinResources.getDrawable(CPResourceUtil.getDrawableId(skinBg)));
			}
		} catch (Exception e) {
			if (!StringUtils.isEmpty(skinBg)) {
				// Runs for any exception from the skin lookup, including a missing skin resource
				// or unset skin resources.
				setBackgroundDrawable(getResources().getDrawable(getResources().getIdentifier(skinBg, "drawable", context.getPackageName())));
			}
		}
	}

}
