/*
 * Declares list hooks for returning data, judging the last page from a fetched list, registering
 * refresh listeners and restoring the first page.
 */
package com.pelvolix.mlds.common.base.view.listview;

import com.pelvolix.mlds.common.base.adapter.ListAdapter;

import java.util.List;

/**
 * 功能描述：(列表刷新数据或者上一页数据作局部出来)<br>
 */
public interface ListViewInterf {
	List<?> getList();
	void isLastPage(List<?> list);
	void refreshListener(ListAdapter adapter);
	void restoreFirstPage();
	void refreshListener2(ListAdapter adapter);
}
