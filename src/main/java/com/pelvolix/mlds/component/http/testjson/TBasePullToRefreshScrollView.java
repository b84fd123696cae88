/*
 * ScrollView variant with the same request path as the list view. Its six constructors forward to
 * BasePullToRefreshScrollView, and startRequest sends the callback's URL with parameters built
 * from the current page number. Refresh, after-refresh control and local-cache behaviour all come
 * from the base class.
 */
package com.pelvolix.mlds.component.http.testjson;

import android.content.Context;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.pelvolix.mlds.common.base.view.listview.BasePullToRefreshScrollView;
import com.pelvolix.mlds.common.base.view.listview.ListCallBack;
import com.pelvolix.mlds.component.http.BaseRequestParams;
import com.pelvolix.mlds.component.listcache.LocalDateInterface;

/**
 * 问答模块 带请求下拉刷新的ScrollView
 */
public class TBasePullToRefreshScrollView extends BasePullToRefreshScrollView {

    public TBasePullToRefreshScrollView(Context context,
                                        ListCallBack callBack, PullToRefreshBase.Mode mode, int customLayoutColor,
                                        String customLayoutTag) {
        super(context, callBack, mode, customLayoutColor, customLayoutTag);
    }

    public TBasePullToRefreshScrollView(Context context,
                                        ListCallBack callBack, PullToRefreshBase.Mode mode) {
        super(context, callBack, mode);
    }

    public TBasePullToRefreshScrollView(Context context,
                                        ListCallBack callBack, PullToRefreshBase.Mode mode,
                                        BasePullToRefreshScrollView.RefrshAfterControll afterControll) {
        // afterControll is passed through unchanged, and this is the only constructor that accepts
        // it.
        super(context, callBack, mode, afterControll);
    }

    public TBasePullToRefreshScrollView(Context context,
                                        ListCallBack callBack, PullToRefreshBase.Mode mode, LocalDateInterface localDateInterface) {
        super(context, callBack, mode, localDateInterface);
    }

    public TBasePullToRefreshScrollView(Context context,
                                        ListCallBack callBack) {
        super(context, callBack);
    }

    public TBasePullToRefreshScrollView(Context context,
                                        ListCallBack callBack, PullToRefreshBase.Mode mode, boolean defaultParse) {
        super(context, callBack, mode, defaultParse);
    }


    @Override
    public void startRequest() {
        // pageMgrBean.getPageNumber() is read at call time, so the page requested is whichever one
        // the base class set before calling startRequest. The callback's requestTaskParams turns
        // that page map into the map handed to TRequestTask.task together with handler.
        TRequestTask
                .task(callBack.requestTaskUrl(), callBack
                        .requestTaskParams(BaseRequestParams
                                .pageParams(pageMgrBean.getPageNumber())), handler);
    }
}
