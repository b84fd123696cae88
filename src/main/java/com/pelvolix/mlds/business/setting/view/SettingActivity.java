/*
 * Settings screen that sends each row tap to a sub-screen, runs a timed cache-clearing progress
 * bar, starts an update check, and drives a logout in several steps. A single onClick handles both
 * the page rows and the exit popup's buttons, so the popup cases rely on showExitPUP having set
 * exitPUP first. Cache clearing runs on a background thread while a Timer posts ticks to mHandler,
 * and after five ticks the progress bar is complete. Logout stops push, clears the saved login
 * flags and the cached head image, then sends an unbind request. Its reply and the reply to the
 * follow-up logout request both come back through unBindBaiduHandler, where isLoginOutInter tells
 * the two stages apart.
 */
package com.pelvolix.mlds.business.setting.view;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.baidu.android.pushservice.PushManager;
import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.main.controller.LoadCheckUpdata;
import com.pelvolix.mlds.business.main.view.LoginActivity;
import com.pelvolix.mlds.business.main.view.MainActivity;
import com.pelvolix.mlds.common.base.activity.BaseActivity;
import com.pelvolix.mlds.common.myview.dialog.MyDialog;
import com.pelvolix.mlds.common.myview.dialog.ProgressDialog;
import com.pelvolix.mlds.common.myview.layout.TitleView;
import com.pelvolix.mlds.common.myview.popupwindow.BottomPopupWindow;
import com.pelvolix.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.FileCache;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.db.preferences.PreferencesDB;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

/*******************************************************************************
 * 描述：  设置模块---显示设置的主页面信息
 ******************************************************************************/
