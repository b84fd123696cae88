/*
 * This activity lets a user request a phone verification code and then set a new six-digit
 * password for that number. onCreate reads the "type" extra, and init wires the fields, watchers,
 * buttons and a loading dialog. The get-code button validates the phone and calls
 * MessageNetRequest. On success, vcodeHandler starts a background countdown whose messages
 * TimeHandler turns into button text. The finish button validates the phone and both password
 * fields, then calls SetPwdNetRequest. setPwdHandler reads the reply's "result" and either closes
 * the screen or shows a failure toast.
 */
package com.pelvolix.mlds.business.maket.view.setpwd;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.maket.base.MaketBaseActivity;
import com.pelvolix.mlds.business.maket.controller.MallHandler;
import com.pelvolix.mlds.common.base.model.skin.view.SkinButton;
import com.pelvolix.mlds.common.base.view.dialog.BaseLoadDialog;
import com.pelvolix.mlds.common.myview.layout.TitleView;
import com.pelvolix.mlds.common.myview.view.EmojiFilter;
import com.pelvolix.mlds.common.utils.DESUtils;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.BaseRequestParams;
import com.pelvolix.mlds.component.http.RequestTask;

import java.util.Map;

/**
 * 设置/重置商城密码
 */
public class SetPwdActivity extends MaketBaseActivity {

	private View baseView;
	// 手机号
	private EditText setpwd_phonenum_et;
	// 删除按钮
	private ImageView setpwd_phonenum_del_btn;
	// 验证码编辑框
	private EditText setpwd_idcode_et;
	// 删除按钮
	private ImageView setpwd_idcode_del_btn;
	// 获取验证码按钮
	private SkinButton setpwd_idcode_get_idcode_btn;

	// 新密码编辑框
	private EditText setpwd_new_pwd_et;
	// 删除按钮
	private ImageView setpwd_new_pwd_del_btn;
	// 确认密码编辑框
	private EditText setpwd_sure_pwd_et;
	// 删除按钮
	private ImageView setpwd_sure_pwd_del_btn;
	// 完成按钮
	private TextView setpwd_sure_pwd_finish_btn;

