/*
 * Scales each pager page by its distance from the centre.
 */
package com.pelvolix.mlds.business.active.view;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * @description   轮播切换效果：当前页原大，越往两侧的页越小
 */
public class ScaleInTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        float offset = Math.min(Math.abs(position), 1);
        // Example: position 0.5 gives 0.85 + 0.15 × 0.5 = 0.925, and any |position| of 1 or more
        // gives 0.85.
        float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - offset);
        page.setPivotX(page.getWidth() / 2f);
        page.setPivotY(page.getHeight() / 2f);
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
