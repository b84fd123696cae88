/*
 * Sends question-module load requests only after a connectivity check. With no network it shows
 * the common network-error toast and sends nothing; otherwise it passes the URL, the parameter map
 * and the inherited handler to TRequestTask.task.
 */
package com.pelvolix.mlds.component.http.testjson;

import android.app.Activity;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

import java.util.Map;

/**
 * 问答模块加载处理类
 */
public class TBaseLoadRequestHandler extends BaseLoadRequestHandler {

    public TBaseLoadRequestHandler(Activity context, LoadRequesHandlerCallBack callBack) {
        super(context, callBack);
    }

    @Override
    public void sendRequest(String url, Map<String, Object> map) {
        if (!PhoneUtils.isNetworkOk(context)) {
            ToastUtils.show(context, ResourceUtils.getString(R.string.common_network_wrong));
        } else {
            TRequestTask.task(url, map, handler);
        }
    }

    @Override
    public void sendRequest(String url, Map<String, Object> map, Map<String, Object> res) {
        if (!PhoneUtils.isNetworkOk(context)) {
            ToastUtils.show(context, ResourceUtils.getString(R.string.common_network_wrong));
        } else {
            // res is stored only on the network-ok path, so a failed attempt leaves the previous
            // resultParams in place.
            resultParams = res;
            TRequestTask.task(url, map, handler);
        }
    }

}
