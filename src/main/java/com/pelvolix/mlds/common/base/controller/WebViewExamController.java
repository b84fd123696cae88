/*
 * Asks the server whether an exam is finished and reports the answer to WebViewExamActivity.
 * requestExamIsFinish sends the request with finishExamHandler as its callback. The handler shows
 * the activity's load dialog on start; on success it passes the response's "flag" value to
 * finishExamSuccess, and on an exception or a failure it calls finishExamFail and shows a toast.
 * The activity's loadDialog must exist before the request is made.
 */
package com.pelvolix.mlds.common.base.controller;

import android.os.Handler;
import android.os.Message;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.base.activity.WebViewExamActivity;
import com.pelvolix.mlds.common.base.bean.BaseJson;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;

/**
 * 答题页控制器
 *
 */
public class WebViewExamController {

	private WebViewExamActivity activity;
	
	public WebViewExamController(WebViewExamActivity wave) {
		super();
		this.activity = wave;
	}
	
	/**
	 * 请求考试是否完成
	 *
	 * @param examId
	 */
	public void requestExamIsFinish(String examId) {
		// Reuses the exam-start params builder, with the exam id, for this finish check.
		RequestTask.task(RequestTask.getUrl("exam/isfinish"),
				RequestParams.getExamIsCanStart(examId), finishExamHandler);
	}
	
	private Handler finishExamHandler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			// Code 3 carries the response String in obj and code 7 a BaseJson; each end code
			// dismisses the dialog before calling the activity, and other codes are ignored.
			switch (msg.what) {
			// 开始请求
			case 1:
				activity.loadDialog.loadDialogShow();
				break;
			// 请求成功
			case 3:
				activity.loadDialog.loadDialogDismiss();
				activity.finishExamSuccess(JsonUtils.getKeyResult((String) msg.obj, "flag"));
				break;
			// 请求异常
			case 4:
				activity.loadDialog.loadDialogDismiss();
				activity.finishExamFail();
				ToastUtils.show(activity, ResourceUtils.getString(R.string.common_request_exception));
				break;
			// 请求失败
			case 7:
				activity.loadDialog.loadDialogDismiss();
				activity.finishExamFail();
				ToastUtils.show(activity, ((BaseJson) msg.obj).getMsg());
				break;
			default:
				break;
			}
			// Returning true marks every message as handled.
			return true;
		}
	});
}
