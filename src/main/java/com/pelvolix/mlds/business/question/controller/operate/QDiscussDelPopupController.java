/*
 * Deletes a discussion item from the delete popup and shows the activity's loading dialog while
 * the request runs. requestionClosed posts to the delete endpoint, and delHandler reports the
 * result. Code 1 shows the dialog, and each of codes 3, 4, 7 and 8 hides it again before showing a
 * toast. On success it calls the popup's delete callback.
 */
package com.pelvolix.mlds.business.question.controller.operate;

import android.os.Handler;
import android.os.Message;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.question.view.operate.QDiscussDelPopup;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.bean.BaseJson;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestTask;
import com.pelvolix.mlds.component.http.testjson.QuestionRequestParams;

public class QDiscussDelPopupController {
	private QDiscussDelPopup popup;
	/**
	 * The activity is a SimpleActivity because the handler uses its loadDialog field.
	 */
	private SimpleActivity activity;
	public QDiscussDelPopupController(SimpleActivity activity, QDiscussDelPopup popup){
		this.activity = activity;
		this.popup = popup;
	}
	
	//删除
	public void requestionClosed(String bussion_id, String bussion_type){
		// The same delete endpoint and params as in QAskQuestionPopupController.requestionDel are
		// used, but with a handler that drives the loading dialog.
		RequestTask.task(RequestTask.getUrl("question/operateDelete"),
				QuestionRequestParams.getOperateDel(bussion_id, bussion_type), delHandler);
	}
	
	private Handler delHandler = new Handler(new Handler.Callback() {
 		
 		@Override
 		public boolean handleMessage(Message msg) {
 			switch (msg.what) {
 			case 3:
 				// The dialog is hidden before parsing, so it closes even if parsing or the popup
 				// callback throws.
 				activity.loadDialog.loadDialogDismiss();
 				try {
 					String success = JsonUtils.getKeyResult((String)msg.obj, "code");
 					if("success".equals(success)){
 						ToastUtils.show(activity, activity.getString(R.string.question_del_que_success_hint2));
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
 			case 1://开始请求
 				// This is the only case that shows the dialog; every end case (3, 4, 7, 8) hides
 				// it, so a code outside these would leave it showing.
 				activity.loadDialog.loadDialogShow();
 				break;
 			case 4:
 				activity.loadDialog.loadDialogDismiss();
 				ToastUtils.show(activity, ResourceUtils.getString(R.string.request_unknown_error));
 				break;
 			case 8:
 				activity.loadDialog.loadDialogDismiss();
 				ToastUtils.show(activity, ResourceUtils.getString(R.string.request_unknown_error));
 				break;
 			case 7:
 				activity.loadDialog.loadDialogDismiss();
 				ToastUtils.show(activity, ((BaseJson) msg.obj).getMsg());
 				break;
 			}
 			// Returning true consumes every message, including codes that match no case.
 			return true;
 		}
 	});
}
