/*
 * A Button whose background and text colour come from the current skin. When inflated, it attaches
 * itself to the skin-change subject and reads resource names from its SkinAttrs XML attributes. It
 * applies them at once through viewSkinChange, the ChangeSkinObserver callback. Each name is
 * looked up in ZXYApplication.skinResources. If that lookup throws, the same names are resolved in
 * the app's own resources instead.
 */
package com.pelvolix.mlds.common.base.model.skin.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Button;

import com.pelvolix.mlds.business.main.R;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.common.base.model.skin.ChangeSkinObservedSubject;
import com.pelvolix.mlds.common.base.model.skin.ChangeSkinObserver;
import com.pelvolix.mlds.common.utils.CPResourceUtil;
import com.pelvolix.mlds.common.utils.StringUtils;

public class SkinButton extends Button implements ChangeSkinObserver {
    private String skinBackGroud;
    private String skinTextColor;

    public SkinButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        ChangeSkinObservedSubject.getInstance().attach(context, this);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SkinAttrs);
        if (array != null) {
            // Indexes 0 and 2 are positions in the R.styleable.SkinAttrs array; index 1 is not
            // read by this view.
            skinBackGroud = array.getString(0);
            skinTextColor = array.getString(2);
            array.recycle();
            viewSkinChange();
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void viewSkinChange() {
        try {
            // An empty or absent name skips that property, so the button keeps whatever the layout
            // XML set for it.
            if (!StringUtils.isEmpty(skinBackGroud)) {
                setBackgroundDrawable(ZXYApplication.skinResources.getDrawable(CPResourceUtil.getDrawableId(skinBackGroud)));
            }
            if (!StringUtils.isEmpty(skinTextColor)) {
                setTextColor(ZXYApplication.skinResources.getColorStateList(CPResourceUtil.getColorId(skinTextColor)));
            }
        } catch (Exception e) {
            // The fallback resolves the names with getIdentifier in this view's own package, for
            // example the app's own drawable of the same name when the skin lacks it.
            if (!StringUtils.isEmpty(skinBackGroud)) {
                setBackgroundDrawable(getResources().getDrawable(getResources().getIdentifier(skinBackGroud, "drawable", getContext().getPackageName())));
            }
            if (!StringUtils.isEmpty(skinTextColor)) {
                setTextColor(getResources().getColorStateList(getResources().getIdentifier(skinTextColor, "color", getContext().getPackageName())));
            }
        }
    }
}
