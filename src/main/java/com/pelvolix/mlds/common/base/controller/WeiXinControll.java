/*
 * Creates the WeChat IWXAPI once, registers the app with it, and keeps it in a static field shared
 * by every instance; ShareController reads it as weiXinControll.api.
 */
package com.pelvolix.mlds.common.base.controller;

import android.content.Context;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WeiXinControll {
    private Context mContext;
    public static IWXAPI api;

    public WeiXinControll(Context context) {
        mContext = context;
        if (api==null){
            api = WXAPIFactory.createWXAPI(context, "YOUR_WEIXIN_APP_ID", false);
            api.registerApp("YOUR_WEIXIN_APP_ID");
        }
    }
}
