package com.pelvolix.mlds.common.myview.listview;

import android.widget.AbsListView;

/**
 * 列表滚动监听（QuickLocExpandableListView在类声明中直接使用的名字）
 */
public interface OnScrollListener extends AbsListView.OnScrollListener {
}
