/*
 * Loads a skin plugin APK stored under the app's files directory at skin/<skinColor> through
 * DLPluginManager, and keeps it in a static field. It then copies that package's resources and
 * package name into static fields of ZXYApplication, where skinned views read them. If anything in
 * loading or publishing throws, the skin file is deleted and those fields point back at the app's
 * own resources and package name. cleanDlPluginPackage drops the cached package so a later call
 * loads again.
 */
package com.pelvolix.mlds.common.base.model.skin;

import com.pelvolix.mlds.business.main.ZXYApplication;
import com.ryg.dynamicload.internal.DLPluginManager;
import com.ryg.dynamicload.internal.DLPluginPackage;

import java.io.File;

/**
 * 功能描述: 加载皮肤管理类
 **/
public class LoadSkinManager {
    //设置皮肤资源包  
    private static DLPluginPackage mDlPluginPackage;

    /**
     * 当前的皮肤包
     *
     * @param skinColor 皮肤颜色名
     */
    public static void setDlPluginPackage(String skinColor) {
        try {
            // Once a package is cached, skinColor is ignored: switching from one skin name to
            // another keeps the first package until cleanDlPluginPackage clears it.
            if (mDlPluginPackage == null) {
                String skinApkPathSave = ZXYApplication.mContext.getFilesDir() + "/skin/" + skinColor;
                mDlPluginPackage = DLPluginManager.getInstance(ZXYApplication.mContext).loadApk(skinApkPathSave);
            }
            ZXYApplication.skinResources = mDlPluginPackage.resources;
            ZXYApplication.skinPackageName = mDlPluginPackage.packageName;
        } catch (Exception e) {
            try {
                String skinApkPathSave = ZXYApplication.mContext.getFilesDir() + "/skin/" + skinColor;
                File skinApkFile = new File(skinApkPathSave);
                if (skinApkFile.exists()) {
                    skinApkFile.delete();
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            // Clearing the cache here makes the next call try loading again instead of reusing a
            // package that failed.
            mDlPluginPackage = null;
            ZXYApplication.skinResources = ZXYApplication.mContext.getResources();
            ZXYApplication.skinPackageName = ZXYApplication.mContext.getPackageName();
        }
    }

    /**
     * 清除皮肤
     */
    public static void cleanDlPluginPackage() {
        // Call this before loading a different skin name, because setDlPluginPackage reuses
        // whatever is cached here.
        mDlPluginPackage = null;
        DLPluginManager.sInstance = null;
    }
}
