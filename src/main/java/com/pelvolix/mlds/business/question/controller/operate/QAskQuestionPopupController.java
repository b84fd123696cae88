/*
 * Sends close and delete requests for a question from the ask popup and reports the outcome. Each
 * request method posts to its own endpoint with its own Handler. On code 3 the handler reads the
 * reply's "code" field. If it is "success", it shows a success toast and calls back into the
 * popup; otherwise it shows the reply's "msg", or the generic error when that is empty. Codes 4
 * and 8 show the generic error, and 7 shows the message from a BaseJson.
 */
package com.pelvolix.mlds.business.question.controller.operate;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.question.view.operate.QQuestionAskPopup;
import com.pelvolix.mlds.common.base.bean.BaseJson;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestTask;
import com.pelvolix.mlds.component.http.testjson.QuestionRequestParams;

public class QAskQuestionPopupController {
	
	private QQuestionAskPopup popup;
	private Activity activity;
	public QAskQuestionPopupController(Activity activity, QQuestionAskPopup popup){
		this.activity = activity;
		this.popup = popup;
	}
	
	//问题关闭
	public void requestionClosed(String bussion_id){
		// The outcome arrives only through closedHandler; this method returns at once.
		RequestTask.task(RequestTask.getUrl("question/operateClose"),
				QuestionRequestParams.getOperateClosed(bussion_id), closedHandler);
	}
	
	private Handler closedHandler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 3:
				try {
					// The literal "success" is on the left, so a missing code does not throw; it
					// just counts as failure. The match is case-sensitive.
					String success = JsonUtils.getKeyResult((String)msg.obj, "code");
					if("success".equals(success)){
						ToastUtils.show(activity, activity.getString(R.string.question_closed_success_hint));
						popup.setSuccessCloseControl();
					}else{
						String result = JsonUtils.getKeyResult((String) msg.obj, "msg");
						// An empty server message falls back to the generic error, so a toast
						// always has text.
						if(StringUtils.isEmpty(result)){
							ToastUtils.show(activity, ResourceUtils.getString(R.string.request_unknown_error));
						}else{
							ToastUtils.show(activity, result);
						}
					}
				} catch (Exception e) {
					ToastUtils.show(activity, ResourceUtils.getString(R.string.request_unknown_error));
				}
				break;
			case 4:
				ToastUtils.show(activity, ResourceUtils.getString(R.string.request_unknown_error));
				break;
			case 8:
				ToastUtils.show(activity, ResourceUtils.getString(R.string.request_unknown_error));
				break;
			case 7:
				// For code 7, msg.obj is a BaseJson, not a string, so the cast differs from case
				// 3.
				ToastUtils.show(activity, ((BaseJson) msg.obj).getMsg());
				break;
			}
			// Returning true marks each message as handled, including codes that match no case.
			return true;
		}
	});
	
	//删除
	public void requestionDel(String bussion_id, String bussion_type){
		// bussion_type is passed into the params as given, which lets one endpoint delete
		// different kinds of item.
		RequestTask.task(RequestTask.getUrl("question/operateDelete"),
				QuestionRequestParams.getOperateDel(bussion_id, bussion_type), delHandler);
	}
	
	/**
	 * This works like closedHandler except for the success toast text and the popup callback it
	 * calls.
	 */
	private Handler delHandler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 3:
				try {
					String success = JsonUtils.getKeyResult((String)msg.obj, "code");
					if("success".equals(success)){
						ToastUtils.show(activity, activity.getString(R.string.question_del_dis_success_hint));
						popup.setSuccessDelControl();
					}else{
						String result = JsonUtils.getKeyResult((String) msg.obj, "msg");
						if(StringUtils.isEmpty(result)){
							ToastUtils.show(activity, ResourceUtils.getString(R.string.request_unknown_error));
						}else{
							ToastUtils.show(activity, result);
						}
					}
				} catch (Exception e) {
					ToastUtils.show(activity, ResourceUtils.getString(R.string.request_unknown_error));
				}
				break;
			case 4:
				ToastUtils.show(activity, ResourceUtils.getString(R.string.request_unknown_error));
				break;
			case 8:
				ToastUtils.show(activity, ResourceUtils.getString(R.string.request_unknown_error));
				break;
			case 7:
				ToastUtils.show(activity, ((BaseJson) msg.obj).getMsg());
				break;
			}
			return true;
		}
	});
	
	private String ynType_jing;
	private String ynType_ding;
}
