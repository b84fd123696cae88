/*
 * Sends collect and essence toggle requests for an item, then reports the outcome with toasts and
 * updates the popup window on success. Each request method stores ynType in a shared field that
 * its handler reads when the reply arrives. A second request sent before the first reply returns
 * therefore changes which message that reply shows. A ynType of "Y" selects the *_cancle_hint
 * strings and any other value selects the plain ones; a null ynType throws inside the try and ends
 * in the generic error toast.
 */
package com.pelvolix.mlds.business.question.controller.home;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.question.view.main.QMorePopupWindow;
import com.pelvolix.mlds.common.base.bean.BaseJson;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestTask;
import com.pelvolix.mlds.component.http.testjson.QuestionRequestParams;

public class QHomeMoreController {

	private Activity activity;
	private QMorePopupWindow qMorePopupWindow;
	
	private String ynType;
	
	public QHomeMoreController(Activity activity,QMorePopupWindow popupWindow){
		this.activity = activity;
		this.qMorePopupWindow = popupWindow;
	}
	
	public void requestionCollect(String bussion_id,String ynType){
		this.ynType = ynType;
		RequestTask.task(RequestTask.getUrl("question/operateCollect"),QuestionRequestParams.getOperateCollect(bussion_id, ynType),collectHandler);
	}
	
	/**
	 * bussion_type is sent only with the essence request; the collect request does not take it.
	 */
	public void requestionJing(String bussion_id,String bussion_type,String ynType){
		this.ynType = ynType;
		RequestTask.task(RequestTask.getUrl("question/operateEssence"),QuestionRequestParams.getOperateJing(bussion_id, bussion_type, ynType),jingHandler);
	}

	/**
	 * A "success" code shows the success toast and calls setSuccessUIControl. Any other code shows
	 * the failure toast and leaves the popup unchanged. Codes 4 and 8, and parse errors, show the
	 * generic error, while code 7 shows the server's message.
	 */
	private Handler collectHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {

			switch (msg.what) {
			case 3: //请求成功，msg.obj为返回的json字符串
				try {
					String code = JsonUtils.getKeyResult((String) msg.obj, "code");
					if("success".equals(code)){
						if(ynType.equals("Y")){
							ToastUtils.show(activity, activity.getString(R.string.question_collect_success_cancle_hint));
						}else{
							ToastUtils.show(activity, activity.getString(R.string.question_collect_success_hint));
						}
						qMorePopupWindow.setSuccessUIControl();
					}else{
						if(ynType.equals("Y")){
							ToastUtils.show(activity, activity.getString(R.string.question_collect_fail_cancle_hint));
						}else{
							ToastUtils.show(activity, activity.getString(R.string.question_collect_fail_hint));
						}
					}
				} catch (Exception e) {
					ToastUtils.show(activity,
							ResourceUtils
									.getString(R.string.request_unknown_error));
				}
				break;
			case 4:
				ToastUtils.show(activity, ResourceUtils.getString(R.string.request_unknown_error));
				break;
			case 7: //msg.obj为带提示信息的BaseJson
				BaseJson json = (BaseJson) msg.obj;
				ToastUtils.show(activity, json.getMsg());
				break;
			case 8:
				ToastUtils.show(activity, ResourceUtils.getString(R.string.request_unknown_error));
				break;
			}
		
			return true;
		}
	});
	
	/**
	 * Follows the same flow as collectHandler, using the essence strings instead.
	 */
	private Handler jingHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {

			switch (msg.what) {
			case 3: //请求成功，msg.obj为返回的json字符串
				try {
					String code = JsonUtils.getKeyResult((String) msg.obj, "code");
					if("success".equals(code)){
						if(ynType.equals("Y")){
							ToastUtils.show(activity, activity.getString(R.string.question_jing_success_cancle_hint));
						}else{
							ToastUtils.show(activity, activity.getString(R.string.question_jing_success_hint));
						}
						qMorePopupWindow.setSuccessUIControl();
					}else{
						if(ynType.equals("Y")){
							ToastUtils.show(activity, activity.getString(R.string.question_jing_fail_cancle_hint));
						}else{
							ToastUtils.show(activity, activity.getString(R.string.question_jing_fail_hint));
						}
					}
				} catch (Exception e) {
					ToastUtils.show(activity,
							ResourceUtils
									.getString(R.string.request_unknown_error));
				}
				break;
			case 4:
				ToastUtils.show(activity, ResourceUtils.getString(R.string.request_unknown_error));
				break;
			case 7: //msg.obj为带提示信息的BaseJson
				BaseJson json = (BaseJson) msg.obj;
				ToastUtils.show(activity, json.getMsg());
				break;
			case 8:
				ToastUtils.show(activity, ResourceUtils.getString(R.string.request_unknown_error));
				break;
			}
		
			return true;
		}
	});
}
