/*
 * Stand-in for Baidu Cloud Push's PushManager. The Baidu push service is not here: starting work binds to
 * nothing, so no message ever arrives, and stopping it has nothing to stop.
 */
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {
	public static void startWork(Context context, int loginType, String apiKey) {
	}

	public static void stopWork(Context context) {
	}
}