public class SettingActivity extends BaseActivity implements View.OnClickListener {
	private String TAG = SettingActivity.class.getSimpleName();
	private RelativeLayout clear_cache_layout;
	private RelativeLayout feedback_layout;
	private RelativeLayout about_layout;
	private RelativeLayout check_updata_layout;
	private RelativeLayout Qr_code_layout;
	private RelativeLayout updata_password_layout;
	private Button setting_exit;
	private ProgressDialog proDialog;
	private MyDialog dialog;
	private View rootView;
	private FileCache fileCache;
	/**
	 * Recreated on each cache clear and set to null by the task itself after its fifth tick.
	 */
	private Timer cleanTimer;
	private TimerTask cleanTask;
	/**
	 * Tick counter written on the timer thread and read on the main thread by mHandler; progress
	 * is count * 20, so five ticks give 100.
	 */
	private int count = 0;
	/**
	 * False until requestLoginOut runs; unBindBaiduHandler uses it to tell a reply to the unbind
	 * request from a reply to the logout request.
	 */
	private boolean isLoginOutInter;
	/**
	 * Set by showExitPUP; the btn_cancel and btn_sure cases of onClick dereference it.
	 */
	BottomPopupWindow exitPUP;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fileCache = new FileCache(this);
		// The root view is kept because showExitPUP anchors the bottom popup to it.
		rootView = InflaterUtils.inflater(this, R.layout.fragment_setting_pages);
		setContentView(rootView);
		initView();
	}

	private void initView() {
		dialog = new MyDialog(this);
		proDialog = new ProgressDialog(this);
		clear_cache_layout = (RelativeLayout) rootView.findViewById(R.id.clear_cache_layout);
		feedback_layout = (RelativeLayout) rootView.findViewById(R.id.feedback_layout);
		about_layout = (RelativeLayout) rootView.findViewById(R.id.about_layout);
		updata_password_layout = (RelativeLayout) rootView.findViewById(R.id.updata_password_layout);
		check_updata_layout = (RelativeLayout) rootView.findViewById(R.id.check_updata_layout);
		Qr_code_layout = (RelativeLayout) rootView.findViewById(R.id.Qr_code_layout);
		setting_exit = (Button) rootView.findViewById(R.id.setting_exit);

		clear_cache_layout.setOnClickListener(this);
		feedback_layout.setOnClickListener(this);
		about_layout.setOnClickListener(this);
		check_updata_layout.setOnClickListener(this);
		Qr_code_layout.setOnClickListener(this);
		updata_password_layout.setOnClickListener(this);
		setting_exit.setOnClickListener(this);
		((TitleView) findViewById(R.id.title_bar_layout)).setTitleAndBackEvent(ResourceUtils.getString(R.string.main_menu_setting));
	}

	// 事件监听
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 修改密码
		case R.id.updata_password_layout:
			ActivityUtils.startActivity(this, UpdataPasswordActivity.class);
			break;
		// 清空缓存
		case R.id.clear_cache_layout:
			// 开始进度条
			proDialog.setProgress(0);
			proDialog.show();
			// Reset so that a repeated clear starts the bar from zero again.
			count = 0;
			// A daemon timer, so it does not keep the process alive.
			cleanTimer = new Timer(true);
			cleanTask = new TimerTask() {
				@Override
				public void run() {
					count++;
					Message message = new Message();
					// On the fifth tick the task cancels itself and its timer, but the message is
					// still sent so mHandler sees count 5 and finishes the dialog.
					if (count >= 5) {
						cleanTask.cancel();
						cleanTimer.cancel();
						cleanTask = null;
						cleanTimer = null;
					}
					message.what = 1001;
					mHandler.sendMessage(message);
				}
			};
			// Ticks every 500 ms after a first delay of 500 ms, so the bar reaches 100 after about
			// 2.5 s, however long the clearing thread takes.
			cleanTimer.schedule(cleanTask, 500, 500);
			// Clearing runs off the main thread; an exception is only printed, and the progress
			// dialog still completes on its timed schedule.
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						ZXYApplication.imageLoader.clearMemoryCache();
						ZXYApplication.imageLoader.clearDiscCache();
						fileCache.clear();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
			break;
		// 反馈
		case R.id.feedback_layout:
			ActivityUtils.startActivity(this, FeedbackActivity.class);
			break;
		// 检查更新
		case R.id.check_updata_layout:
			// Without a network only a toast is shown; otherwise the dialog stays up until
			// LoadCheckUpdata posts 4097 or 4098 to mHandler.
			if (PhoneUtils.isNetworkOk(SettingActivity.this)) {
				dialog.show();
				new Thread(new LoadCheckUpdata(SettingActivity.this, mHandler, PreferencesDB.getInstance().getForceUpdate())).start();
			} else {
				ToastUtils.show(SettingActivity.this, ResourceUtils.getString(R.string.common_network_wrong));
			}
			break;
		// 二维码分享
		case R.id.Qr_code_layout:
			ActivityUtils.startActivity(this, QrCodeActivity.class);
			break;
		// 关于
		case R.id.about_layout:
			ActivityUtils.startActivity(this, AboutActivity.class);
			break;
		case R.id.setting_exit:
			showExitPUP();
			break;
		// These two ids belong to the exit popup's buttons, which showExitPUP wires to this
		// listener.
		case R.id.btn_cancel:
			exitPUP.dismiss();
			break;
		case R.id.btn_sure:
			exitPUP.dismiss();
			exitReminderDialog();
			break;
		default:
			break;
		}
	}

	private void showExitPUP() {
		// A new popup is built on each exit tap and replaces the previous reference in exitPUP.
		exitPUP = new BottomPopupWindow(this, R.layout.setting_exit_pup);
		exitPUP.showPopup(rootView);
		Button btn_sure = (Button) exitPUP.getContentView().findViewById(R.id.btn_sure);
		Button btn_cancel = (Button) exitPUP.getContentView().findViewById(R.id.btn_cancel);
		btn_sure.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
	}

	/**
	 * 退出提醒框
	 */
	private void exitReminderDialog() {
		final CenterPopupWindow pw = new CenterPopupWindow(SettingActivity.this, true);
		pw.showPopup(pw.getContentView());
		pw.setContentLines(2);
		pw.getTitle().setText(ResourceUtils.getString(R.string.prompt));
		pw.getContent().setText(ResourceUtils.getString(R.string.exit_login_not_receive_push_message));
		// The right button confirms logout: local cleanup comes first, then the server unbind if a
		// network is available.
		pw.getRightBtn().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pw.dismiss();
				try {

					// Push and notification teardown has its own catch, so a failure there still
					// lets the saved flags and the head image be cleared.
					try {
						// 取消百度消息推送
						PushManager.stopWork(SettingActivity.this);
						// 取消通知
						NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
						notificationManager.cancelAll();
					} catch (Exception e2) {
						e2.printStackTrace();
					}
					PreferencesDB.getInstance().setBaiduPush(false);
					PreferencesDB.getInstance().setIsAutoLogin(false);
					delHead();
					// Offline, no server call is made: the screen returns RESULT_OK to its caller
					// and closes right away.
					if (PhoneUtils.isNetworkOk(SettingActivity.this)) {
						unBindBaiduChannel();
					} else {
						setResult(RESULT_OK);
						ActivityUtils.finishActivity(SettingActivity.this);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		pw.getLeftBtn().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pw.dismiss();
			}
		});
	}

	/**
	 * 退出后，删除缓存头像
	 */
	private void delHead() {
		FileCache cache = new FileCache(this);
		// Only the cached file named head.jpg is removed, and a missing file is skipped.
		String head_path = cache.getHeadPath("head.jpg");
		File file = new File(head_path);
		if (file.exists()) {
			file.delete();
		}
	}

	// DIALOG初始化handle
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 定时的HANDLER
			case 1001:
				// Each tick adds 20 percent; for example, count 3 gives 60.
				proDialog.setProgress(count * 20);
				if (count >= 5) {
					// Completion is posted as a separate 1002 message, which shows the toast and
					// dismisses the dialog.
					mHandler.sendEmptyMessage(1002);
				}
				break;
			// 清除完成
			case 1002:
				ToastUtils.show(SettingActivity.this, ResourceUtils.getString(R.string.successful_removal));
				try {
					proDialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// 当前已是最新版本
			case 4098:
				dialog.cancel();
				ToastUtils.show(SettingActivity.this, ResourceUtils.getString(R.string.latest_version));
				break;
			// 请求到新版本
			case 4097:
				// Message 4097 only dismisses the waiting dialog.
				dialog.cancel();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Receives the replies to both unBindBaiduChannel and requestLoginOut; returning true marks
	 * each message as handled.
	 */
	public Handler unBindBaiduHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Code 1 shows the loading dialog only during the unbind stage.
				if (!isLoginOutInter) {
					loadDialog.dialog.setMessageText(ResourceUtils.getString(R.string.mian_login_unlogin_hint));
					loadDialog.loadDialogShow();
				}
				break;
			case 2:
			case 5:
				break;
			// 登出
			case 3:
				// During the unbind stage, code 3 chains into the logout request. Once
				// isLoginOutInter is set, code 3 sends the user to LoginActivity with isReLogin
				// and closes this screen and MainActivity.
				if (!isLoginOutInter) {
					// 请求登出
					requestLoginOut();
				} else {
					loadDialog.loadDialogDismiss();
					loadDialog.dialog.setMessageText(ResourceUtils.getString(R.string.main_login_loading_txt));
					try {
						PreferencesDB.getInstance().setIsAutoLogin(false);
						Intent turnIntent = new Intent(ZXYApplication.getContext(), LoginActivity.class);
						// The intent is started from the application context, which is why
						// FLAG_ACTIVITY_NEW_TASK is needed.
						turnIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						turnIntent.putExtra("isReLogin", true);
						ZXYApplication.getContext().startActivity(turnIntent);
						ActivityUtils.finishActivity(SettingActivity.this);
						ActivityUtils.finishActivity(MainActivity.mContext);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			default:
				// Any other code also chains into logout during the first stage. In the second
				// stage it closes both activities and ends the process with System.exit(0).
				if (!isLoginOutInter) {
					// 请求登出
					requestLoginOut();
				} else {
					loadDialog.loadDialogDismiss();
					loadDialog.dialog.setMessageText(ResourceUtils.getString(R.string.main_login_loading_txt));
					ActivityUtils.finishActivity(SettingActivity.this);
					ActivityUtils.finishActivity(MainActivity.mContext);
					System.exit(0);
				}
				break;
			}
			return true;
		}
	});

	/**
	 * 解绑定百度推送
	 */
	public void unBindBaiduChannel() {
		// Sends the saved user id and channel id, and the reply goes to unBindBaiduHandler.
		RequestTask.task(RequestTask.getUrl("user/unBindBaiduChannel"), RequestParams.getUnBaiduChannel(PreferencesDB.getInstance().getUserId(),
				PreferencesDB.getInstance().getChannelId()), unBindBaiduHandler);
	}

	/**
	 * 登出
	 */
	public void requestLoginOut() {
		// The flag is set before the request so that its reply is handled as the second stage.
		isLoginOutInter = true;
		RequestTask.task(RequestTask.getUrl("user/loginOut"), RequestParams.getLoginOut(), unBindBaiduHandler);
	}
}