	// 获取验证码函数的倒计时
	private int time = 60;
	// 消息Handler常量
	private final int TIME_REDUCE = 1;
	private final int TIME_OVER = 2;
	private TimeHandler timeHandler;
	private TitleView titleBarLayout;
	private String type = "resetPwd";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// This overwrites the "resetPwd" default. If the extra is absent, getStringExtra returns
		// null, and null is then sent as "type" in both requests.
		type = intent.getStringExtra("type");
		// baseView is assigned only in getLayout, so that method must already have run by this
		// point.
		setContentView(baseView);
		init();
	}

	@Override
	public View getLayout() {
		baseView = InflaterUtils.inflater(this, R.layout.set_pwd_layout);
		return baseView;
	}

	private void init() {
		// 1.查找控件
		findView();
		// 2.初始化标题栏
		initTtitle();
		// 3.初始化输入框/提示框
		initEditText();
		// 4.初始化按钮及其它功能
		initBtn();
		// 初始化等待Dialog
		initDialog();
	}

	/**
	 * loadDialog is an inherited field. It is built during onCreate, so it exists before either
	 * click handler can show or dismiss it.
	 */
	private void initDialog() {
		loadDialog = new BaseLoadDialog();
		loadDialog.createLoadDialog(this);
		loadDialog.loadHint(ResourceUtils.getString(R.string.commit_loading));
	}

	/**
	 * 初始化按钮理其它功能
	 */
	private void initBtn() {
		// The no-argument Handler binds to the looper of the creating thread. Because this runs in
		// onCreate, TimeHandler's button updates run on the UI thread.
		timeHandler = new TimeHandler();
		// 获取手机验证码
		setpwd_idcode_get_idcode_btn.setOnClickListener(getMessageListener());
		// 完成
		setpwd_sure_pwd_finish_btn.setOnClickListener(setPwdListener());
	}

	private OnClickListener setPwdListener() {
		return new OnClickListener() {
			@Override
			public void onClick(View v) {
				String phonenum = setpwd_phonenum_et.getText().toString();
				// Only the length and first character are checked. An 11-character entry starting
				// with 1 passes, while 10 characters or a leading 2 fails.
				if (phonenum.length() != 11
						|| !"1".equals(phonenum.subSequence(0, 1))) {
					Toast.makeText(
							SetPwdActivity.this,
							ResourceUtils.getString(R.string.right_phoneNum_type),
							Toast.LENGTH_SHORT).show();
					return;
				}
				String new_pwd = setpwd_new_pwd_et.getText().toString();
				// The length must be exactly 6 characters of any kind. Only after that is the
				// confirmation field compared.
				if (new_pwd.length() != 6) {
					Toast.makeText(SetPwdActivity.this,
							ResourceUtils.getString(R.string.input_pwd),
							Toast.LENGTH_SHORT).show();
				} else {
					if (new_pwd.equals(setpwd_sure_pwd_et.getText().toString())) {
						// The dialog is shown before the request. It is dismissed by the
						// no-network branch, by handlerError, and by a result of "0", "1" or
						// empty.
						loadDialog.loadDialogShow();
						SetPwdNetRequest();
					} else {
						Toast.makeText(
								SetPwdActivity.this,
								ResourceUtils.getString(R.string.twice_is_the_same),
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		};
	}

	private MallHandler setPwdHandler = new MallHandler() {
		@Override
		protected void handlerStart() {

		}

		@Override
		protected void handlerNewData() {

		}

		@Override
		public void handlerSuc(String data) {
			// A "result" of "1" dismisses the dialog and closes the activity. "0" or an empty
			// value shows the failure toast. Any other non-empty value takes neither branch.
			String result = JsonUtils.getKeyResult(data, "result");
			if (!TextUtils.isEmpty(result)) {
				if ("0".equals(result)) {
					ToastUtils.show(SetPwdActivity.this,
							ResourceUtils.getString(R.string.alter_failed));
					loadDialog.loadDialogDismiss();
				} else if ("1".equals(result)) {
					loadDialog.loadDialogDismiss();
					finish();
				}
			} else {
				ToastUtils.show(SetPwdActivity.this,
						ResourceUtils.getString(R.string.alter_failed));
				loadDialog.loadDialogDismiss();
			}
		}

		@Override
		protected void handlerError() {
			loadDialog.loadDialogDismiss();
		}

		@Override
		protected void handlerCache() {

		}
	};
	private MallHandler vcodeHandler = new MallHandler() {

		@Override
		protected void handlerStart() {

		}

		@Override
		protected void handlerNewData() {
			
		}

		@Override
		public void handlerSuc(String data) {
			// 每秒倒计时一次，结束后恢复获取验证码按钮
			new Thread(new Runnable() {
				@Override
				public void run() {
					while (time > 0) {
						try {
							Thread.sleep(1000);
							time--;
							// The UI cannot be touched from this thread, so the new value is
							// handed to TimeHandler as a message.
							timeHandler.obtainMessage(TIME_REDUCE).sendToTarget();
						} catch (InterruptedException e) {
							// On interruption the decrement is skipped for that pass, and the loop
							// keeps waiting.
							e.printStackTrace();
						}
					}
					timeHandler.obtainMessage(TIME_OVER).sendToTarget();
				}
			}).start();
		}

		@Override
		protected void handlerError() {
			// The click disabled the button before the request. Without this, a failed request
			// would leave it disabled.
			setpwd_idcode_get_idcode_btn.setEnabled(true);
		}

		@Override
		protected void handlerCache() {
			
		}
	};

	/**
	 * 重置密码联网
	 */
	private void SetPwdNetRequest() {
		String Url = RequestTask.getUrl("mall/resetUserPassword");

		if (PhoneUtils.isNetworkOk(this)) {
			Map<String, Object> map = BaseRequestParams.sidParams();
			String phone = String.valueOf(setpwd_phonenum_et.getText());
			map.put("phone", phone);
			String password = String.valueOf(setpwd_new_pwd_et.getText());
			// The password is encrypted through DESUtils before being sent. Phone and vcode are
			// sent exactly as typed.
			password = DESUtils.encryptStr(password, "12312123");
			map.put("password", password);
			String vcode = String.valueOf(setpwd_idcode_et.getText());
			map.put("vcode", vcode);
			map.put("type", type);
			// The reply is delivered to setPwdHandler.
			RequestTask.task(Url, map, setPwdHandler);
		} else {
			loadDialog.loadDialogDismiss();
			ToastUtils.show(this,
					ResourceUtils.getString(R.string.common_network_wrong));
		}
	}

	/**
	 * 获取验证码
	 */
	private OnClickListener getMessageListener() {
		return new OnClickListener() {
			@Override
			public void onClick(View v) {
				String phonenum = setpwd_phonenum_et.getText().toString();
				if (phonenum.length() == 11
						&& "1".equals(phonenum.subSequence(0, 1))) {
					// Disabling the button here blocks repeated requests. It is re-enabled by the
					// no-network branch, by vcodeHandler's error callback, or at TIME_OVER.
					setpwd_idcode_get_idcode_btn.setEnabled(false);
					MessageNetRequest();
				} else {
					Toast.makeText(
							SetPwdActivity.this,
							ResourceUtils.getString(R.string.right_phoneNum_type),
							Toast.LENGTH_SHORT).show();
				}
			}
		};
	}

	/**
	 * 获取验证码联网
	 */
	private void MessageNetRequest() {
		String Url = RequestTask.getUrl("mall/getSIMVcode");

		if (PhoneUtils.isNetworkOk(this)) {
			String phone = String.valueOf(setpwd_phonenum_et.getText());
			Map<String, Object> map = BaseRequestParams.sidParams();
			map.put("phone", phone);
			map.put("type", type);
			// A successful reply starts the countdown in vcodeHandler.
			RequestTask.task(Url, map, vcodeHandler);
		} else {
			setpwd_idcode_get_idcode_btn.setEnabled(true);
			ToastUtils.show(this,
					ResourceUtils.getString(R.string.common_network_wrong));
		}
	}

	class TimeHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case TIME_REDUCE:
				setpwd_idcode_get_idcode_btn.setText(time
						+ ResourceUtils.getString(R.string.get_vcode_time));
				break;

			case TIME_OVER:
				time = 60;
				// After the countdown the button comes back enabled only if the phone field still
				// has text.
				if (!TextUtils.isEmpty(setpwd_phonenum_et.getText()))
					setpwd_idcode_get_idcode_btn.setEnabled(true);
				else
					setpwd_idcode_get_idcode_btn.setEnabled(false);
				setpwd_idcode_get_idcode_btn.setText(ResourceUtils.getString(R.string.get_again));
				break;
			}

		}
	}

	/**
	 * 初始化输入框/提示框
	 */
	private void initEditText() {
		// Each field is paired with its own delete icon, so editing one field affects only its
		// icon.
		setpwd_phonenum_et
				.addTextChangedListener(new EtTextWatcher(setpwd_phonenum_et,
						setpwd_phonenum_del_btn));
		setpwd_idcode_et.addTextChangedListener(new EtTextWatcher(
				setpwd_idcode_et, setpwd_idcode_del_btn));
		setpwd_new_pwd_et.addTextChangedListener(new EtTextWatcher(
				setpwd_new_pwd_et, setpwd_new_pwd_del_btn));
		setpwd_sure_pwd_et.addTextChangedListener(new EtTextWatcher(
				setpwd_sure_pwd_et, setpwd_sure_pwd_del_btn));

		// The same emoji filtering is applied to all four input fields.
		EmojiFilter.filtEmojiEditText(SetPwdActivity.this, setpwd_phonenum_et);
		EmojiFilter.filtEmojiEditText(SetPwdActivity.this, setpwd_idcode_et);
		EmojiFilter.filtEmojiEditText(SetPwdActivity.this, setpwd_new_pwd_et);
		EmojiFilter.filtEmojiEditText(SetPwdActivity.this, setpwd_sure_pwd_et);
	}


	/**
	 * 初始化标题栏
	 */
	private void initTtitle() {
		// maketTitleNameTv is inherited from MaketBaseActivity. It is not declared in this class.
		maketTitleNameTv.setText(ResourceUtils.getString(R.string.set_pwd));
	}
	
	/**
	 * 查找控件
	 */
	private void findView() {
		// Each cast must match the view type declared in set_pwd_layout, or a ClassCastException
		// is thrown here.
		setpwd_phonenum_et = (EditText) findViewById(R.id.setpwd_phonenum_et);
		setpwd_phonenum_del_btn = (ImageView) findViewById(R.id.setpwd_phonenum_del_btn);
		setpwd_idcode_et = (EditText) findViewById(R.id.setpwd_idcode_et);
		setpwd_idcode_del_btn = (ImageView) findViewById(R.id.setpwd_idcode_del_btn);
		setpwd_idcode_get_idcode_btn = (SkinButton) findViewById(R.id.setpwd_idcode_get_idcode_btn);
		setpwd_new_pwd_et = (EditText) findViewById(R.id.setpwd_new_pwd_et);
		setpwd_new_pwd_del_btn = (ImageView) findViewById(R.id.setpwd_new_pwd_del_btn);
		setpwd_sure_pwd_et = (EditText) findViewById(R.id.setpwd_sure_pwd_et);
		setpwd_sure_pwd_del_btn = (ImageView) findViewById(R.id.setpwd_sure_pwd_del_btn);
		setpwd_sure_pwd_finish_btn = (TextView) findViewById(R.id.setpwd_sure_pwd_finish_btn);
	}

	class EtTextWatcher extends SetPwdTextWatcher {

		private EditText editText;
		private ImageView imageView;

		public EtTextWatcher(EditText editText, ImageView imageView) {
			super(editText, imageView);
			this.editText = editText;
			this.imageView = imageView;
		}

		/**
		 * This overrides the SetPwdTextWatcher hook. The icon is shown while the field has text
		 * and set INVISIBLE when it is empty, so it keeps its layout space.
		 */
		@Override
		protected void setPwd() {
			String text = this.editText.getText().toString();
			if (!TextUtils.isEmpty(text)) {
				imageView.setVisibility(View.VISIBLE);
			} else {
				imageView.setVisibility(View.INVISIBLE);
			}
		}
	}
}
