package com.pelvolix.mlds.business.maket.view.firstpage;

import android.support.v4.widget.DrawerLayout;

/**
 * 筛选抽屉监听，使用时只重写需要的方法
 */
public class FirstPageDrawerListener extends DrawerLayout.SimpleDrawerListener {
}
