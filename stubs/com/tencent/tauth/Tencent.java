/*
 * Stand-in for the QQ SDK's Tencent entry point. There is no QQ app to hand the share to,
 * so a share ends with the listener's onError, as the SDK reports when QQ is not installed.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Tencent {
	private static final int ERROR_QQ_NOT_INSTALLED = -6;

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "QQ is not installed"));
	}
}
