/*
 * Checks whether the package named in the call is installed.
 */
package com.pelvolix.mlds.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class ShareUtils {

	/** 是否安装了QQ */
	public static boolean isQQClientAvailable(Context context) {
		try {
			// An absent package throws NameNotFoundException, which is mapped to false.
			context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
