/*
 * Radio button whose top icon and text colour follow the current skin. The icon name comes from
 * the SkinAttrs attribute at index 1. viewSkinChange resolves that name and a fixed colour
 * selector name in ZXYApplication.skinResources, and falls back to the app's own resources if
 * anything throws.
 */
package com.pelvolix.mlds.common.base.model.skin.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.pelvolix.mlds.business.main.R;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.common.base.model.skin.ChangeSkinObservedSubject;
import com.pelvolix.mlds.common.base.model.skin.ChangeSkinObserver;
import com.pelvolix.mlds.common.utils.CPResourceUtil;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;

/**
 * SkinBottomRadioButton
 *
 */
public class SkinBottomRadioButton extends RadioButton implements ChangeSkinObserver {
    private String strDrawTop;

    public SkinBottomRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        ChangeSkinObservedSubject.getInstance().attach(context, this);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SkinAttrs);
        if (array != null) {
            // The name is copied out before recycle, so viewSkinChange can still use it after the
            // array is returned.
            strDrawTop = array.getString(1);
            array.recycle();
            viewSkinChange();
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void viewSkinChange() {
        try {
            if (!StringUtils.isEmpty(strDrawTop)) {
                Drawable top = ZXYApplication.skinResources.getDrawable(CPResourceUtil.getDrawableId(strDrawTop));
                // setCompoundDrawables draws nothing without bounds, so the drawable is first
                // sized to its minimum width and height.
                top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                setCompoundDrawables(null, top, null, null);
            }
            // The colour name is built as common_selector_rb_text_color and is applied even when
            // no top icon is given.
            setTextColor(ZXYApplication.skinResources.getColorStateList(CPResourceUtil.getDrawableId("common" + "_selector_rb_text_color")));
        } catch (Exception e) {
            // Any exception above, including a missing id or a null skinResources, repeats both
            // steps by name lookup in the host package.
            if (!StringUtils.isEmpty(strDrawTop)) {
                Drawable top = ResourceUtils.getDrawable(getResources().getIdentifier(strDrawTop, "drawable", getContext().getPackageName()));
                top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                setCompoundDrawables(null, top, null, null);
            }
            setTextColor(getResources().getColorStateList(getResources().getIdentifier("common" + "_selector_rb_text_color", "drawable", getContext().getPackageName())));
        }
    }
}
