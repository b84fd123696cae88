/*
 * Bottom tab radio button that carries, from SimpleRadioGroupAttrs, which fragment class the
 * enclosing SimpleRadioGroup should create for it and what tag to give that fragment.
 */
package com.pelvolix.mlds.common.base.model.tabbottom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.pelvolix.mlds.business.main.R;
import com.pelvolix.mlds.common.base.model.skin.view.SkinBottomRadioButton;

public class SimpleRadioButton extends SkinBottomRadioButton {

	private boolean hasPackage;
	private String className;
	private String tagName;

	public SimpleRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray ta = context.obtainStyledAttributes(attrs,R.styleable.SimpleRadioGroupAttrs);
		if (ta != null) {
			// Index 0 tells whether className already includes its package. It defaults to false,
			// in which case the group passes its own packageName along with the class name.
			hasPackage = ta.getBoolean(0,false);
			className = ta.getString(1);
			tagName = ta.getString(2);
			ta.recycle();
		}
	}

	public boolean isHasPackage() {
		return hasPackage;
	}

	public String getClassName() {
		// Returns an empty string rather than null when the attribute is absent; getTagName does
		// the same.
		return className == null ? "" : className;
	}

	public String getTagName() {
		return tagName == null ? "" : tagName;
	}
}
