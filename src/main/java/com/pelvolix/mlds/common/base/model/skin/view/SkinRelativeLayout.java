/*
 * Relative layout whose background drawable follows the skin. It registers with the shared skin
 * subject and applies a drawable named in its XML attributes, first from the skin resources and
 * otherwise from the app's own resources.
 */
package com.pelvolix.mlds.common.base.model.skin.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.pelvolix.mlds.business.main.R;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.common.base.model.skin.ChangeSkinObservedSubject;
import com.pelvolix.mlds.common.base.model.skin.ChangeSkinObserver;
import com.pelvolix.mlds.common.utils.CPResourceUtil;
import com.pelvolix.mlds.common.utils.StringUtils;

public class SkinRelativeLayout extends RelativeLayout implements ChangeSkinObserver {

	private String skinBackGroud;
	/**
	 * Kept from construction for subclasses; not read within this class.
	 */
	protected Context mContext;

	public SkinRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		ChangeSkinObservedSubject.getInstance().attach(context,this);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SkinAttrs);
		if (a != null) {
			// Index 0 of SkinAttrs names the background drawable. A missing attribute leaves it
			// null, and viewSkinChange then changes nothing.
			skinBackGroud = a.getString(0);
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
		} catch (Exception e) {
			// Fallback after any failure in the skin lookup. The name is resolved as a drawable in
			// the app package, so the same name must exist there as well.
			if (!StringUtils.isEmpty(skinBackGroud)) {
				setBackgroundDrawable(getResources().getDrawable(
						getResources().getIdentifier(skinBackGroud, "drawable",
								getContext().getPackageName())));
			}
		}
	}

}
