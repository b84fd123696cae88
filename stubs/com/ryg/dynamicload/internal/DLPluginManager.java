/* Stand-in for the dynamic-load-apk library's DLPluginManager: reads an apk file (a skin package) and gives its
 * package name and Resources. */
package com.ryg.dynamicload.internal;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class DLPluginManager {

	public static DLPluginManager sInstance;

	private final Context mContext;

	private DLPluginManager(Context context) {
		mContext = context.getApplicationContext();
	}

	public static DLPluginManager getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new DLPluginManager(context);
		}
		return sInstance;
	}

	/** 读取 apk：不是可读的 apk 时返回 null */
	public DLPluginPackage loadApk(String dexPath) throws PackageManager.NameNotFoundException {
		PackageManager packageManager = mContext.getPackageManager();
		PackageInfo packageInfo = packageManager.getPackageArchiveInfo(dexPath, 0);
		if (packageInfo == null) {
			return null;
		}
		ApplicationInfo applicationInfo = packageInfo.applicationInfo;
		applicationInfo.sourceDir = dexPath;
		applicationInfo.publicSourceDir = dexPath;
		return new DLPluginPackage(packageInfo.packageName, packageManager.getResourcesForApplication(applicationInfo));
	}
}
