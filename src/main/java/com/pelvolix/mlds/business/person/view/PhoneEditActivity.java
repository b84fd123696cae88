/*
 * Edits either the phone number or the email address, chosen by the "type" extra: PHONE_TAG
 * selects phone mode, and any other value selects email mode. initEvent sets the title, label,
 * hint and button text for the mode. The button validates the input and sends one request through
 * PersonController, whose progress and result come back to personBriefHandler. For email, a result
 * of "1" saves the address locally, returns RESULT_OK and finishes; for phone, it opens
 * PhoneUpdateActivity with the number for code entry and finishes.
 */
package com.pelvolix.mlds.business.person.view;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.person.controller.PersonController;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.bean.BaseJson;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

/**
 * 
 * @ClassName: PhoneEditActivity
 * @Description: 编辑邮箱或者手机号码
 */
public class PhoneEditActivity extends SimpleActivity {
	public static final String EMAIL_TAG = "email";
	public static final String PHONE_TAG = "phone";
	private TextView labPhone;
	private Button finishBtn;
	private EditText phoneTxt;
	private PersonController controller;
	/**
	 * Read once in initEvent and checked again by the button and by personBriefHandler, so all
	 * three follow the same mode.
	 */
	private String type;

	@Override
	public int getLayout() {
		return R.layout.main_activity_my_phone_edit;
	}

	@Override
	protected void initView() {
		phoneTxt = (EditText) findViewById(R.id.phoneTxt);
		labPhone = (TextView) findViewById(R.id.labPhone);
		finishBtn = (Button) findViewById(R.id.finishBtn);
	}

	@Override
	public SimpleControllerImpl getController() {
		return null;
	}

	@Override
	protected void initEvent() {
		controller = new PersonController();
		// The extra is required: no default is applied before it is compared.
		type = getIntent().getStringExtra("type");
		findViewById(R.id.common_activity_backImage).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ActivityUtils.finishActivity(mContext);
			}
		});
		if(type.equals(PHONE_TAG)) {
			((TextView) findViewById(R.id.common_activity_title_textview)).setText(preStr(R.string.new_my_info_phone_edit_title));
			// Only phone mode changes the input type; email mode keeps whatever the layout sets.
			phoneTxt.setInputType(InputType.TYPE_CLASS_PHONE);
			labPhone.setText(preStr(R.string.new_my_info_phone_edit_lab));
			phoneTxt.setHint(preStr(R.string.new_my_info_phone_edit_hint));
			finishBtn.setText(preStr(R.string.new_my_info_phone_edit_next));
		}else {
			((TextView) findViewById(R.id.common_activity_title_textview)).setText(preStr(R.string.new_my_info_email_edit_title));
			labPhone.setText(preStr(R.string.new_my_info_email_edit_lab));
			phoneTxt.setHint(preStr(R.string.new_my_info_email_edit_hint));
			finishBtn.setText(preStr(R.string.new_my_info_phone_edit_finish));
		}
		finishBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(type.equals(PHONE_TAG)) {
					updatePhone();
				}else {
					updateEmail();
				}
			}
		});
	}

	private void updateEmail() {
		// Checks run in order and stop at the first failure: empty after trimming, then the email
		// format, then the network. Only then is the request sent.
		if (StringUtils.isEmpty(phoneTxt.getText().toString().trim())) {
			ToastUtils.show(mContext, preStr(R.string.new_my_info_email_edit_empty_hint));
		} else if (!StringUtils.isEmail(phoneTxt.getText().toString())) {
			ToastUtils.show(mContext,preStr(R.string.common_email_wrong));
		}else if(!PhoneUtils.isNetworkOk(mContext)){
			ToastUtils.show(mContext,preStr(R.string.common_network_wrong));
		}else {
			controller.requestSaveEditEmail(phoneTxt.getText().toString().trim(), personBriefHandler);
		}
	}

	private void updatePhone() {
		if (StringUtils.isEmpty(phoneTxt.getText().toString().trim())) {
			ToastUtils.show(mContext, preStr(R.string.new_my_info_phone_edit_empty_hint));
		} else if (phoneTxt.getText().toString().trim().length() !=11) {
			ToastUtils.show(mContext, ResourceUtils.getString(R.string.main_regist_phone_wrong_geshi));
		}else if(!PhoneUtils.isNetworkOk(mContext)){
			ToastUtils.show(mContext,preStr(R.string.common_network_wrong));
		}else {
			//调用短信接口发送短信
			controller.getVersioncode("modifyPhone", phoneTxt.getText().toString().trim(), personBriefHandler,ZXYApplication.getLogin_Org());
		}
	}

	/**
	 * Serves both requests and branches on what. 1 shows the loading dialog, 3 carries the
	 * response string, 4 only hides the dialog, and 7 carries a BaseJson whose message is shown.
	 */
	private Handler personBriefHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				loadDialog.loadDialogShow();
				break;
			case 3:
				loadDialog.loadDialogDismiss();
				// An empty response is reported as a request exception without being parsed.
				if (StringUtils.isEmpty((String) msg.obj)) {
					ToastUtils.show(mContext, preStr(R.string.common_request_exception));
				} else {
					String result = controller.parseResult((String) msg.obj);
					// parseResult reduces the response to a status string, and only "1" counts as
					// success. The follow-up is chosen by type again.
					if (result.equals("1")) {
						if(type.equals(PHONE_TAG)) {
							Intent intent = new Intent(mContext, PhoneUpdateActivity.class);
							// The trimmed number travels as strPhone; PhoneUpdateActivity shows it
							// and submits it along with the code.
							intent.putExtra("strPhone", phoneTxt.getText().toString().trim());
							ActivityUtils.startActivity(mContext, intent);
							ActivityUtils.finishActivity(mContext);
						}else {
							//修改邮箱的时候不需要验证码，直接修改数据库
							controller.updatePersonEmail(phoneTxt.getText().toString().trim());
							// RESULT_OK lets a caller that started this page for a result know the
							// email changed.
							setResult(RESULT_OK);
							ActivityUtils.finishActivity(mContext);
						}
					} else {
						if(type.equals(PHONE_TAG)) {
							// A failed phone request shows the phone-format message rather than
							// the text of the response.
							ToastUtils.show(mContext, preStr(R.string.main_regist_phone_wrong_geshi));
						}else {
							ToastUtils.show(mContext, preStr(R.string.alter_failed));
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
			// Returning true marks every message as handled, including codes not listed above.
			return true;
		}
	});
}
