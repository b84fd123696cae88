/*
 * Supplies page titles and the page count to a fragment pager from one title array, while
 * subclasses supply the fragments themselves. When ArrayUtils reports the array empty, there are
 * no pages and the title is blank.
 */
package com.pelvolix.mlds.common.base.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pelvolix.mlds.common.utils.ArrayUtils;

/**
 * 抽象的Fragment 适配器
 */
public abstract class BaseFragmentPagerAdapter extends FragmentPagerAdapter {

    String[] tabTitles;

    public BaseFragmentPagerAdapter(FragmentManager fm, String[] tabTitles) {
        super(fm);
        this.tabTitles = tabTitles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The position is used directly as an array index. getCount returns the same array's
        // length, so the pager only asks for positions inside it.
        return ArrayUtils.isEmpty(tabTitles) ? "" : tabTitles[position];
    }

    @Override
    public int getCount() {
        return ArrayUtils.isEmpty(tabTitles) ? 0 : tabTitles.length;
    }

}
