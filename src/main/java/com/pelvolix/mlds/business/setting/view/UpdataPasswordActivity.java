/*
 * Password change screen that checks three text fields locally, then posts the old and new
 * passwords, each encrypted with DESUtils, to the user/updatePassword endpoint. The current
 * password is read in initView from the last stored UserBean and compared with the typed old
 * password before any request is made. The waiting dialog is created only once all checks pass,
 * and mHandler drops every reply while that dialog is absent or hidden. On a success reply the
 * fields are cleared and the screen closes.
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
import com.pelvolix.mlds.common.base.bean.UserBean;
import com.pelvolix.mlds.common.myview.button.MyTextSwitcher;
import com.pelvolix.mlds.common.myview.dialog.MyDialog;
import com.pelvolix.mlds.common.myview.layout.TitleView;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.DESUtils;
import com.pelvolix.mlds.common.utils.InputMethodManagerUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.litepal.crud.DataSupport;

/**
 * 描述：修改密码模块
 */
@SuppressLint("HandlerLeak")
public class UpdataPasswordActivity extends BaseActivity implements View.OnClickListener {
	private EditText user_old_password_edit;
	private EditText user_new_password_edit;
	private EditText user_new_confirm_password;
	// 界面元素
	private ImageView del_old_password_btn;
	private ImageView del_new_password_btn;
	private ImageView del_new_confirm_password_btn;
	private Button sure_updata_password_btn;
	private TitleView title;
	private MyDialog dialog;
	private Context context;
	TextView common_activity_title_textview;

	/** 保存原密码 */
	private String myPassWord;
	/** 保存输入的新密码 */
	private String updatePassWord;

	/**
	 * Reply handler for sendRequest; because of the dialog check, replies that arrive before a
	 * submit, or after the dialog was dismissed, are ignored.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			if (UpdataPasswordActivity.this.dialog == null) {
				return;
			}
			if (!UpdataPasswordActivity.this.dialog.isShowing()) {
				return;
			}

			switch (msg.what) {
			// 修改密码
			case 7:
				dialog.cancel();
				// Error replies show the server message, except for codes 0504 and 0003, which
				// only close the dialog.
				if (!((BaseJson) msg.obj).getCode().equals("0504") && !((BaseJson) msg.obj).getCode().equals("0003") ) {
					ToastUtils.show(mActivity, ((BaseJson) msg.obj).getMsg());
				}
				break;
			// 更新数据，修改密码成功
			case 3:
				dialog.cancel();
				ToastUtils.show(context, ResourceUtils.getString(R.string.please_use_the_new_password_at_next_login));
				user_old_password_edit.setText("");
				user_new_password_edit.setText("");
				user_new_confirm_password.setText("");
				// Keeps the local copy of the password in step with the change the server just
				// accepted.
				myPassWord = updatePassWord;
				ActivityUtils.finishActivity(context);
				break;
			default:
				break;
			}

		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.setting_updata_password_page);
		context = this;
		initView();

	}

	/**
	 * UI初始化
	 */
	private void initView() {

		user_old_password_edit = (EditText) findViewById(R.id.user_old_password_edit);
		user_new_password_edit = (EditText) findViewById(R.id.user_new_password_edit);
		user_new_confirm_password = (EditText) findViewById(R.id.user_new_confirm_password);

		del_old_password_btn = (ImageView) findViewById(R.id.del_old_password_btn);
		del_new_password_btn = (ImageView) findViewById(R.id.del_new_password_btn);
		del_new_confirm_password_btn = (ImageView) findViewById(R.id.del_new_confirm_password_btn);

		// 将光标放到原密码中
		user_old_password_edit.setFocusable(true);
		user_old_password_edit.setFocusableInTouchMode(true);
		user_old_password_edit.requestFocus();
		// 出现键盘
		InputMethodManagerUtils.toggleSoftInput(this);

		title = (TitleView) findViewById(R.id.layout_title);
		title.setTitleAndBackEvent(ResourceUtils.getString(R.string.updata_password));
		// 修改密码按钮
		sure_updata_password_btn = (Button) findViewById(R.id.sure_updata_password_btn);
		// 键盘输入框的取消按钮
		del_old_password_btn.setOnClickListener(this);
		del_new_password_btn.setOnClickListener(this);
		del_new_confirm_password_btn.setOnClickListener(this);
		// 确定按钮
		sure_updata_password_btn.setOnClickListener(this);

		// 添加输入框的监听器
		user_old_password_edit.addTextChangedListener(new MyTextSwitcher(del_old_password_btn, user_old_password_edit));
		user_new_password_edit.addTextChangedListener(new MyTextSwitcher(del_new_password_btn, user_new_password_edit));
		user_new_confirm_password.addTextChangedListener(new MyTextSwitcher(del_new_confirm_password_btn, user_new_confirm_password));

		// Requires at least one stored UserBean row; findLast returns the last saved user, whose
		// password is the local reference for the old-password check.
		UserBean userBean = DataSupport.findLast(UserBean.class);
		myPassWord = userBean.getPassword();
	}

