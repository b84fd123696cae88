package com.pelvolix.mlds.business.active.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.pelvolix.mlds.business.maket.view.firstpage.ToTopScrollView;

/**
 * @description   活动页的下拉刷新控件，内容放在 ToTopScrollView 中；自身滚动时通知页面
 */
public class ActivePtrScrollView extends PullToRefreshBase<ToTopScrollView> {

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
    protected ToTopScrollView createRefreshableView(Context context, AttributeSet attrs) {
        ToTopScrollView scrollView = new ToTopScrollView(context, attrs);
        scrollView.setId(View.NO_ID);
        return scrollView;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (callBack != null) {
            callBack.ScrollChanged(t);
        }
    }
}
