/*
 * Sets a ListView's layout height to the sum of all its items so an enclosing scroll container
 * scrolls it as a whole. Call it after the adapter is set; without an adapter it does nothing.
 */
package com.pelvolix.mlds.common.myview.scrollview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ScrollView中嵌套ListView：按全部列表项的高度设置ListView的高度
 */
public class ScrollNestingListUtils {

	public static void displayListViewHeight(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		// Before layout the list width is 0, so the screen width is used as the bound.
		int width = listView.getWidth() > 0 ? listView.getWidth() : listView.getResources().getDisplayMetrics().widthPixels;
		int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST);
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			// Each item gets its own view (no convertView) and is measured at its natural height.
			item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			totalHeight += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// e.g. 3 items of 100 with divider 2 and padding 10+10 gives 300 + 2*2 + 20 = 324.
		params.height = totalHeight + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1)
				+ listView.getPaddingTop() + listView.getPaddingBottom();
		listView.setLayoutParams(params);
	}
}
