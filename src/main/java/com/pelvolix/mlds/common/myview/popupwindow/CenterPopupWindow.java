/*
 * Centered dialog-style popup whose layout can carry a title, a message and left and right text
 * buttons. The first two constructors pick a two-button or single-button layout and chain through
 * inflation into the five-argument constructor. That constructor sets window behavior and, when
 * simplePopup is true, looks up the four views the getters return. Plain dismiss clears
 * RequestTask.isNoLogin and runs an optional DismissControll before closing; dismiss(DismissInter)
 * runs a one-off callback instead.
 */
package com.pelvolix.mlds.common.myview.popupwindow;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.component.http.RequestTask;

/**
 * 弹窗中间
 */
public class CenterPopupWindow extends PopupWindow {

    private View contentView;
    /**
     * Null unless simplePopup was true, and still null if the layout lacks the id, so callers of
     * the getters must allow for null.
     */
    private TextView title ,content ,leftBtn ,rightBtn;
    private DismissControll dismissControll;

    public CenterPopupWindow(Context context, boolean simplePopup) {
        this(context, R.layout.common_center_popup_view, true);
    }

    public CenterPopupWindow(Context context, boolean simplePopup,boolean isSingleBtn) {
        this(context, R.layout.common_center_popup_single_view, true);
    }

    public CenterPopupWindow(Context context, int layout, boolean simplePopup) {
        // Match-parent in both directions, so the half background covers the whole screen behind
        // the layout.
        this(View.inflate(context, layout, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true ,simplePopup);
    }

    public CenterPopupWindow(View contentView, int width, int height, boolean focusable ,boolean simplePopup) {
        super(contentView, width, height, focusable);
        this.contentView = contentView;
        setAnimationStyle(android.R.style.Animation_Dialog);
        setOutsideTouchable(true);
        setTouchable(true);
        setFocusable(true);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setBackgroundDrawable(contentView.getResources().getDrawable(R.drawable.common_pubic_bg_half));
        if (simplePopup) {
            title = (TextView)contentView.findViewById(R.id.title);
            content = (TextView)contentView.findViewById(R.id.content);
            leftBtn = (TextView)contentView.findViewById(R.id.leftBtn);
            rightBtn = (TextView)contentView.findViewById(R.id.rightBtn);
        }
    }

    /**
     * Gravity CENTER with zero offsets; parent only supplies the window token.
     */
    public void showPopup(View parent) {
        super.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    @Override
    public View getContentView() {
        return contentView;
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getContent() {
        return content;
    }

    public TextView getLeftBtn() {
        return leftBtn;
    }

    public TextView getRightBtn() {
        return rightBtn;
    }

    /**
     * Does nothing when content was not looked up.
     */
    public void setContentLines(int i) {
        if (content != null) {
            content.setLines(i);
        }
    }

    @Override
    public void dismiss() {
        // Runs on every call of this method, so any plain dismiss resets the shared flag.
        RequestTask.isNoLogin = false;
        if (dismissControll != null) {
            // The handler runs before super.dismiss, while the window is still showing.
            dismissControll.controllHandler();
        }
        super.dismiss();
    }

    public void setDismissControll(DismissControll dismissControll) {
        this.dismissControll = dismissControll;
    }

    /**
     * Skips the isNoLogin reset and the stored DismissControll, running only the passed callback,
     * which may be null.
     */
    public void dismiss(DismissInter disInter){
        if (disInter != null) {
            disInter.dissmissControll();
        }
        super.dismiss();
    }

    public interface DismissControll {
        void controllHandler();
    }

    public interface DismissInter{
        void dissmissControll();
    }
}
