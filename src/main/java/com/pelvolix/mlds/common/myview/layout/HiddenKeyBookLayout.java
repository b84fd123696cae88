/*
 * RelativeLayout that reports soft-keyboard changes by watching its own height and lets one
 * listener see each touch before the children do. onSizeChanged treats growth as the keyboard
 * closing and shrinkage as it opening. onInterceptTouchEvent forwards the event to the
 * MyOnTouchListener and then returns the default result, so children still get it.
 */
package com.pelvolix.mlds.common.myview.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 根布局：高度变化时通知软键盘的弹出/收起；按下时先通知MyOnTouchListener（子控件仍正常接收事件）
 */
public class HiddenKeyBookLayout extends RelativeLayout {

	/** 软键盘状态回调，isHideInput为true表示软键盘已收起 */
	public interface InputListener {
		void OnInputListener(boolean isHideInput);
	}

	/** 在子控件之前收到整个布局的触摸事件 */
	public interface MyOnTouchListener extends OnTouchListener {
	}

	private InputListener inputListener;
	private MyOnTouchListener myOnTouchListener;

	public HiddenKeyBookLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnResizeListener(InputListener listener) {
		this.inputListener = listener;
	}

	/**
	 * Overload taking MyOnTouchListener; the inherited View.setOnTouchListener is left as it is.
	 */
	public void setOnTouchListener(MyOnTouchListener listener) {
		this.myOnTouchListener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (myOnTouchListener != null) {
			myOnTouchListener.onTouch(this, ev);
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// oldh 0 is the first layout, not a keyboard change; e.g. 1800 to 1000 reports false, and
		// back to 1800 reports true.
		if (inputListener != null && oldh != 0 && h != oldh) {
			inputListener.OnInputListener(h > oldh);
		}
	}
}
