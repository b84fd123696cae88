/* Stand-in for the Gensee live-class SDK's GSVideoView: a plain View where the room's video would be drawn. */
package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class GSVideoView extends View {
	public GSVideoView(Context context) {
		super(context);
	}

	public GSVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 回到无视频时的样子 */
	public void renderDefault() {
		invalidate();
	}
}
