/*
 * Check box whose tick image is rebuilt from two skin drawables, one for the checked state and one
 * for the unchecked state, named by SkinAttrs indexes 3 and 4. viewSkinChange builds them from
 * ZXYApplication.skinResources and, if that throws, from the same names in the app's own package.
 */
package com.pelvolix.mlds.common.base.model.skin.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.pelvolix.mlds.business.main.R;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.common.base.model.skin.ChangeSkinObservedSubject;
import com.pelvolix.mlds.common.base.model.skin.ChangeSkinObserver;
import com.pelvolix.mlds.common.utils.CPResourceUtil;
import com.pelvolix.mlds.common.utils.StringUtils;

/**
 * SkinCheckBox
 *
 */
public class SkinCheckBox extends CheckBox implements ChangeSkinObserver {
	private String skinNorBg;
	private String skinPreBg;

	public SkinCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		ChangeSkinObservedSubject.getInstance().attach(context, this);

		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SkinAttrs);
		if (array != null) {
			skinPreBg = array.getString(3);
			skinNorBg = array.getString(4);
			array.recycle();
			viewSkinChange();
		}
	}

	@Override
	public void viewSkinChange() {
		try {
			// Both names are required. If either is empty, nothing is set and the check box keeps
			// its default button image.
			if (!StringUtils.isEmpty(skinPreBg) && !StringUtils.isEmpty(skinNorBg)) {
				StateListDrawable drawable = new StateListDrawable();
				drawable.addState(new int[] { android.R.attr.state_checked }, ZXYApplication.skinResources.getDrawable(CPResourceUtil.getDrawableId(skinPreBg)));
				// A negative attribute matches when that state is absent, so this entry covers
				// every unchecked state. Entries are tested in the order they were added.
				drawable.addState(new int[] { -android.R.attr.state_checked }, ZXYApplication.skinResources.getDrawable(CPResourceUtil.getDrawableId(skinNorBg)));
				setButtonDrawable(drawable);
			}
		} catch (Exception e) {
			// Rebuilds the whole selector from host drawables, so a failure on either name
			// replaces both images.
			if (!StringUtils.isEmpty(skinPreBg) && !StringUtils.isEmpty(skinNorBg)) {
				StateListDrawable drawable = new StateListDrawable();
				drawable.addState(new int[] { android.R.attr.state_checked }, getResources().getDrawable(getResources().getIdentifier(skinPreBg, "drawable", getContext().getPackageName())));
				drawable.addState(new int[] { -android.R.attr.state_checked }, getResources().getDrawable(getResources().getIdentifier(skinNorBg, "drawable", getContext().getPackageName())));
				setButtonDrawable(drawable);
			}
		}
	}
}
