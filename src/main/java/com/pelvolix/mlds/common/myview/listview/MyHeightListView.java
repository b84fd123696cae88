/*
 * ListView subclass that only forwards the three standard view constructors, so it behaves as a
 * plain ListView and can be declared in layouts.
 */
package com.pelvolix.mlds.common.myview.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MyHeightListView extends ListView {
	
	public MyHeightListView(Context context) {
        super(context);
    }

    public MyHeightListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
