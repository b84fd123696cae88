/*
 * Sends the delete request for a comment or a reply and turns the server's answer into a toast; on
 * success it tells its popup so the popup can run its deletion callback.
 */
package com.pelvolix.mlds.common.base.model.dislayout;

import android.os.Handler;
import android.os.Message;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.bean.BaseJson;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;

/**
 * 
 * @描述：问答讨论区popup的controller,主要处理删除评论或回复请求
 *
 */
public class QDiscussPopController {
	private SimpleActivity activity;
	private QDiscussPopup popup;
	private String ynType;

	public QDiscussPopController(SimpleActivity activity, QDiscussPopup popup) {
		this.activity = activity;
		this.popup = popup;
	}

	/**
	 * bussion_type must not be null, since equals is called on it; "1" picks the comment endpoint
	 * and any other value the reply endpoint, both with the same id parameters.
	 */
	public void requestionDel(String bussion_id,String bussion_type) {
		if (bussion_type.equals("1")) {
			// 表示是评论
			RequestTask.task(RequestTask.getUrl("sys/deleteComment"), RequestParams.getOperateDel(bussion_id), delHandler);
		} else {
			// 表示回复
			RequestTask.task(RequestTask.getUrl("sys/deleteReply"), RequestParams.getOperateDel(bussion_id), delHandler);
		}
	}
	
	/**
	 * Built with Handler(Callback), so it binds to the Looper of the thread that creates this
	 * controller; it is handed to RequestTask, and each message's what value selects a branch
	 * below.
	 */
	private Handler delHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			// Code 3 carries the response text: a "success" code toasts and notifies the popup,
			// otherwise the server's msg is shown, or a generic error when msg is empty or parsing
			// throws.
			case 3:
				try {
					String code = JsonUtils.getKeyResult((String) msg.obj,
							"code");
					if ("success".equals(code)) {
						ToastUtils
								.show(activity,
										activity.getString(R.string.question_del_dis_success_hint));
						popup.setSuccessDelControl();
			        } else {
			        	String message_str = JsonUtils.getKeyResult((String) msg.obj,
			    					"msg");
			        	if (StringUtils.isEmpty(message_str)) {
							ToastUtils
									.show(activity,
											ResourceUtils
													.getString(R.string.request_unknown_error));
						} else {
							ToastUtils.show(activity,message_str);
						}
			        	
					}
				} catch (Exception e) {
					ToastUtils
							.show(activity,
									ResourceUtils
											.getString(R.string.request_unknown_error));
				}
				break;

			case 4:
				ToastUtils.show(
						activity,
						ResourceUtils
								.getString(R.string.request_unknown_error));
				break;
			case 8:
				ToastUtils.show(
						activity,
						ResourceUtils
								.getString(R.string.request_unknown_error));

				break;
			// Code 7 carries a BaseJson whose message is shown as is.
			case 7:
				ToastUtils.show(activity, ((BaseJson) msg.obj).getMsg());
				break;
			default:
				break;
			}
			return true;
		}
	});


}
