/*
 * Stand-in for the DeepShare SDK's entry point. The DeepShare service is not here, so asking it for the
 * in-app data of the link that opened the app fails, as the SDK reports when it cannot reach its server.
 */
package com.melnevan.deepshare;

import android.content.Context;

import com.melnevan.deepshare.listeners.DSInappDataListener;

public class DeepShare {
	public static void init(Context context, String appId, DSInappDataListener listener) {
		listener.onFailed("DeepShare service unavailable");
	}

	public static void onStop() {
	}
}
