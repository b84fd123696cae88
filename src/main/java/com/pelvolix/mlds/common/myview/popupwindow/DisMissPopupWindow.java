/*
 * PopupWindow that forwards the standard constructors and adds one optional hook run on dismiss.
 * setDismissPupInter stores the hook, and dismiss calls it before closing the window.
 */
package com.pelvolix.mlds.common.myview.popupwindow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

public class DisMissPopupWindow extends PopupWindow {

	private DismissPupInter disInter;
	
	/**
	 * Relies on PopupWindow's own no-argument state, with no content or size until the caller sets
	 * them.
	 */
	public DisMissPopupWindow() {

	}

	public DisMissPopupWindow(Context context, AttributeSet attrs,
			int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);

	}

	public DisMissPopupWindow(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);

	}

	public DisMissPopupWindow(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public DisMissPopupWindow(Context context) {
		super(context);

	}

	public DisMissPopupWindow(int width, int height) {
		super(width, height);

	}

	public DisMissPopupWindow(View contentView, int width, int height,
			boolean focusable) {
		super(contentView, width, height, focusable);

	}

	public DisMissPopupWindow(View contentView, int width, int height) {
		super(contentView, width, height);

	}

	public DisMissPopupWindow(View contentView) {
		super(contentView);
	}
	
	public void setDismissPupInter(DismissPupInter disInter){
		this.disInter = disInter;
	}
	
	/**
	 * Overrides the base dismiss, so the hook also runs whenever the window closes itself through
	 * it, and again on each repeated call.
	 */
	public void dismiss(){
		if(disInter != null){
			disInter.dissmissControll();
		}
		super.dismiss();
	}

	public interface DismissPupInter{
		void dissmissControll();
	}
}
