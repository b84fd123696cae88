/*
 * Collects or uncollects a discussion item from its popup and shows the outcome. requestionCollect
 * saves ynType in a field before sending, and collectHandler reads that field when the reply
 * arrives to choose the toast text. Only the latest value is kept, so with two requests in flight
 * both replies read the newer one. Codes 4, 7 and 8 are handled as in the other popup controllers.
 */
package com.pelvolix.mlds.business.question.controller.operate;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.question.view.operate.QDiscussPopup;
import com.pelvolix.mlds.common.base.bean.BaseJson;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestTask;
import com.pelvolix.mlds.component.http.testjson.QuestionRequestParams;

public class QDiscussPopupController {
	
	private QDiscussPopup popup;
	private Activity activity;
	public QDiscussPopupController(Activity activity, QDiscussPopup popup){
		this.activity = activity;
		this.popup = popup;
	}
	
	
	//收藏或取消收藏
	public void requestionCollect(String bussion_id, String ynType){
		// This must be set before sending, because the handler reads the field; if it is null,
		// equals throws and the catch shows the generic error.
		this.ynType = ynType;
		RequestTask.task(RequestTask.getUrl("question/operateCollect"),
				QuestionRequestParams.getOperateCollect(bussion_id, ynType), collectHandler);
	}
	
	private Handler collectHandler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 3:
				try {
					String success = JsonUtils.getKeyResult((String)msg.obj, "code");
					if("success".equals(success)){
						// ynType "Y" shows the cancel-collect success toast, and any other value
						// shows the collect success toast. The popup gets the same ynType in both
						// cases.
						if(ynType.equals("Y")){
							popup.setSuccessUIControl(ynType);
							ToastUtils.show(activity, activity.getString(R.string.question_collect_success_cancle_hint));
						}else{
							popup.setSuccessUIControl(ynType);
							ToastUtils.show(activity, activity.getString(R.string.question_collect_success_hint));
						}
					}else{
						String result = JsonUtils.getKeyResult((String) msg.obj, "msg");
						// An empty server message falls back to a failure toast chosen by ynType,
						// rather than the generic error.
						if(StringUtils.isEmpty(result)){
							if(ynType.equals("Y")){
								ToastUtils.show(activity, activity.getString(R.string.question_collect_fail_cancle_hint));
							}else{
								ToastUtils.show(activity, activity.getString(R.string.question_collect_fail_hint));
							}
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
	
	/**
	 * requestionCollect writes this field and collectHandler reads it.
	 */
	private String ynType;
}
