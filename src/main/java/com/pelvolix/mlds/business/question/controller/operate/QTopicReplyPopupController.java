/*
 * Sends the delete operation for a reply through RequestTask and reports the outcome on the
 * QReplyTopicPopup. requestionDel builds its parameters with QuestionRequestParams and routes the
 * reply to delHandler. delHandler shows a toast and, only when the returned code is "success",
 * calls setSuccessDelControl. The handler is created with the controller, so construction needs a
 * thread with a Looper, which then runs the reply.
 */
package com.pelvolix.mlds.business.question.controller.operate;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.question.view.operate.QReplyTopicPopup;
import com.pelvolix.mlds.common.base.bean.BaseJson;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestTask;
import com.pelvolix.mlds.component.http.testjson.QuestionRequestParams;

import java.util.Map;

public class QTopicReplyPopupController {
	private Activity activity;
	private QReplyTopicPopup popup;
	public QTopicReplyPopupController(Activity activity,QReplyTopicPopup popup){
		this.activity = activity;
		this.popup = popup;
	}
	/**
	 * For what 3, msg.obj is parsed as a JSON string. "success" shows the delete hint and updates
	 * the popup. Any other code shows the server msg, or the unknown-error string when it is
	 * empty. Any exception also ends in the unknown-error toast.
	 */
	private Handler delHandler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 3:
				try{
					String resultCode = JsonUtils.getKeyResult((String)msg.obj, "code");
					if("success".equals(resultCode)){
						ToastUtils.show(activity, activity.getString(R.string.question_del_dis_success_hint));						
						popup.setSuccessDelControl();
					}else{
						String msg_value = JsonUtils.getKeyResult((String)msg.obj, "msg");
						if(StringUtils.isEmpty(msg_value)){
							ToastUtils.show(activity, ResourceUtils.getString(R.string.request_unknown_error));
						}else{
							ToastUtils.show(activity, msg_value);
						}
					}
				}catch(Exception e){
					ToastUtils.show(activity, ResourceUtils.getString(R.string.request_unknown_error));
				}
				break;
			// What 4 and 8 show the unknown-error string, and what 7 shows the message of its
			// BaseJson.
			case 4:
				ToastUtils.show(activity, ResourceUtils.getString(R.string.request_unknown_error));
				break;
			case 7:
				ToastUtils.show(activity, ((BaseJson)msg.obj).getMsg());
				break;
			case 8:
				ToastUtils.show(activity, ResourceUtils.getString(R.string.request_unknown_error));
				break;
			default:
				break;
			}
			// Returning true marks every message handled, so unlisted what values are ignored.
			return true;
		}
	});
	/**
	 * Holds no state between calls, so overlapping deletes do not affect each other's toast.
	 */
	public void requestionDel(String bussion_id,String bussion_type){
		String url = RequestTask.getUrl("question/operateDelete");
		Map<String, Object> json = QuestionRequestParams.getOperateDel(bussion_id, bussion_type);
		RequestTask.task(url, json, delHandler);
	}
}
