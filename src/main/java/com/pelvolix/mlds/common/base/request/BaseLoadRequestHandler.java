/*
 * Sends HTTP requests through RequestTask or TRequestTask after a network check. On its handler it
 * reacts to the status codes those tasks post: it shows or dismisses a loading dialog, toasts
 * errors, and passes the JSON string of a success to the callback. Flags shape this handling:
 * noNeedLoading skips the dialog on start, connShowDialog keeps it open after codes 3, 5 and 6,
 * and isCallBack suppresses the callback. resultParams is handed back to onSuccess.
 */
package com.pelvolix.mlds.common.base.request;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.gjdt.mlds.business.main.R;
import com.loopj.android.http.RequestParams;
import com.pelvolix.mlds.common.base.bean.BaseJson;
import com.pelvolix.mlds.common.base.view.dialog.BaseLoadDialog;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestTask;
import com.pelvolix.mlds.component.http.testjson.TRequestTask;

import java.util.Map;

/**
 * 基本的请求类
 */
public class BaseLoadRequestHandler {

	private boolean connShowDialog = false;
	public BaseLoadDialog loadDialog;
	protected Activity context;
	private LoadRequesHandlerCallBack callBack;
	protected Map<String, Object> resultParams;
	private AfterRefreshUI afterRefreshUI;
	/**
	 * Set through removeHandler; false stops code 3 from reaching callBack.
	 */
	private boolean isCallBack = true;// 是否有回调方法

	private boolean noNeedLoading;// 不需要加载中显示

	public BaseLoadRequestHandler(Activity context,
			LoadRequesHandlerCallBack callBack) {
		this.context = context;
		this.callBack = callBack;
		if (loadDialog == null) {
			loadDialog = new BaseLoadDialog();
			loadDialog.createLoadDialog(context);
		}
	}

	@SuppressLint("HandlerLeak")
	protected Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:// 开始加载
				if (!noNeedLoading) {
					loadDialog.loadDialogShow();
				}
				break;

			case 3:// 加载成功
				// connShowDialog true leaves the dialog showing here and for codes 5 and 6, while
				// codes 4, 7 and 8 always dismiss it.
				if (!connShowDialog)
					loadDialog.loadDialogDismiss();
				if (isCallBack) {
					// msg.obj must be the response String. resultParams is whatever a sendRequest
					// with a resultParams argument last stored, or null if none has.
					callBack.onSuccess(resultParams, (String) msg.obj);
				}
				break;
			case 5:
			case 6:
				if (!connShowDialog)
					loadDialog.loadDialogDismiss();
				break;
			case 7:
				// msg.obj must be a BaseJson here; an empty message falls back to the generic
				// unknown-error text.
				String strMsg = ((BaseJson) msg.obj).getMsg();
				if (StringUtils.isEmpty(strMsg)) {
					ToastUtils.show(context, ResourceUtils
							.getString(R.string.request_unknown_error));
				} else {
					ToastUtils.show(context, ((BaseJson) msg.obj).getMsg());
				}
				loadDialog.loadDialogDismiss();
				break;
			case 8:
				ToastUtils.show(context, ResourceUtils
						.getString(R.string.request_timeout_error));
				loadDialog.loadDialogDismiss();
				break;
			case 4:// 未知错误
				loadDialog.loadDialogDismiss();
				ToastUtils.show(context, ResourceUtils
						.getString(R.string.request_unknown_error));
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Same flow as sendRequest but through TRequestTask; with no network only a toast is shown and
	 * nothing is sent.
	 */
	public void TsendRequest(String url, Map<String, Object> requestParams) {
		// 判断网络
		if (!PhoneUtils.isNetworkOk(context)) {
			ToastUtils.show(context,
					ResourceUtils.getString(R.string.common_network_wrong));
		} else {
			if (afterRefreshUI != null) {
				RequestTask.setAfterRefreshUI(afterRefreshUI);
			}
			TRequestTask.task(url, requestParams, handler);
		}
	}

	public void sendRequest(String url, Map<String, Object> requestParams) {
		// 判断网络
		if (!PhoneUtils.isNetworkOk(context)) {
			ToastUtils.show(context,
					ResourceUtils.getString(R.string.common_network_wrong));
		} else {
			// afterRefreshUI is handed to RequestTask through a static call before the task
			// starts, and only when it has been set.
			if (afterRefreshUI != null) {
				RequestTask.setAfterRefreshUI(afterRefreshUI);
			}
			RequestTask.task(url, requestParams, handler);
		}
	}

	public void sendRequest(String urlName, Map<String, Object> requestParams,
			Map<String, Object> resultParams) {
		if (!PhoneUtils.isNetworkOk(context)) {
			ToastUtils.show(context,
					ResourceUtils.getString(R.string.common_network_wrong));
		} else {
			// resultParams is stored before the task starts so the success case can hand it back;
			// this overload does not pass afterRefreshUI on.
			this.resultParams = resultParams;
			RequestTask.task(urlName, requestParams, handler);
		}
	}

	public void sendRequest(String urlName, RequestParams httpParams,
			Map<String, Object> resultParams) {
		if (!PhoneUtils.isNetworkOk(context)) {
			ToastUtils.show(context,
					ResourceUtils.getString(R.string.common_network_wrong));
		} else {
			this.resultParams = resultParams;
			// Sends an already built RequestParams through RequestTask.httpParams instead of a
			// map.
			RequestTask.httpParams(urlName, httpParams, handler);
		}
	}

	/**
	 * 设置是否需要在請求的过程中显示 默认为false显示
	 * 
	 * @param connShowDialog
	 */
	public void setConnShowDialog(boolean connShowDialog) {
		this.connShowDialog = connShowDialog;
	}

	public boolean isConnShowDialog() {
		return connShowDialog;
	}

	/**
	 * 设置是否有回调方法
	 * 
	 * @param isCallBack
	 */
	public void removeHandler(boolean isCallBack) {
		this.isCallBack = isCallBack;
	}

	public static interface AfterRefreshUI {
		void refrshUI(Object... obj);
	}

	public void setNoNeedLoading(boolean noNeedLoading) {
		this.noNeedLoading = noNeedLoading;
	}

	public void setAfterRefreshUI(AfterRefreshUI afterRefreshUI) {
		this.afterRefreshUI = afterRefreshUI;
	}

}
