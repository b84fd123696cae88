/*
 * A DrawerLayout that attaches to the skin-change subject when constructed. In viewSkinChange it
 * sets its background to the drawable named nav_left_bg from the skin resources. If that lookup
 * throws, it uses the app's own nav_left_bg instead.
 */
package com.pelvolix.mlds.common.base.model.skin.view;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;

import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.common.base.model.skin.ChangeSkinObservedSubject;
import com.pelvolix.mlds.common.base.model.skin.ChangeSkinObserver;
import com.pelvolix.mlds.common.utils.CPResourceUtil;

/**
 * SkinMainDrawerLayout
 *
 */
public class SkinMainDrawerLayout extends DrawerLayout implements ChangeSkinObserver {

    public SkinMainDrawerLayout(Context context, AttributeSet attrs) {
        // Delegating here keeps the attach call in one constructor.
        this(context, attrs, 0);
    }

    public SkinMainDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Unlike SkinButton, this constructor does not call viewSkinChange itself, so the skinned
        // background appears only when the callback runs.
        ChangeSkinObservedSubject.getInstance().attach(context, this);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void viewSkinChange() {
        try {
            setBackgroundDrawable(ZXYApplication.skinResources.getDrawable(CPResourceUtil.getDrawableId("nav_left_bg")));
        } catch (Exception e) {
            setBackgroundDrawable(getResources().getDrawable(getResources().getIdentifier("nav_left_bg", "drawable", getContext().getPackageName())));
        }

    }
}