	/**
	 * 监听器
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 取消按钮
		case R.id.del_old_password_btn:
			user_old_password_edit.setText("");
			break;
		case R.id.del_new_password_btn:
			user_new_password_edit.setText("");
			break;
		case R.id.del_new_confirm_password_btn:
			user_new_confirm_password.setText("");
			break;
		case R.id.sure_updata_password_btn:
			if (PhoneUtils.isNetworkOk(UpdataPasswordActivity.this)) {
				// Values are trimmed, so leading and trailing spaces are neither counted nor sent.
				String oldPassword = user_old_password_edit.getText().toString().trim();
				String newPassword = user_new_password_edit.getText().toString().trim();
				String confirmPassword = user_new_confirm_password.getText().toString().trim();
				// The network is checked here and again in sendRequest.
				isPasswordRight(oldPassword, newPassword, confirmPassword);
			} else {
				ToastUtils.show(UpdataPasswordActivity.this, ResourceUtils.getString(R.string.common_network_wrong));
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 判断输入的密码是否正确
	 *
	 */
	private void isPasswordRight(String oldPassword, String newPassword, String confirmPassword) {
		/*
		 * 检验顺序:1、原密码非空 2、原密码正确 3、新密码非空 4、6-20位 5、确认密码非空 6、两次密码相同 7、不能为纯数字或纯字母
		 */
	int newPasswordLenght = newPassword.length();
		// Checks run in the listed order and only the first failure is shown; for example, a wrong
		// old password hides a new password that is too short. The length range 6 to 20 is
		// inclusive and applies to the trimmed text.
		if ("".equals(oldPassword)) {
			ToastUtils.show(this, ResourceUtils.getString(R.string.old_password));
		} else if (!myPassWord.equals(oldPassword)) {
			ToastUtils.show(this, ResourceUtils.getString(R.string.old_password_error));
		} else if ("".equals(newPassword)) {
			ToastUtils.show(this, ResourceUtils.getString(R.string.new_password));
		} else if ((newPasswordLenght < 6 || newPasswordLenght > 20)) {
			ToastUtils.show(this, ResourceUtils.getString(R.string.password_length));
		} else if ("".equals(confirmPassword)) {
			ToastUtils.show(this, ResourceUtils.getString(R.string.password_confirmation));
		}
		 else if (!newPassword.equals(confirmPassword)) {
			ToastUtils.show(this, ResourceUtils.getString(R.string.two_password_not_match));
		}else {
			// Passwords of only digits or only letters are rejected, so 123456 and abcdef fail
			// while abc123 passes. The empty match that * allows cannot occur here, since empty
			// input was already rejected.
			Pattern p = Pattern.compile("[0-9]*");
			  Matcher m = p.matcher(newPassword);
			  if(m.matches()){
				  ToastUtils.show(this, ResourceUtils.getString(R.string.main_regist_pwd_fit_empty));
				  return;
			  }
			  Pattern p1 = Pattern.compile("[a-zA-Z]*");
			Matcher m1 = p1.matcher(newPassword);
			if(m1.matches()){
				ToastUtils.show(this, ResourceUtils.getString(R.string.main_regist_pwd_fit_empty));
				return;
			}
			// 新密码
			dialog = new MyDialog(this);
			// The dialog is shown before the request so that mHandler accepts its reply.
			dialog.show();
			// Kept for the success case, where it replaces myPassWord.
			updatePassWord = newPassword;
			// Both passwords are encrypted with the same key string before they are placed in the
			// request parameters.
			sendRequest(RequestParams.get_UPDATEPWD(DESUtils.encryptStr(oldPassword, "YOUR_DES_KEY"),DESUtils.encryptStr(newPassword, "YOUR_DES_KEY")));
		}
	}

	/**
	 * 请求后台修改密码
	 */
	private void sendRequest(Map<String, Object> map) {
		// 判断网络是否连接
		if (!PhoneUtils.isNetworkOk(context)) {
			ToastUtils.show(context, ResourceUtils.getString(R.string.common_network_wrong));
			return;
		} else {
			// The reply goes to mHandler, which acts only while the dialog opened in
			// isPasswordRight is still showing.
			RequestTask.task(RequestTask.getUrl("user/updatePassword"), map, mHandler);
		}
	}
}
