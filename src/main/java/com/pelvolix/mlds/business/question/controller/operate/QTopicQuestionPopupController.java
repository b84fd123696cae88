/*
 * Sends the essence, close, top and delete operations for a question through RequestTask and
 * reflects each reply on the QQuestionTopicPopup as a toast and, on success, a control update.
 * Each public requestion method builds its parameters with QuestionRequestParams, resolves a
 * question path with RequestTask.getUrl, and routes the reply to a dedicated Handler. The essence
 * and top calls store their Y/N flag in a field first, because their handlers use it later to
 * choose the toast and to update the popup. Because the handlers are created during construction,
 * the controller must be built on a thread with a Looper, which then runs every reply.
 */
package com.pelvolix.mlds.business.question.controller.operate;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.question.view.operate.QQuestionTopicPopup;
import com.pelvolix.mlds.common.base.bean.BaseJson;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestTask;
import com.pelvolix.mlds.component.http.testjson.QuestionRequestParams;

import java.util.Map;

public class QTopicQuestionPopupController {
	private Activity activity;
	private QQuestionTopicPopup popup;
	/**
	 * Holds the flag from the latest requestionTop call. topHandler reads it when the reply
	 * arrives, so overlapping calls share this one value.
	 */
	private String ynType_ding;
	/**
	 * Holds the flag from the latest requestionJing call, read by jingHandler in the same way.
	 */
	private String ynType_jing;
	public QTopicQuestionPopupController(Activity activity,QQuestionTopicPopup popup){
		this.activity = activity;
		this.popup = popup;
	}
	
	/**
	 * Handles essence replies. For what 3, msg.obj is parsed as a JSON string. "success" shows the
	 * hint chosen by ynType_jing and updates the popup. Any exception becomes the unknown-error
	 * toast.
	 */
	private Handler jingHandler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 3:
				try{
					
					String resultCode = JsonUtils.getKeyResult((String)msg.obj, "code");
					if("success".equals(resultCode)){
						if(ynType_jing.equals("Y")){
							ToastUtils.show(activity, activity.getString(R.string.question_jing_success_cancle_hint));							
						}else{
							ToastUtils.show(activity, activity.getString(R.string.question_jing_success_hint));							
						}
						popup.setSuccessJingControl(ynType_jing);
					}else{
						// Unlike the close and delete handlers, a failed code never shows the
						// server's msg here. The toast is always one of the two local fail hints,
						// picked by the flag, for example "Y" giving
						// question_jing_fail_cancle_hint.
						if(ynType_jing.equals("Y")){
							ToastUtils.show(activity, activity.getString(R.string.question_jing_fail_cancle_hint));							
						}else{
							ToastUtils.show(activity, activity.getString(R.string.question_jing_fail_hint));
						}
					}
				}catch(Exception e){
					ToastUtils.show(activity, ResourceUtils.getString(R.string.request_unknown_error));
				}
				break;
			// What 4 and 8 both show the unknown-error string, and what 7 shows the message of the
			// BaseJson it carries.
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
			return true;
		}
	});
	/**
	 * Handles requestionClosed replies. Success shows the close hint and calls
	 * setSuccessCloseControl. Failure shows the server msg, or the unknown-error string when msg
	 * is empty.
	 */
	private Handler closedHandler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 3:
				try{
					String resultCode = JsonUtils.getKeyResult((String)msg.obj, "code");
					if("success".equals(resultCode)){
						ToastUtils.show(activity, activity.getString(R.string.question_closed_success_hint));						
						popup.setSuccessCloseControl();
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
			return true;
		}
	});
	/**
	 * Handles top replies like jingHandler but keyed on ynType_ding. It has no catch, so a parse
	 * error or a null flag is not turned into a toast here.
	 */
	private Handler topHandler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 3:
				String resultCode = JsonUtils.getKeyResult((String)msg.obj, "code");
				if("success".equals(resultCode)){
					if(ynType_ding.equals("Y")){
						ToastUtils.show(activity, activity.getString(R.string.question_ding_success_cancle_hint));
					}else{
						ToastUtils.show(activity, activity.getString(R.string.question_ding_success_hint));						
					}
					popup.setSuccessDingControl(ynType_ding);
				}else{
					// As in jingHandler, failure ignores any server msg and shows only the local
					// fail hint chosen by the flag.
					if(ynType_ding.equals("Y")){
						ToastUtils.show(activity, activity.getString(R.string.question_ding_fail_cancle_hint));							
					}else{
						ToastUtils.show(activity, activity.getString(R.string.question_ding_fail_hint));
					}
				}
				break;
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
			// Returning true marks each message handled, so unlisted what values are dropped
			// silently.
			return true;
		}
	});
	/**
	 * Handles delete replies the same way closedHandler does, ending in setSuccessDelControl on
	 * success.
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
			return true;
		}
	});
	
	/**
	 * Stores the flag before sending so jingHandler can read it; the flag is also part of the
	 * request.
	 */
	public void requestionJing(String bussion_id,String bussion_type,String ynType_jing){
		this.ynType_jing = ynType_jing;
		String url = RequestTask.getUrl("question/operateEssence");
		Map<String, Object> json = QuestionRequestParams.getOperateJing(bussion_id, bussion_type, ynType_jing);
		RequestTask.task(url, json, jingHandler);
	}
	
	/**
	 * Sends only the question id. closedHandler's outcome does not depend on any stored state.
	 */
	public void requestionClosed(String bussion_id){
		String url = RequestTask.getUrl("question/operateClose");
		Map<String, Object> json = QuestionRequestParams.getOperateClosed(bussion_id);
		RequestTask.task(url, json, closedHandler);
	}
	
	/**
	 * Stores the flag for topHandler, then sends it along with both ids and the type.
	 */
	public void requestionTop(String bussion_id,String bussion_type,String question_id,String ynType_ding){
		this.ynType_ding = ynType_ding;
		String url = RequestTask.getUrl("question/operateTop");
		Map<String, Object> json = QuestionRequestParams.getOperateTop(bussion_id, bussion_type, question_id, ynType_ding);
		RequestTask.task(url, json, topHandler);
	}
	
	/**
	 * Needs no stored state, since delHandler decides everything from the reply.
	 */
	public void requestionDel(String bussion_id,String bussion_type){
		String url = RequestTask.getUrl("question/operateDelete");
		Map<String, Object> json = QuestionRequestParams.getOperateDel(bussion_id, bussion_type);
		RequestTask.task(url, json, delHandler);
	}
	
	
	
}
