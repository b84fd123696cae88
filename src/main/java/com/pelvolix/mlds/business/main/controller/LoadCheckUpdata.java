/*
 * Runs an update check against version data already cached in PreferencesDB. When the server
 * version is newer, it shows a popup whose update button starts UpdataService. run compares the
 * versions, then posts 4097 (update, carrying a CheckUpdataBean) or 4098 (no update) to
 * upgradeHandler, and separately sends 4099 with the result to the optional afterHandler.
 * upgradeHandler forwards 4097 or 4098 to afterHandler as well and opens the popup for 4097, so
 * one run can give afterHandler two messages. forceUpdate selects a popup without the ignore
 * button.
 */
package com.pelvolix.mlds.business.main.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;

import com.pelvolix.mlds.business.main.R;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.main.bean.CheckUpdataBean;
import com.pelvolix.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.pelvolix.mlds.common.utils.DisplayUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.component.db.preferences.PreferencesDB;
import com.pelvolix.mlds.component.service.UpdataService;

public class LoadCheckUpdata implements Runnable {
	private Context mContext;
	private boolean forceUpdate;
	private CenterPopupWindow updateApp;
	private Handler afterHandler;

	public LoadCheckUpdata(Context context, Handler afterHandler, boolean forceupdate) {
		this.mContext = context;
		this.afterHandler = afterHandler;
		this.forceUpdate = forceupdate;
	}

	@Override
	public void run() {
		CheckForUpdates updata = new CheckForUpdates();
		String serverVersion = PreferencesDB.getInstance().getServerVersion();
		// The installed version name is read from the application object, so mContext's
		// application context must be a ZXYApplication, or the cast throws.
		boolean bUpdataApk = updata.checkApkVersion(serverVersion, ((ZXYApplication)mContext.getApplicationContext()).localVersionName);
		
		if (bUpdataApk) { // 更新
			CheckUpdataBean check = new CheckUpdataBean();
			check.setVersion(PreferencesDB.getInstance().getServerVersion());
			check.setUrl(PreferencesDB.getInstance().getServerDurl());
			check.setDescription(PreferencesDB.getInstance().getServerDescription());
			// The download URL is copied into the APK URL preference before the popup is posted,
			// so it is already set when the update button is tapped.
			PreferencesDB.getInstance().setAPKUrl(PreferencesDB.getInstance().getServerDurl());
			Message message = new Message();
			message.obj = check;
			message.what = 4097;
			upgradeHandler.sendMessage(message);
		} else {
			Message message = new Message();
			message.what = 4098;
			upgradeHandler.sendMessage(message);
		}
		if (afterHandler != null) { // 统一处理成功还是失败的情况
			Message message = new Message();
			message.what = 4099;
			// obj carries the boolean result, autoboxed to Boolean.
			message.obj = bUpdataApk;
			afterHandler.sendMessage(message);
		}
	}

	/**
	 * The handler is created during construction, so it binds to the constructing thread's Looper,
	 * and that thread must have one. run may execute elsewhere, but the popup is built on the
	 * constructing thread.
	 */
	Handler upgradeHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message message) {
			switch (message.what) {
			case 4097:// 需要更新
				if (afterHandler != null) {
					Message msg123 = new Message();
					msg123.what = 4097;
					afterHandler.sendMessage(msg123);
				}
				try {

					// A failed cast or popup error is only logged, and the forwarded 4097 has
					// already been sent even if no dialog appears.
					CheckUpdataBean checkupdata = (CheckUpdataBean) message.obj;
					showUpdataDialog(checkupdata);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 4098: // 不需要更新
				if (afterHandler != null) {
					Message msg123 = new Message();
					msg123.what = 4098;
					afterHandler.sendMessage(msg123);
				}
				break;
			}
			return true;
		}
	});

	/**
	 * 软件更新提示窗口
	 */
	public void showUpdataDialog(final CheckUpdataBean checkUpdata) {
		// Forced updates use the three-argument constructor and get no ignore-button text or
		// listener below.
		if (forceUpdate) {
			updateApp = new CenterPopupWindow(mContext, true, true);
		} else {
			updateApp = new CenterPopupWindow(mContext, true);
		}
		updateApp.showPopup(updateApp.getContentView());
		updateApp.getTitle()
				.setText(ResourceUtils.getString(R.string.common_app_new_version) + checkUpdata.getVersion());
		if (StringUtils.isEmpty(checkUpdata.getDescription())) {
			updateApp.getContent().setVisibility(View.GONE);
		} else {
			updateApp.getContent().setVisibility(View.VISIBLE);
			updateApp.getContent().setPadding(DisplayUtils.dip2px(mContext, 10), DisplayUtils.dip2px(mContext, 5), DisplayUtils.dip2px(mContext, 10), DisplayUtils.dip2px(mContext, 5));
			// Full-width semicolons in the description become line breaks, so "A；B" shows on two
			// lines.
			updateApp.getContent().setText(checkUpdata.getDescription().replaceAll("；", "\n"));
		}
		updateApp.getContent().setGravity(Gravity.LEFT);
		updateApp.getRightBtn().setText(ResourceUtils.getString(R.string.common_app_new_version_update));
		if (!forceUpdate) {
			updateApp.getLeftBtn().setText(ResourceUtils.getString(R.string.common_app_new_version_ignore));
			updateApp.getLeftBtn().setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					updateApp.dismiss();
				}
			});
		} 
		updateApp.getRightBtn().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext, UpdataService.class);
				// The popup is dismissed right after the service start request and does not wait
				// for UpdataService.
				mContext.startService(intent);
				updateApp.dismiss();
			}
		});

		updateApp.getTitle().setVisibility(View.VISIBLE);
	}
}
