package com.pelvolix.mlds.common.base.view.pager;

import com.pelvolix.mlds.common.base.adapter.BaseFragmentPagerAdapter;

public interface TabsPagerCallBack {

    public BaseFragmentPagerAdapter setAdapter();
}
