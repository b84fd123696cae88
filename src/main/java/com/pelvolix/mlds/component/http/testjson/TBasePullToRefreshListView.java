/*
 * List variant of the pull-to-refresh view that sends its page requests through TRequestTask.task.
 * Each of its six constructors forwards unchanged to the matching BasePullToRefreshListView
 * constructor, so layout, mode, local-cache, after-refresh and empty-view behaviour all come from
 * the base class. Only startRequest is overridden.
 */
package com.pelvolix.mlds.component.http.testjson;

import android.content.Context;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.pelvolix.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.pelvolix.mlds.common.base.view.listview.ListCallBack;
import com.pelvolix.mlds.component.http.BaseRequestParams;
import com.pelvolix.mlds.component.listcache.LocalDateInterface;

/**
 * 问答模块 带请求下拉刷新的ListView
 */
public class TBasePullToRefreshListView extends BasePullToRefreshListView {

    public TBasePullToRefreshListView(Context context,
                                      ListCallBack callBack, PullToRefreshBase.Mode mode, int customLayoutColor,
                                      String customLayoutTag) {
        super(context, callBack, mode, customLayoutColor, customLayoutTag);
    }

    public TBasePullToRefreshListView(Context context,
                                      ListCallBack callBack, PullToRefreshBase.Mode mode) {
        super(context, callBack, mode);
    }

    public TBasePullToRefreshListView(Context context,
                                      ListCallBack callBack, PullToRefreshBase.Mode mode, LocalDateInterface localDateInterface) {
        super(context, callBack, mode, localDateInterface);
    }

    public TBasePullToRefreshListView(Context context,
                                      ListCallBack callBack) {
        super(context, callBack);
    }

    public TBasePullToRefreshListView(Context context,
                                      ListCallBack callBack, PullToRefreshBase.Mode mode, boolean defaultParse) {
        super(context, callBack, mode, defaultParse);
    }

    public TBasePullToRefreshListView(Context context,
                                      ListCallBack callBack, PullToRefreshBase.Mode mode, LocalDateInterface localDateInterface,
                                      BasePullToRefreshListView.AfterRefreshInter afterRefreshInter, View emptyLayoutView) {
        super(context, callBack, mode, localDateInterface, afterRefreshInter, emptyLayoutView);
    }

    @Override
    public void startRequest() {
        // BaseRequestParams.pageParams builds the page map from pageMgrBean's current page number.
        // That map is passed to the callback's requestTaskParams, whose return value is what gets
        // sent along with handler. The page number must already be set to the page being loaded
        // when this runs. This method does no network check of its own.
        TRequestTask.task(
                callBack.requestTaskUrl(),
                callBack.requestTaskParams(BaseRequestParams
                        .pageParams(pageMgrBean.getPageNumber())), handler);
    }
}
