/*
 * HorizontalListView subclass that adds only the two-argument constructor, so it can be inflated
 * from XML.
 */
package com.pelvolix.mlds.common.myview.listview;

import android.content.Context;
import android.util.AttributeSet;

public class MesureHoriListView extends HorizontalListView {

	public MesureHoriListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
