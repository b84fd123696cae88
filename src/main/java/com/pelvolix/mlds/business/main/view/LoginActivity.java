/*
 * Runs the login screen, where the user enters an organization, an account and a password. The
 * trimmed values go with the device model and OS release into a LoginParams that is handed to
 * LoginHandler. Organizations used before are read from the LitePal table of HistoryOrgBean rows,
 * newest first, into one shared list that also backs the drop-down adapter, and the newest fills
 * the organization field. Text watchers keep each clear icon and the login button's text color in
 * step with which fields hold non-blank text. Any message sent to the exposed Handler reloads that
 * history and refreshes the field and the arrow icon.
 */
package com.pelvolix.mlds.business.main.view;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvolix.mlds.business.main.R;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.main.adapter.OrgPupAdapter;
import com.pelvolix.mlds.business.main.bean.HistoryOrgBean;
import com.pelvolix.mlds.business.main.bean.LoginParams;
import com.pelvolix.mlds.business.main.controller.LoginHandler;
import com.pelvolix.mlds.business.main.controller.LoginOrgHandler;
import com.pelvolix.mlds.common.base.activity.BaseActivity;
import com.pelvolix.mlds.common.base.bean.UserBean;
import com.pelvolix.mlds.common.myview.button.MyOnFocusChangeListener;
import com.pelvolix.mlds.common.myview.button.MyTextSwitcher;
import com.pelvolix.mlds.common.myview.layout.HiddenKeyBookLayout;
import com.pelvolix.mlds.common.myview.view.EmojiFilter;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.AnimUtils;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.LogUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

	private EditText userAccount;
	private EditText userPassWord;
	private Button loginBtn;
	private ImageView delAccountbtn;
	private ImageView delPassWordbtn;
	private TextView tel;
	private TextView tv_findpwd;
	private ImageView del_org_btn;
	private EditText userOrg;
	private ImageView stretchImage;
	private ListView orgLv;
	private OrgPupAdapter adapter;
	/**
	 * Always refilled in place with clear and addAll so that the OrgPupAdapter built in
	 * initProperty keeps pointing at the same list when notifyDataSetChanged runs.
	 */
	private List<HistoryOrgBean> list = new ArrayList<HistoryOrgBean>();
	private boolean isReLogin;// 是否切换用户
	/**
	 * Overwritten from the launch intent, so id and type become null when the extra is absent,
	 * despite the empty-string start values. Read back through getId and getType.
	 */
	private String id = "";
	private String type = "";
	private HiddenKeyBookLayout layoutMain;

	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity_login);
		AnimUtils.enlarge(this,((ImageView) findViewById(R.id.login)));
		Intent intent = getIntent();
		if (intent != null) {
			isReLogin = intent.getBooleanExtra("isReLogin", false);
			id = intent.getStringExtra("id");
			type = intent.getStringExtra("type");
		}
		// initView must run before initProperty, which uses orgLv, stretchImage and userOrg and
		// judges the button color from the account and password that initView may already have
		// filled in.
		initView();
		initProperty();

		try {

			// A failure here is only printed, so the screen still opens.
			new LoginOrgHandler(LoginActivity.this, loadDialog);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Takes a View so it can act as a layout onClick handler. Nothing in this class sets a
	 * listener on loginBtn.
	 */
	public void startLogin(View view) {
		new LoginHandler(this, loadDialog, getLoginParams());
	}

	private LoginParams getLoginParams() {
		String phoneType = "";
		String phoneVersion = "";
		// If reading the build fields throws, the empty strings stay and are sent as they are.
		try {
			phoneType = Build.MODEL;
			phoneVersion = Build.VERSION.RELEASE;
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The password is trimmed as well, so leading and trailing spaces never reach LoginParams.
		return new LoginParams(userOrg.getText().toString().trim(), userAccount.getText().toString().trim(), userPassWord.getText().toString()
				.trim(), phoneType, phoneVersion);
	}

	private void initView() {
		layoutMain = (HiddenKeyBookLayout) findViewById(R.id.main_login_layout);
		userOrg = (EditText) findViewById(R.id.user_org_edit);
		stretchImage = (ImageView) findViewById(R.id.up_down_image);
		orgLv = (ListView) findViewById(R.id.auto_org_listview);
		loginBtn = (Button) findViewById(R.id.loginBtn);
		userAccount = (EditText) findViewById(R.id.user_account_edit);
		userPassWord = (EditText) findViewById(R.id.user_password_edit);
		del_org_btn = (ImageView) findViewById(R.id.del_org_btn);

		delAccountbtn = (ImageView) findViewById(R.id.del_account_btn);
		delPassWordbtn = (ImageView) findViewById(R.id.del_password_btn);
		tel = (TextView) findViewById(R.id.hotline);
		tv_findpwd = (TextView) findViewById(R.id.tv_findpwd);

		// The emoji filter is applied to the account and password but not to the organization
		// field.
		EmojiFilter.filtEmojiEditText(LoginActivity.this, userAccount);
		EmojiFilter.filtEmojiEditText(LoginActivity.this, userPassWord);

		del_org_btn.setOnClickListener(this);
		delAccountbtn.setOnClickListener(this);
		delPassWordbtn.setOnClickListener(this);
		tel.setOnClickListener(this);

		// When the organization is locked, that field gets no clear-icon watcher and no focus
		// listener, so del_org_btn is never shown for it.
		if (!ZXYApplication.isCanNotEditOrg) {
			userOrg.addTextChangedListener(new MyTextSwitcher(del_org_btn, userAccount));
		}
		userAccount.addTextChangedListener(new MyTextSwitcher(delAccountbtn, userAccount));
		userPassWord.addTextChangedListener(new MyTextSwitcher(delPassWordbtn, userPassWord));
		if (!ZXYApplication.isCanNotEditOrg) {
			userOrg.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					if (s.toString().trim().length() != 0) {
						del_org_btn.setVisibility(View.VISIBLE);
					} else {
						del_org_btn.setVisibility(View.GONE);
					}
				}
			});
		}
		userAccount.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.toString().trim().length() != 0) {
					delAccountbtn.setVisibility(View.VISIBLE);
				} else {
					delAccountbtn.setVisibility(View.GONE);
				}
				// Full white only when all three trimmed fields are non-empty. For example, org
				// "A", account "u" and password "  " give the dimmed, semi-transparent white.
				if (s.toString().trim().length() != 0 && userPassWord.getText().toString().trim().length() != 0
						&& userOrg.getText().toString().trim().length() != 0) {
					loginBtn.setTextColor(Color.parseColor("#FFFFFF"));
				} else {
					loginBtn.setTextColor(Color.parseColor("#5FFFFFFF"));
				}

			}
		});
		userPassWord.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.toString().trim().length() != 0) {
					delPassWordbtn.setVisibility(View.VISIBLE);
				} else {
					delPassWordbtn.setVisibility(View.GONE);
				}
				if (s.toString().trim().length() != 0 && userAccount.getText().toString().trim().length() != 0
						&& userOrg.getText().toString().trim().length() != 0) {
					loginBtn.setTextColor(Color.parseColor("#FFFFFF"));
				} else {
					loginBtn.setTextColor(Color.parseColor("#5FFFFFFF"));
				}
			}
		});

		// Registered even when the organization is locked, so the setText calls on userOrg later
		// in initView and in initProperty also recompute the button color.
		userOrg.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.toString().trim().length() != 0 && userPassWord.getText().toString().trim().length() != 0
						&& userAccount.getText().toString().trim().length() != 0) {
					loginBtn.setTextColor(Color.parseColor("#FFFFFF"));
				} else {
					loginBtn.setTextColor(Color.parseColor("#5FFFFFFF"));
				}
			}
		});
		if (!ZXYApplication.isCanNotEditOrg) {
			userOrg.setOnFocusChangeListener(new MyOnFocusChangeListener(del_org_btn, userOrg));
		}

		userAccount.setOnFocusChangeListener(new MyOnFocusChangeListener(delAccountbtn, userAccount));
		userPassWord.setOnFocusChangeListener(new MyOnFocusChangeListener(delPassWordbtn, userPassWord));
		// The last stored UserBean prefills the account and password. Its setText calls fire the
		// watchers registered above.
		UserBean userBean = DataSupport.findLast(UserBean.class);

		if (userBean != null) {
			userAccount.setText(userBean.getLogin_name());
			userPassWord.setText(userBean.getPassword());
		}

		// Hidden again after the prefill, because the watchers have just shown the icons for any
		// non-blank text.
		delAccountbtn.setVisibility(View.GONE);
		delPassWordbtn.setVisibility(View.GONE);
		
		// Any touch on the main layout closes the drop-down and resets the arrow. Returning false
		// lets the touch carry on to other handlers.
		layoutMain.setOnTouchListener(new HiddenKeyBookLayout.MyOnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				orgLv.setVisibility(View.GONE);
				stretchImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_login_txt_down));

				return false;
			}
		});
		tv_findpwd.setOnClickListener(this);
		if (ZXYApplication.isCanNotEditOrg) {
			userOrg.setFocusable(false);
			userOrg.setClickable(false);
			userOrg.setText(ResourceUtils.getString(R.string.main_login_agency_name));
		}
		if (ZXYApplication.isDefineAbout) {
		}
	}

	/**
	 * setIntent makes getIntent return the new intent. A missing extra gives null, which leaves
	 * that field empty.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		userOrg.setText(getIntent().getStringExtra("org"));
		userAccount.setText(getIntent().getStringExtra("account"));
		userPassWord.setText(getIntent().getStringExtra("psw"));

	}

	private void initProperty() {
		list.clear();
		// The leading space in the order clause does no harm. Rows come newest createTime first,
		// so index 0 is the most recent organization.
		list.addAll(DataSupport.order(" createTime desc ").find(HistoryOrgBean.class));
		adapter = new OrgPupAdapter(this, list);
		orgLv.setAdapter(adapter);
		stretchImage.setOnClickListener(this);

		if (!ListUtils.isEmpty(list)) {
			userOrg.setText(list.get(0).getName());
			// The arrow only shows for two or more entries, since a single entry is already in the
			// field.
			if (list.size() >= 2) {
				stretchImage.setVisibility(View.VISIBLE);
			} else {
				stretchImage.setVisibility(View.GONE);
			}
		} else {
			stretchImage.setVisibility(View.GONE);
		}
		// Sets the starting color even when no setText call above changed a field, since the
		// watchers only run on changes.
		if (userOrg.getText().toString().trim().length() != 0 && userAccount.getText().toString().trim().length() != 0
				&& userPassWord.getText().toString().trim().length() != 0) {
			loginBtn.setTextColor(Color.parseColor("#FFFFFF"));
		} else {
			loginBtn.setTextColor(Color.parseColor("#5FFFFFFF"));
		}

	}

	/**
	 * The order matters: the database delete reads the row id through list.get(position), so it
	 * must come before the list removal, or the wrong row goes or the index runs out of range.
	 */
	public void deleteHistoryOrg(int position) {
		deleteDBHistoryOrg(position);
		removeListUserOrg(position);
		changeUserOrgTxt();
	}

	/**
	 * position indexes the shared list, so it has to match the adapter's current order.
	 */
	public void selectHistoryOrg(int position) {
		userOrg.setText(list.get(position).getName());
		orgLv.setVisibility(View.GONE);
		displayUpOrDown();
	}

	private void removeListUserOrg(int position) {
		list.remove(position);
		adapter.notifyDataSetChanged();

	}

	private void deleteDBHistoryOrg(int position) {
		try {
			// A failed delete is only printed, and the entry is still removed from the on-screen
			// list.
			DataSupport.delete(HistoryOrgBean.class, list.get(position).getId());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * When the list is empty the field keeps its text. For example, deleting one of three entries
	 * leaves two, so the arrow stays visible and the field shows the newest remaining name.
	 */
	private void changeUserOrgTxt() {

		if (ListUtils.isEmpty(list)) {
			stretchImage.setVisibility(View.GONE);
		} else {

			if (list.size() >= 2) {
				stretchImage.setVisibility(View.VISIBLE);
			} else {
				stretchImage.setVisibility(View.GONE);
			}
			userOrg.setText(list.get(0).getName());
		}
	}

	/**
	 * Same query as initProperty. The adapter refreshes from the same list object.
	 */
	private void getHistoryOrg() {
		list.clear();
		list.addAll(DataSupport.order(" createTime desc ").find(HistoryOrgBean.class));
		adapter.notifyDataSetChanged();
	}

	private void diplayStretchImage() {
		if (!ListUtils.isEmpty(list)) {

			if (list.size() >= 2) {
				stretchImage.setVisibility(View.VISIBLE);
			} else {
				stretchImage.setVisibility(View.GONE);
			}
		} else {
			stretchImage.setVisibility(View.GONE);
		}
	}

	/**
	 * Toggles the drop-down only when there is history. With an empty list its visibility is left
	 * as it is.
	 */
	private void displayListHistoryOrg() {
		LogUtils.getLogger().d(!ListUtils.isEmpty(list));
		LogUtils.getLogger().d(orgLv.getVisibility() == View.GONE);
		if (!ListUtils.isEmpty(list) && orgLv.getVisibility() == View.GONE) {
			orgLv.setVisibility(View.VISIBLE);
		} else if (!ListUtils.isEmpty(list) && orgLv.getVisibility() == View.VISIBLE) {
			orgLv.setVisibility(View.GONE);
		}
	}

	/**
	 * Must run after any visibility change to orgLv, because it reads that state to pick the up or
	 * down arrow.
	 */
	private void displayUpOrDown() {
		if (orgLv.getVisibility() == View.VISIBLE) {
			stretchImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_login_txt_up));
		} else {
			stretchImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_login_txt_down));
		}
	}

	/**
	 * 处理点击事件
	 * 
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		// Every view registered with this listener in initView and initProperty is handled here.
		switch (v.getId()) {
		case R.id.up_down_image:
			displayListHistoryOrg();
			displayUpOrDown();
			break;


		case R.id.del_org_btn:
			userOrg.setText("");
			break;

		case R.id.del_account_btn:
			userAccount.setText("");
			break;

		case R.id.del_password_btn:
			userPassWord.setText("");
			break;
		// InputAccoutMsgActivity is started without a request code, so it never reaches
		// onActivityResult.
		case R.id.tv_findpwd:
			Intent intent1 = new Intent(LoginActivity.this, InputAccoutMsgActivity.class);
			startActivity(intent1);
			break;
		case R.id.hotline:
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_CALL);
			// ACTION_CALL places the call directly rather than opening the dialer, and Android
			// requires the CALL_PHONE permission for it.
			intent.setData(Uri.parse("tel:" + ResourceUtils.getString(R.string.mian_login_company_line_txt2)));
			startActivity(intent);
			break;

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Both branches finish the activity and end the process. Returning true consumes the key,
		// so the default back handling never runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isReLogin) {

				ActivityUtils.finishActivity(this);
				System.exit(0);
			} else {

				ActivityUtils.finishActivity(this);
				System.exit(0);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	};

	@Override
	protected void onActivityResult(int requestCode, int resulteCode, Intent intent) {

		super.onActivityResult(requestCode, resulteCode, intent);

		// Only request code 101 with RESULT_OK is handled. The extras org, phone and password
		// replace all three fields.
		if (requestCode == 101 && resulteCode == RESULT_OK) {
			if (intent != null) {
				String org = intent.getStringExtra("org");
				String phone = intent.getStringExtra("phone");
				String password = intent.getStringExtra("password");

				userOrg.setText(org);
				userAccount.setText(phone);
				userPassWord.setText(password);

			}

		}

	}
	
	/**
	 * Created on the thread that builds the activity, so it handles messages on that thread.
	 * Returning false also lets Handler.handleMessage run after this callback.
	 */
	Handler handler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			// Reload first, then reset the field from the new first entry, then redo the arrow, so
			// both read the refreshed list.
			getHistoryOrg();
			changeUserOrgTxt();
			diplayStretchImage();
			return false;
		}
	});

	public String getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	/**
	 * Lets other code make this screen reload its organization history by sending any message.
	 */
	public Handler getHandler() {
		return handler;
	}
}
