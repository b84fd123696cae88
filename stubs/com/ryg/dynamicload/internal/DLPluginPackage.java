/* Stand-in for the dynamic-load-apk library's DLPluginPackage: the package name and Resources of a loaded apk. */
package com.ryg.dynamicload.internal;

import android.content.res.Resources;

public class DLPluginPackage {

	public String packageName;
	public Resources resources;

	public DLPluginPackage(String packageName, Resources resources) {
		this.packageName = packageName;
		this.resources = resources;
	}
}
