/*
 * PopupWindow that slides a content view up from the bottom of the screen. Two convenience
 * constructors inflate a layout or take a view, then delegate to the four-argument one with full
 * width, wrapped height and focus. That constructor sets the animation, touch handling, soft-input
 * resize and half background. showPopup anchors the window at bottom center.
 */
package com.pelvolix.mlds.common.myview.popupwindow;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.gjdt.mlds.business.main.R;

/**
 * 底部
 */
public class BottomPopupWindow extends PopupWindow {

    /**
     * Kept so getContentView returns the view given at construction.
     */
    private View contentView;

    public BottomPopupWindow(Context context, int layout) {
        this(View.inflate(context, layout, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    public BottomPopupWindow(Context context, View contentView) {
        this(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    public BottomPopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
        this.contentView = contentView;
        setAnimationStyle(R.style.AnimBottom);
        setOutsideTouchable(true);
        setTouchable(true);
        setFocusable(true);
        // Resize mode lets the window sit above the soft keyboard when the content holds input
        // fields.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setBackgroundDrawable(contentView.getResources().getDrawable(R.drawable.common_pubic_bg_half));
    }

    @Override
    public View getContentView() {
        return contentView;
    }

    public void showPopup(View parent) {
        // Zero offsets; parent only supplies the window to attach to.
        super.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
