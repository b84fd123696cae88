/*
 * Second step of changing the phone number. It shows the number received as strPhone, counts down
 * before a new code may be requested, and submits the number together with the code the user
 * enters. Both the resend and the submit requests report to personPhoneHandler, and the isgetCode
 * flag, set just before each request, tells the handler which one a success belongs to. A
 * successful resend restarts the countdown; a successful submit saves the number through the
 * controller, raises MyInfoActivity.updatePhone and finishes.
 */
package com.pelvolix.mlds.business.person.view;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.person.controller.PersonController;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.bean.BaseJson;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

import java.util.Map;

/**
 * 修改手机
 */
public class PhoneUpdateActivity extends SimpleActivity implements LoadRequesHandlerCallBack {
	private Button sendBtn, finishBtn;// 发送验证码、下一步
	private TextView sendPhoneTxt;
	private TextView codeSendHint;// 验证码输入提示
	private EditText etCode;// 验证码输入框
	private BaseLoadRequestHandler baseLoadRequestHandler;
	private PersonController controller;
	/**
	 * True after a resend request and false after a submit; it is read only when a "1" result
	 * arrives.
	 */
	private boolean isgetCode;

	@Override
	public int getLayout() {
		return R.layout.main_activity_my_phone_update;
	}

	@Override
	protected void initView() {
		sendPhoneTxt = (TextView)findViewById(R.id.sendPhoneTxt);
		etCode = (EditText) findViewById(R.id.etCode);
		sendBtn = (Button) findViewById(R.id.sendBtn);
		finishBtn = (Button) findViewById(R.id.finishBtn);
		codeSendHint = (TextView) findViewById(R.id.codeSendHint);
	}

	@Override
	protected void initEvent() {
		Intent intent = getIntent();
		findViewById(R.id.common_activity_backImage).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ActivityUtils.finishActivity(mContext);
			}
		});
		((TextView) findViewById(R.id.common_activity_title_textview)).setText(preStr(R.string.new_my_info_phone_edit_title));
		sendPhoneTxt.setText(intent.getStringExtra("strPhone"));
		sendBtn.setOnClickListener(this);
		finishBtn.setOnClickListener(this);
		baseLoadRequestHandler = new BaseLoadRequestHandler(PhoneUpdateActivity.this,this);
		controller = new PersonController();
		// The countdown starts at once, because PhoneEditActivity already requested the first code
		// before opening this page.
		scheduleTimer();// 显示验证码发送提示
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.sendBtn:
				if (!PhoneUtils.isNetworkOk(mContext)) {
					ToastUtils.show(mContext, preStr(R.string.common_network_wrong));
				} else {
					isgetCode = true;
					// The number comes from the displayed text, which holds the strPhone extra.
					controller.getVersioncode("modifyPhone", sendPhoneTxt.getText().toString().trim(),personPhoneHandler,ZXYApplication.getLogin_Org());
				}
				break;
			case R.id.finishBtn:
				// The flag is cleared before the network and empty-code checks, so it reads false
				// even when a submit is stopped early.
				isgetCode = false;
				if (!PhoneUtils.isNetworkOk(mContext)) {
					ToastUtils.show(mContext, preStr(R.string.common_network_wrong));
				} else {
					String strPhoneTxt = etCode.getText().toString().trim();
					if (StringUtils.isEmpty(strPhoneTxt)) {
						ToastUtils.show(mContext, preStr(R.string.new_my_info_phone_edit_code_empty));
					} else {
						// 提交手机号和验证码
						controller.requestSaveEditPhone(sendPhoneTxt.getText().toString().trim(),personPhoneHandler,strPhoneTxt);
					}
				}
				break;
		}
	}

	/**
	 * 根据验证码发送时间显示倒计时
	 */
	private void scheduleTimer(){
		// The send button stays hidden while the hint counts down, so no new code can be requested
		// until the count ends.
		sendBtn.setVisibility(View.GONE);
		codeSendHint.setVisibility(View.VISIBLE);
		sendBtn.post(new Runnable() {
			// The counter lives inside the Runnable, so each scheduleTimer call starts a fresh
			// count from 120.
			int i=120;
			@Override
			public void run() {
				if(i>0){
					// The % in the hint text is replaced by the remaining count. The first run
					// shows 120, the next one second later shows 119, and so on down to 1. The run
					// after that, about 120 seconds in, swaps the hint back for the button.
					codeSendHint.setText(ResourceUtils.getString(R.string.new_my_info_phone_edit_code_send_hint).replace("%", ""+i--));
					// Reposting the same Runnable on the button's queue gives one tick per second
					// on the UI thread.
					sendBtn.postDelayed(this, 1000);
				}else{
					sendBtn.setVisibility(View.VISIBLE);
					codeSendHint.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * Uses the same what codes as the edit step: 1 shows the dialog, 3 carries the response, 4
	 * hides the dialog, and 7 shows a BaseJson message.
	 */
	private Handler personPhoneHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				loadDialog.loadDialogShow();
				break;
			case 3:
				loadDialog.loadDialogDismiss();
				if (StringUtils.isEmpty((String) msg.obj)) {
					loadDialog.loadDialogDismiss();
					ToastUtils.show(mContext,preStr(R.string.common_request_exception));
				} else {
					String result = controller.parseResult((String) msg.obj);
					// Only "1" is acted on; any other result just closes the dialog, with no
					// message.
					if(result.equals("1")){
						if(isgetCode) {
							scheduleTimer();
						}else {
							//验证码正确,修改数据库手机号码
							controller.updatePersonhone(sendPhoneTxt.getText().toString().trim());
							//修改界面信息
							MyInfoActivity.updatePhone = true;
							ActivityUtils.finishActivity(mContext);
						}
					}
				}
				break;
			case 4:
				loadDialog.loadDialogDismiss();
				break;
			case 7:
				loadDialog.loadDialogDismiss();
				BaseJson bean = (BaseJson) msg.obj;
				ToastUtils.show(mContext, bean.getMsg());
				break;
			}
			return true;
		}
	});

	/**
	 * Required by LoadRequesHandlerCallBack; nothing is done with this callback here.
	 */
	@Override
	public void onSuccess(Map<String, Object> res, String url) {
	}

	@Override
	public SimpleControllerImpl getController() {
		return null;
	}
}
