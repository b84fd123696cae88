/*
 * Grid variant of the pull-to-refresh view. Its startRequest checks the network and shows the
 * prompt view's network error when offline; otherwise it sends the callback's URL and parameters
 * through TRequestTask.task with the view's handler. Its three constructors only forward to the
 * matching base constructors.
 */
package com.pelvolix.mlds.component.http.testjson;

import android.content.Context;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.pelvolix.mlds.common.base.view.gridview.BasePullToRefreshGridView;
import com.pelvolix.mlds.common.base.view.listview.ListCallBack;
import com.pelvolix.mlds.common.utils.PhoneUtils;

/**
 * 问答模块 带请求下拉刷新GridView
 */
public class TBasePullToRefreshGridView extends BasePullToRefreshGridView {

    public TBasePullToRefreshGridView(Context context,
                                      ListCallBack callBack, PullToRefreshBase.Mode mode) {
        super(context, callBack, mode);
    }

    public TBasePullToRefreshGridView(Context context,
                                      ListCallBack callBack, PullToRefreshBase.Mode mode, boolean defaultParse) {
        // defaultParse is passed straight to the base constructor and is not read in this class.
        super(context, callBack, mode, defaultParse);
    }

    public TBasePullToRefreshGridView(Context context,
                                      ListCallBack callBack) {
        super(context, callBack);
    }


    @Override
    public void startRequest() {
        if (!PhoneUtils.isNetworkOk(context)) {
            promptView.displayNetworkError();
        } else {
            // The map built by the base's requestTaskParams() goes through the callback's
            // requestTaskParams, and whatever that returns is the map that gets sent.
            TRequestTask.task(
                    callBack.requestTaskUrl(),
                    callBack.requestTaskParams(requestTaskParams()), handler);
        }
    }
}
