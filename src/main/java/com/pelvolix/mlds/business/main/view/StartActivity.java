/*
 * Splash screen that routes the user after a one-second delay and records DeepShare share
 * parameters. A Timer posts message 1 on first launch or 0 otherwise, and the main-thread handler
 * opens the guide, login or main screen and finishes itself. DeepShare is initialised in onStart
 * and stopped in onStop; onInappDataReturned copies the shared type, object id and course id into
 * static fields that outlive this activity. requestLogin posts the stored credentials with the
 * device model and OS release, and loginHandler replaces the stored UserBean with the parsed reply
 * while keeping the stored login fields.
 */
package com.pelvolix.mlds.business.main.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;

import com.pelvolix.mlds.business.main.R;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.common.base.activity.BaseActivity;
import com.pelvolix.mlds.common.base.bean.UserBean;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.base.view.dialog.BaseLoadDialog;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.db.preferences.PreferencesDB;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;
import com.melnevan.deepshare.DeepShare;
import com.melnevan.deepshare.listeners.DSInappDataListener;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * 启动页，处理DeepShare唤醒
 *
 */
public class StartActivity extends BaseActivity
		implements DSInappDataListener, LoadRequesHandlerCallBack {

	/**
	 * Static and initially empty; set only by onInappDataReturned, so the values remain readable
	 * after this activity finishes.
	 */
	public static String share_id = "";
	//分享模块
	public static String share_type = "";
	//课程id
	public static String share_copid = "";

	private String type;
	private String id;

	private BaseLoadDialog loadDialog;

	private BaseLoadRequestHandler requestHandle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 强制竖屏
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// 去标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 透明导航栏
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

		// requestWindowFeature must come before setContentView, which is why the window settings
		// above precede it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity_start);

		requestHandle = new BaseLoadRequestHandler(this, this);
		loadDialog = new BaseLoadDialog();
		loadDialog.createLoadDialog(this);
		// The task runs once after 1000 ms on the Timer's own thread, so it only posts a message
		// and the navigation happens in handler on the main thread.
		new Timer().schedule(new TimerTask() {
			@Override
			public void run() {
				if (PreferencesDB.getInstance().getFirstOppen()) {
					handler.sendEmptyMessage(1);
				}else {
					handler.sendEmptyMessage(0);
				}
			}
		}, 1000);
	}


	@Override
	protected void onStart() {
		super.onStart();
		// Paired with DeepShare.onStop in onStop; shared data arrives through onInappDataReturned
		// on this listener.
		DeepShare.init(this, "YOUR_DEEPSHARE_APP_ID", this);
	}

	/**
	 * DeepShare唤醒响应，保存分享参数
	 * @param jsonObject
	 */
	@Override
	public void onInappDataReturned(JSONObject jsonObject) {
		try {
			// An absent or empty payload returns early and leaves any earlier share values in
			// place.
			if(jsonObject == null || jsonObject.length() == 0){  //判断分享参数是否为空
				return;
			}
			// The "data" member holds JSON text, so it is parsed a second time. A missing key
			// throws and keeps the fields not yet assigned: if "cid" is absent, share_type and
			// share_id are updated but share_copid keeps its old value.
			JSONObject data = new JSONObject(jsonObject.getString("data"));
			share_type = data.getString("tid");
			share_id =  data.getString("oid");
			share_copid =  data.getString("cid");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void goToActivityForType(String type,String id) {

		boolean isAutoLogin = PreferencesDB.getInstance().getIsAutoLogin();

		// Without auto-login the id and type go to LoginActivity and this screen finishes; with
		// auto-login it stays and logs in here.
		if (isAutoLogin == false) {
			Map<String, Object> map = new HashMap<>();
			map.put("id", id);
			map.put("type", type);
			ActivityUtils.startActivity(this, LoginActivity.class, map);
			ActivityUtils.finishActivity(this);
		} else {
			requestLogin();
		}
	}


	public void requestLogin(){
		//登录前判断当前是否有网络 有网络  登录 没有网络提示没有联网
		String org_id=DataSupport.findLast(UserBean.class).getLogin_org();
		String userName=DataSupport.findLast(UserBean.class).getLogin_name();
		String userPass=DataSupport.findLast(UserBean.class).getPassword();
		String num = "";
		String version = "";
		try {
			// The device model and Android release are sent with the login; if reading them fails,
			// empty strings are sent.
			num =  Build.MODEL;
			version =  Build.VERSION.RELEASE;
		} catch (Exception e) {
			e.printStackTrace();
		}

		// With no network only a toast is shown, and no navigation happens.
		if(PhoneUtils.isNetworkOk(this)){
			RequestTask.task(//请求登录
					RequestTask.getUrl("user/login"),
					RequestParams.get_LOGIN(org_id, userName, userPass, num, version),loginHandler);
		}else {
			ToastUtils.show(this,
					ResourceUtils.getString(R.string.common_network_wrong));
		}
	}

	/**
	 *
	 * 更新当前intent
	 *
	 */
	@Override
	public void onNewIntent(Intent intent){
		// Replaces the stored intent so getIntent returns the newest one when this activity is
		// reused.
		setIntent(intent);
	}


	@Override
	public void onFailed(String s) {

	}

	@Override
	public void onStop() {
		super.onStop();
		DeepShare.onStop();
	}


	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			// Not the first launch: auto-login opens the main screen, otherwise login, and this
			// screen finishes in both cases.
			case 0:

				boolean isAutoLogin = PreferencesDB.getInstance().getIsAutoLogin();

				if (isAutoLogin) {
					ActivityUtils.startActivity(StartActivity.this, MainActivity.class);
					ActivityUtils.finishActivity(StartActivity.this);
				} else {
					ActivityUtils.startActivity(StartActivity.this, LoginActivity.class);
					ActivityUtils.finishActivity(StartActivity.this);
				}

				break;

			case 1://首次打开：是否跳过引导页
				// With the guide hidden, the first-open flag is cleared here; on the guide path
				// this handler leaves the flag set.
				if(ZXYApplication.isHideIndex){
					ActivityUtils.startActivity(StartActivity.this, LoginActivity.class);
					PreferencesDB.getInstance().setFirstOppen(false);
					ActivityUtils.finishActivity(StartActivity.this);
				}else {
					ActivityUtils.startActivity(StartActivity.this, GuideActivity.class);
					ActivityUtils.finishActivity(StartActivity.this);
				}


				break;
			}
		}
	};

	// 请求回调接口
	Handler loginHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				// Message codes: 1 shows the loading dialog, 4 and 7 dismiss it, and 3 carries the
				// login response.
				case 7:
					loadDialog.loadDialogDismiss();
					break;
				case 4:
					loadDialog.loadDialogDismiss();
					break;
				case 1:
					loadDialog.loadDialogShow();
					break;
				case 3:
					String result = (String) msg.obj;
					UserBean user = (UserBean) JsonUtils.parseToObjectBean(result,
							UserBean.class);
					// The login fields are read from the stored row before deleteAll removes it;
					// reversing these steps would lose them.
					user.setLogin_org(DataSupport.findLast(UserBean.class).getLogin_org());
					user.setLogin_name(DataSupport.findLast(UserBean.class).getLogin_name());
					user.setPassword(DataSupport.findLast(UserBean.class).getPassword());
					DataSupport.deleteAll(UserBean.class);
					user.getUnread_count();
					user.save();
					loadDialog.loadDialogDismiss();
					break;
			}
			return true;
		}
	});

	@Override
	public void onSuccess(Map<String, Object> res, String result) {

	}

}
