/*
 * Shows a full-screen, focusable popup for skin loading, built from the main_login_load_skin_pup
 * layout. The constructor looks up the info text, progress bar, error layout, retry button and
 * cancel button once. Callers reach these views through the getters and then call showPopup.
 */
package com.pelvolix.mlds.common.base.model.skin;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;

/**
 * 功能描述: 加载皮肤PopupWindow
 **/
public class LoadSkinPopupWindow extends PopupWindow {
    private View contentView;
    //加载皮肤的信息
    private TextView loadInfo;
    private ProgressBar proLoadSkin;
    //出错布局
    private RelativeLayout reLoadLayout;
    //重试
    private TextView tryAgainBtn;
    //取消
    private TextView cancleBtn;

    public LoadSkinPopupWindow(Context context) {
        // Inflates the layout with no parent and hands its root to the view-based constructor.
        this(View.inflate(context, R.layout.main_login_load_skin_pup, null));
    }

    public LoadSkinPopupWindow(View child) {
        // MATCH_PARENT for both width and height makes the window cover its parent, and the final
        // true makes it focusable so it takes key input such as Back.
        super(child, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        this.contentView = child;

        setAnimationStyle(android.R.style.Animation_Dialog);
        setOutsideTouchable(true);

        setTouchable(true);
        setFocusable(true);

        //控件初始化
        loadInfo = (TextView) this.contentView.findViewById(R.id.loadInfo);
        // A lookup returns null when the id is not in the supplied view, so the matching getter
        // then returns null.
        proLoadSkin = (ProgressBar) this.contentView.findViewById(R.id.proLoadSkin);
        reLoadLayout = (RelativeLayout) this.contentView.findViewById(R.id.reLoadLayout);
        tryAgainBtn = (TextView) this.contentView.findViewById(R.id.tryAgainBtn);
        cancleBtn = (TextView) this.contentView.findViewById(R.id.cancleBtn);
    }

    /**
     * 显示弹出框
     *
     */
    public void showPopup() {
        // Anchors on its own content view and centres the window with zero offset.
        super.showAtLocation(this.contentView, Gravity.CENTER, 0, 0);
    }

    public TextView getLoadInfo() {
        return loadInfo;
    }

    public ProgressBar getProLoadSkin() {
        return proLoadSkin;
    }

    public RelativeLayout getReLoadLayout() {
        return reLoadLayout;
    }

    public TextView getTryAgainBtn() {
        return tryAgainBtn;
    }

    public TextView getCancleBtn() {
        return cancleBtn;
    }
}
