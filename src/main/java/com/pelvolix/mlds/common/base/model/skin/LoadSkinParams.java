/*
 * Immutable carrier of the inputs for loading a skin APK: a context, a download URL, an APK file
 * name and a LoadSkinAPKImpl.
 */
package com.pelvolix.mlds.common.base.model.skin;

import android.content.Context;

/**
 * 功能描述: 加载皮肤APK的参数
 **/
public class LoadSkinParams {
    private Context context;
    private String loadUrl;
    private String apkName;
    private LoadSkinAPKImpl loadSkinAPKImpl;

    /**
     * All four values are stored as given, without null checks, and there are no setters to change
     * them later.
     */
    public LoadSkinParams(Context context, String loadUrl, String apkName,
                          LoadSkinAPKImpl loadSkinAPKImpl) {
        this.context = context;
        this.loadUrl = loadUrl;
        this.apkName = apkName;
        this.loadSkinAPKImpl = loadSkinAPKImpl;
    }

    public Context getContext() {
        return this.context;
    }

    public String getLoadUrl() {
        return this.loadUrl;
    }

    public LoadSkinAPKImpl getLoadSkinAPKImpl() {
        return this.loadSkinAPKImpl;
    }

    public String getApkName() {
        return this.apkName;
    }
}
