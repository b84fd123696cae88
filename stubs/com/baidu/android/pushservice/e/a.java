/* Stand-in for Baidu Cloud Push's internal logger (e.a): writes the exception to android.util.Log. */
package com.baidu.android.pushservice.e;

import android.util.Log;

public class a {
	public static void a(String tag, Exception e) {
		Log.e(tag, Log.getStackTraceString(e));
	}
}
