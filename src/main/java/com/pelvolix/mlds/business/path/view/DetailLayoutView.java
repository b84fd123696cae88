/*
 * Root layout of the path detail screen: when the keyboard is reported hidden it closes the
 * activity's comment input bar, unless the video is in full screen.
 */
package com.pelvolix.mlds.business.path.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.pelvolix.mlds.common.myview.layout.HiddenKeyBookLayout;

/**
 * 监听键盘是否弹出
 *
 */
@SuppressLint("ClickableViewAccessibility")
public class DetailLayoutView extends HiddenKeyBookLayout{
	private PathDetailActivity activity;
	public DetailLayoutView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (context instanceof PathDetailActivity) {
			activity = ((PathDetailActivity) context);
			setOnTouchListener(new MyOnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Returning false leaves every touch unconsumed, so the layout's normal touch
					// handling still runs.
					return false;
				}
			});
			setOnResizeListener(new InputListener() {
				@Override
				public void OnInputListener(boolean isHideInput) {
					// While the video is full screen the resize callback is ignored entirely.
					if(!DetailVedioView.fullScreen){
						if(isHideInput){
							activity.getInputContentView().closeView();
						}
					}
				}
			});
		}
	}
}
