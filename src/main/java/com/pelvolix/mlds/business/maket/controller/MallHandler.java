/*
 * Base class for network callbacks that turns message codes into calls on abstract hooks: 1 for
 * start, 3 for success with a JSON string, 4, 7 and 8 for failure, 9 for cache and 16 for new
 * data. Any other code is ignored.
 */
package com.pelvolix.mlds.business.maket.controller;

import android.os.Handler;
import android.os.Message;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.common.base.bean.BaseJson;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

/**
 * 商城网络请求回调的handler
 */
public abstract class MallHandler extends Handler {

    /**
     * 开始处理数据
     */
    protected abstract void handlerStart();

    /**
     * 成功的情况下，数据处理方式
     */
    public abstract void handlerSuc(String json);

    /**
     * 网络失败，数据处理方式
     */
    protected abstract void handlerError();

    /**
     * 缓存数据的处理方式
     */
    protected abstract void handlerCache();

    /**
     * 新数据的处理方式
     */
    protected abstract void handlerNewData();


    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                handlerStart();
                break;
            case 3:
                // For code 3, obj must be a String, or this cast throws ClassCastException.
                String json = (String) msg.obj;  //获取json
                handlerSuc(json);
                break;
            case 4:
            case 7:
            case 8:
                // A null obj shows the generic failure text, a BaseJson shows its server message,
                // and any other object shows no toast.
                if (msg.obj == null) {
                    ToastUtils.show(ZXYApplication.mContext, ResourceUtils.getString(R.string.request_failed));
                } else {
                    if (msg.obj instanceof BaseJson) {
                        ToastUtils.show(ZXYApplication.mContext, ((BaseJson) msg.obj).getMsg());
                    }
                }
                // Called after the toast for all three failure codes.
                handlerError();
                break;
            case 9:
                handlerCache();
                break;
            case 16:
                handlerNewData();
                break;
        }
    }

}
