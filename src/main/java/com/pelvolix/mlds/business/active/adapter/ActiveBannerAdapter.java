/*
 * Hands a ready-made list of banner views to SimplePagerAdapter, which uses them as the pages of
 * the activity banner pager.
 */
package com.pelvolix.mlds.business.active.adapter;

import android.content.Context;
import android.view.View;

import com.pelvolix.mlds.common.base.adapter.SimplePagerAdapter;

import java.util.List;

/**
 * @description   活动轮播图适配器（页面为已生成好的 banner View，重新生成后所有页面都重建）
 */
public class ActiveBannerAdapter extends SimplePagerAdapter {

    public ActiveBannerAdapter(List<View> bannerViews, Context context) {
        super(bannerViews);
    }
}
