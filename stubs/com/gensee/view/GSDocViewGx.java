/* Stand-in for the Gensee live-class SDK's GSDocViewGx: a plain View where the room's slides would be drawn. */
package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class GSDocViewGx extends View {
	public GSDocViewGx(Context context) {
		super(context);
	}

	public GSDocViewGx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 这个视图不缩放，没有缩放手势可禁 */
	public void forbidZoomGestrue(boolean forbid) {
	}
}
