package com.pelvolix.mlds.business.active.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * @description   活动轮播图适配器（页面为已生成好的 banner View）
 */
public class ActiveBannerAdapter extends PagerAdapter {
    private List<View> bannerViews;

    public ActiveBannerAdapter(List<View> bannerViews, Context context) {
        this.bannerViews = bannerViews;
    }

    @Override
    public int getCount() {
        return bannerViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = bannerViews.get(position);
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * banner 重新生成后所有页面都要重建
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
