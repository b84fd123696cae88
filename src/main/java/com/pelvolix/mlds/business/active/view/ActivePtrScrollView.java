/*
 * Pull-to-refresh scroll view for the activity page that reports each vertical scroll offset to a
 * page-supplied callback.
 */
package com.pelvolix.mlds.business.active.view;

import android.content.Context;
import android.util.AttributeSet;

import com.pelvolix.mlds.business.maket.view.firstpage.ToTopPtrScrollView;

/**
 * @description   活动页的下拉刷新控件，内容放在 ToTopScrollView 中；自身滚动时通知页面
 */
public class ActivePtrScrollView extends ToTopPtrScrollView {

    /**
     * Receives the new vertical offset t after each scroll change.
     */
    public interface CallBack {
        void ScrollChanged(int t);
    }

    private CallBack callBack;

    public ActivePtrScrollView(Context context) {
        super(context);
    }

    public ActivePtrScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The base class handles the scroll first, and the callback runs after it.
        super.onScrollChanged(l, t, oldl, oldt);
        // Without a callback set, scrolling is not reported.
        if (callBack != null) {
            callBack.ScrollChanged(t);
        }
    }
}
