/*
 * Maps a network Handler message code to the load dialog and a toast. Code 1 shows the dialog, and
 * codes 4 to 8 dismiss it. Codes 4, 7 and 8 also show an error text. Any other code, 3 included,
 * is ignored.
 */
package com.pelvolix.mlds.common.utils;

import android.content.Context;
import android.os.Message;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.base.bean.BaseJson;
import com.pelvolix.mlds.common.base.view.dialog.BaseLoadDialog;

/**
 * 网络请求Handler中除成功(3)以外的消息的统一处理
 */
public class HanderCallBackUtils {

	public static void callBack(Context context, BaseLoadDialog loadDialog, Message msg) {
		switch (msg.what) {
		case 1:// 开始加载
			loadDialog.loadDialogShow();
			break;
		case 4:// 未知错误
			loadDialog.loadDialogDismiss();
			ToastUtils.show(context, ResourceUtils.getString(R.string.request_unknown_error));
			break;
		case 5:
		case 6:
			loadDialog.loadDialogDismiss();
			break;
		case 7:// 服务器返回的错误
			loadDialog.loadDialogDismiss();
			// For code 7, msg.obj must be a BaseJson, and an empty server message falls back to
			// the generic unknown-error text.
			String strMsg = ((BaseJson) msg.obj).getMsg();
			ToastUtils.show(context, StringUtils.isEmpty(strMsg)
					? ResourceUtils.getString(R.string.request_unknown_error) : strMsg);
			break;
		case 8:// 超时
			loadDialog.loadDialogDismiss();
			ToastUtils.show(context, ResourceUtils.getString(R.string.request_timeout_error));
			break;
		default:
			break;
		}
	}
}
