/*
 * Collects an organisation name and an account for password recovery, then asks the server which
 * contact channels that account has. Pressing next checks the network and both fields. When the
 * stored type is "a", it first requests a site address through mldsHandler, which saves it and
 * then chains into the user-info request; any other type goes straight to that request.
 * detectUserInfoHandler reads the reply and opens a choice screen when both phone and email exist,
 * or the reset screen with the single channel, or shows a toast when neither exists. strOrg and
 * strAccount are set in onClick and read by the handlers when they build intents.
 */
package com.pelvolix.mlds.business.main.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvolix.mlds.business.main.R;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.main.bean.AccountMsgBean;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.bean.BaseJson;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.db.preferences.PreferencesDB;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;

public class InputAccoutMsgActivity extends SimpleActivity {
	
	private EditText orgEdit;// 公司名称
	private EditText accountEdit;// 用户账号
	private Button btn_next;
	private ImageView back;
	/**
	 * Set in onClick just before a request is sent, so the handlers forward the values that passed
	 * validation rather than the live field text.
	 */
	private String strOrg, strAccount;// 找回密码流程需要用到此账号，公司

	@Override
	protected void initEvent() {
		orgEdit = (EditText) findViewById(R.id.orgEdit);
		accountEdit = (EditText) findViewById(R.id.accountEdit);
		btn_next = (Button) findViewById(R.id.btn_next);
		TextView title = (TextView) findViewById(R.id.common_activity_title_textview);
		title.setText(ResourceUtils.getString(R.string.main_regist_findpwd_pager_title));
		back = (ImageView) findViewById(R.id.common_activity_backImage);
		
		btn_next.setOnClickListener(this);
		back.setOnClickListener(this);
		
		// Starts dimmed because both fields begin empty. Only the text colour changes, so the
		// button stays clickable and onClick repeats the checks.
		btn_next.setTextColor(Color.parseColor("#5FFFFFFF"));
		orgEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Each watcher checks its own text and the other field. The colour turns white
				// only when both trimmed values are non-empty, whichever field was edited last.
				if (s.toString().trim().length() != 0
						&& accountEdit.getText().toString().trim().length() != 0) {
					btn_next.setTextColor(Color.parseColor("#FFFFFF"));
				} else {
					btn_next.setTextColor(Color.parseColor("#5FFFFFFF"));
				}
			}
		});
		accountEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Same rule as the org watcher, with the two fields swapped.
				if (s.toString().trim().length() != 0
						&& orgEdit.getText().toString().trim().length() != 0) {
					btn_next.setTextColor(Color.parseColor("#FFFFFF"));
				} else {
					btn_next.setTextColor(Color.parseColor("#5FFFFFFF"));
				}
			}
		});
		/** 公司名称不可修改时，隐藏公司输入框并填入默认机构名 */
		if (ZXYApplication.isCanNotEditOrg) {
			findViewById(R.id.user_org_layout).setVisibility(View.GONE);
			// Filling the hidden field lets the org check in onClick pass. setText also fires the
			// org watcher, which keeps the button dim until an account is typed.
			orgEdit.setText(ResourceUtils.getString(R.string.main_login_agency_name));
		}
	}

	// 点击事件

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.common_activity_backImage:// 返回按钮
				finish();
				break;
			case R.id.btn_next:// 下一步按钮
				// The checks run in order (network, then org, then account), and the first failure
				// shows its toast and returns without sending any request.
				if (!PhoneUtils.isNetworkOk(mContext)) {
					ToastUtils.show(mContext, ResourceUtils.getString(
									R.string.common_network_wrong));
					return;
				}
				strOrg = orgEdit.getText().toString().trim();
				if (StringUtils.isEmpty(strOrg)) {
					ToastUtils.show(mContext, ResourceUtils.getString(
									R.string.main_regist_org_empty));
					return;
				}
				strAccount = accountEdit.getText().toString().trim();
				if (StringUtils.isEmpty(strAccount)) {
					ToastUtils.show(mContext, ResourceUtils.getString(
									R.string.main_regist_account_empty));
					return;
				}
				
				// For type "a" the site address is fetched first and mldsHandler then calls
				// setRequestDetectUserInfo; any other type skips that step.
				if (PreferencesDB.getInstance().getType().equals("a")) {
					RequestTask.task(RequestTask.getAUrl("user/loadSiteAddr"), RequestParams.get_LOGIN_MLDS(strOrg),
							mldsHandler);
				} else {
					setRequestDetectUserInfo();
				}
				break;
		}
	}
	
	/**
	 * Extra keys placed on the intents built in detectUserInfoHandler.
	 */
	public static final String ORG = "org";
	public static final String ACCOUNT = "account";
	public static final String USER_PHONE = "user_phone";
	public static final String USER_EMAIL = "user_email";
	public static final String COMPANY_ID = "company_id";
	
	/*
	 * 获取用户信息接口，用于找回密码发送验证码使用
	 */
	Handler detectUserInfoHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// Every code except 1 dismisses the loading dialog; codes the switch does not list are
			// ignored.
			switch (msg.what) {
				case 1:// 请求开始
					loadDialog.loadHint(ResourceUtils.getString(R.string.main_login_loading_txt));
					loadDialog.loadDialogShow();
					break;
				case 3:// 请求成功
					loadDialog.loadDialogDismiss();
					AccountMsgBean acountMsgBean = JsonUtils.parseToObjectBean((String) msg.obj,
							AccountMsgBean.class);
					String company_id = acountMsgBean.getCompany_id();
					String phone = acountMsgBean.getMobile();
					String email = acountMsgBean.getEmail();
					// A contact counts as present only when it is non-null and non-empty. For
					// example, phone "" with an email set skips the first two branches and reaches
					// the email-only branch, which sends type "1".
					if ((phone != null && !"".equalsIgnoreCase(phone))
							&& (email != null && !"".equalsIgnoreCase(email))) {
						Intent intent = new Intent(InputAccoutMsgActivity.this, ChoiceFindPswWayActivity.class);
						intent.putExtra(ORG, strOrg);
						intent.putExtra(ACCOUNT, strAccount);
						intent.putExtra(USER_PHONE, phone);
						intent.putExtra(USER_EMAIL, email);
						intent.putExtra(COMPANY_ID, company_id);
						InputAccoutMsgActivity.this.startActivity(intent);
						// Returning true marks the message handled; the no-contact toast path
						// falls through to the false returned at the end.
						return true;
					} else if (phone != null && !"".equalsIgnoreCase(phone)) {
						/*
						 * 说明只有一种验证码发送方式。而且就是手机方式
						 */
						Intent intent = new Intent(InputAccoutMsgActivity.this, FindPasswordActivity.class);
						intent.putExtra(ORG, strOrg);
						intent.putExtra(ACCOUNT, strAccount);
						intent.putExtra(COMPANY_ID, company_id);
						intent.putExtra(USER_PHONE, phone);
						/*
						 * 找回密码用到的参数，如果是手机 等于0 如果是邮件 等于1
						 */
						intent.putExtra("type", "0");
						InputAccoutMsgActivity.this.startActivity(intent);
						return true;
					} else if (email != null && !"".equalsIgnoreCase(email)) {
						/*
						 * 说明只有一种验证码发送方式。而且就是邮件方式
						 */
						Intent intent = new Intent(InputAccoutMsgActivity.this, FindPasswordActivity.class);
						intent.putExtra(ORG, strOrg);
						intent.putExtra(ACCOUNT, strAccount);
						intent.putExtra(COMPANY_ID, company_id);
						intent.putExtra(USER_EMAIL, email);
						/*
						 * 找回密码用到的参数，如果是手机 等于0 如果是邮件 等于1
						 */
						intent.putExtra("type", "1");
						InputAccoutMsgActivity.this.startActivity(intent);
						return true;
					} else {
						ToastUtils.show(InputAccoutMsgActivity.this,
										InputAccoutMsgActivity.this.getString(
														R.string.main_findpsw_no_email_and_phone));
					}
					break;
				case 4:// 请求失败
					loadDialog.loadDialogDismiss();
					ToastUtils.show(mContext, ResourceUtils.getString(
							R.string.main_regist_ask_fail_hint));
					break;
				case 7:// 返回错误码
					loadDialog.loadDialogDismiss();
					// For code 7 the payload is a BaseJson rather than a String, and its message
					// is shown unchanged.
					BaseJson b = (BaseJson) msg.obj;
					ToastUtils.show(mContext, b.getMsg());
					break;
				case 8:// 请求超时
					ToastUtils.show(mContext, ResourceUtils.getString(
									R.string.request_timeout_error));
					loadDialog.loadDialogDismiss();
					break;
			}
			return false;
		}
	});
	
	/*
	 * 获取用户信息接口，用于找回密码发送验证码使用
	 */
	private void setRequestDetectUserInfo() {
		RequestTask.task(RequestTask.getUrl("user/detectUserInfo"),
				RequestParams.getDetectUserInfo(strOrg, strAccount), detectUserInfoHandler);
	}
	
	/*
	 * 获取站点地址，保存后再获取用户信息
	 */
	Handler mldsHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case 1:// 请求开始
					loadDialog.loadHint(ResourceUtils.getString(R.string.main_login_loading_txt));
					loadDialog.loadDialogShow();
					break;
				case 3:// 请求成功
					loadDialog.loadDialogDismiss();
					// A missing or unparsable siteAddr is only printed, and the user-info request
					// below is still sent.
					try {
						String mlds = JsonUtils.getKeyResult((String) msg.obj, "siteAddr");
						PreferencesDB.getInstance().setMlds(mlds);
					} catch (Exception e) {
						e.printStackTrace();
					}
					setRequestDetectUserInfo();
					
					break;
				case 4:// 请求失败
					loadDialog.loadDialogDismiss();
					ToastUtils.show(mContext, ResourceUtils.getString(
							R.string.main_regist_ask_fail_hint));
					break;
				case 7:// 返回错误码
					loadDialog.loadDialogDismiss();
					BaseJson b = (BaseJson) msg.obj;
					ToastUtils.show(mContext, b.getMsg());
					break;
				case 8:// 请求超时
					ToastUtils.show(mContext, ResourceUtils.getString(
							R.string.request_timeout_error));
					loadDialog.loadDialogDismiss();
					break;
			}
			// Unlike detectUserInfoHandler, this callback returns true for every code.
			return true;
		}
	});

	@Override
	public SimpleControllerImpl getController() {
		return null;
	}

	@Override
	public int getLayout() {
		return R.layout.activity_inputaccoutmsg;
	}
}
