/*
 * Collects a text message and a three-level rating and posts them to the sys/feedback endpoint.
 * The rating buttons keep one highlighted and store its level in fidelity. The send button checks
 * the network and non-empty text, shows the sending dialog and sends the content prefixed with
 * "Android-". The reply returns to mHandler, which closes the dialog and then reports success, a
 * request error or the server's message.
 */
package com.pelvolix.mlds.business.setting.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.base.activity.BaseActivity;
import com.pelvolix.mlds.common.base.bean.BaseJson;
import com.pelvolix.mlds.common.myview.dialog.MyDialog;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;

import java.util.Map;

/**在线反馈*/
@SuppressLint("HandlerLeak")
public class FeedbackActivity extends BaseActivity implements View.OnClickListener {
	private ImageView feedback_back_btn;
	private Context context;
	private Button feedback_send, good_btn, ordinary_btn, poor_btn;
	private EditText diary_content;
	/**
	 * Starts at "1", the level the good button sets, so sending without tapping a rating sends
	 * that level.
	 */
	private String fidelity="1";
	private MyDialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_feedback_page);
		context=this;
		initView();
	}

	/**初始化*/
	private void initView() {
		// The dialog's message view is set to the sending text before the dialog is ever shown.
		dialog=new MyDialog(this);
		TextView dialogMsg=(TextView)dialog.findViewById(R.id.message);
		dialogMsg.setText(ResourceUtils.getString(R.string.sending));
		feedback_back_btn=(ImageView)findViewById(R.id.feedback_back_btn);
		diary_content=(EditText)findViewById(R.id.diary_content);
		feedback_send=(Button)findViewById(R.id.feedback_send);
		good_btn=(Button)findViewById(R.id.good_btn);
		ordinary_btn=(Button)findViewById(R.id.ordinary_btn);
		poor_btn=(Button)findViewById(R.id.poor_btn);
		//*===================设置*================
		feedback_send.setOnClickListener(this);
		feedback_back_btn.setOnClickListener(this);
		good_btn.setOnClickListener(this);
		ordinary_btn.setOnClickListener(this);
		poor_btn.setOnClickListener(this);
		//*==================设置函数结束===============
	}

	@Override
	public void onClick(View v) {
		int id=v.getId();
		switch (id) {
		case R.id.feedback_back_btn:
			ActivityUtils.finishActivity(context);
			break;
		case R.id.feedback_send://发送
			if (PhoneUtils.isNetworkOk(this)) {
				String content=diary_content.getText().toString();
				// Content is not trimmed, so text made only of spaces passes this check and is
				// sent.
				if(!content.equals("")&&content.length()>0){
					dialog.show();
					sendRequest(RequestParams.get_SYSFEEDBACK("Android-"+content, fidelity));
				}else{
					ToastUtils.show(this, ResourceUtils.getString(R.string.feedback_content_cannot_be_empty));
				}
			}else{
				ToastUtils.show(this, ResourceUtils.getString(R.string.common_network_wrong));
			}
			break;
		// Each rating branch colours its own button as selected and the other two as unselected,
		// then stores level "1", "2" or "3".
		case R.id.good_btn:
			good_btn.setBackgroundColor(getResources().getColor(R.color.setting_feedback_click));
			ordinary_btn.setBackgroundColor(getResources().getColor(R.color.setting_feedback_no_click));
			poor_btn.setBackgroundColor(getResources().getColor(R.color.setting_feedback_no_click));
			fidelity="1";
			break;
		case R.id.ordinary_btn:
			good_btn.setBackgroundColor(getResources().getColor(R.color.setting_feedback_no_click));
			ordinary_btn.setBackgroundColor(getResources().getColor(R.color.setting_feedback_click));
			poor_btn.setBackgroundColor(getResources().getColor(R.color.setting_feedback_no_click));
			fidelity="2";
			break;
		case R.id.poor_btn:
			good_btn.setBackgroundColor(getResources().getColor(R.color.setting_feedback_no_click));
			ordinary_btn.setBackgroundColor(getResources().getColor(R.color.setting_feedback_no_click));
			poor_btn.setBackgroundColor(getResources().getColor(R.color.setting_feedback_click));
			fidelity="3";
			break;
		}
	}
	
	/**
	 * 发送请求
	 */
	private void sendRequest(Map<String, Object> params) {
		// Checks the network again before posting; the response is delivered to mHandler.
		if (!PhoneUtils.isNetworkOk(context)) {
			ToastUtils.show(context, ResourceUtils.getString(R.string.common_network_wrong));
			return;
		}
		RequestTask
				.task(RequestTask.getUrl("sys/feedback"),
						params, mHandler);
	}
	
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Cancels the dialog before the switch so that it closes whatever code arrives.
			dialog.cancel();
			switch (msg.what) {
			case 3://发送成功
				ToastUtils.show(FeedbackActivity.this,
						ResourceUtils.getString(R.string.sent_successfully));
				// Clears the field only on the success code, so text from a failed send stays and
				// can be sent again.
				diary_content.setText("");
				break;
			case 4:
				ToastUtils.show(context,
						ResourceUtils.getString(R.string.common_request_exception));
				break;
			case 7://出错
				// Code 7 expects a BaseJson in msg.obj and shows its message text.
				BaseJson obj = (BaseJson) msg.obj;
				ToastUtils.show(context,obj.getMsg());
				break;
			default:
				break;
			}
		}
	};
}
