/*
 * Loads the site configuration at login. The constructor prepares the dialog and at once requests
 * a configuration JSON, whose replies arrive at handler. setOrg parses a successful reply into
 * PreferencesDB, and the login screen is then told to show the saved organization. Failure codes
 * clear the update flag and show a toast.
 */
package com.pelvolix.mlds.business.main.controller;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.pelvolix.mlds.business.main.R;
import com.pelvolix.mlds.business.main.bean.SitesBean;
import com.pelvolix.mlds.business.main.view.LoginActivity;
import com.pelvolix.mlds.common.base.view.dialog.BaseLoadDialog;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.db.preferences.PreferencesDB;
import com.pelvolix.mlds.component.http.RequestTask;

import java.util.List;

/**
 * Description：登录--加载企业站点配置（站点地址、版本信息、机构列表）
 */
public class LoginOrgHandler {
	/** 对话框 */
	private BaseLoadDialog loadDialog;
	/** 当前activity */
	private Activity context;

	/**
	 * The context must be a LoginActivity, since the success branch casts it to one to reach its
	 * handler.
	 */
	public LoginOrgHandler(Activity context, BaseLoadDialog loadDialog) {
		this.context = context;
		this.loadDialog = loadDialog;
		loadDialog.createLoadDialog(context);
		sendRequest();
	}

	private void sendRequest() {
		// With no network only a toast is shown; no request is sent and the dialog stays hidden.
		if (!PhoneUtils.isNetworkOk(context)) {
			ToastUtils.show(context, ResourceUtils.getString(R.string.common_network_wrong));
		} else {
			RequestTask.sourceTask("http://config.example/app-spic/android-config.json", null, handler);
		}
	}

	/**
	 * Field initializers run before the constructor body, so handler exists when sendRequest
	 * passes it along. It binds to the looper of the thread that constructs this object.
	 */
	Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				loadDialog.loadHint(ResourceUtils.getString(R.string.main_login_load_config_txt));
				loadDialog.loadDialogShow();
				break;
			case 3:
				setOrg((String) msg.obj);
				// 登录页显示保存的机构
				((LoginActivity) context).getHandler().sendEmptyMessage(0);
				loadDialog.loadDialogDismiss();
				break;
			case 4:
			case 7:
				loadDialog.loadDialogDismiss();
				PreferencesDB.getInstance().setIsUpdata(false);
				ToastUtils.show(context, ResourceUtils.getString(R.string.mian_login_config_failure));
				break;
			}
			// Returns true for every message, including codes with no case.
			return true;
		}
	});

	/**
	 * 保存企业站点信息，如 MainController.setOrg
	 */
	private void setOrg(String json) {
		// Empty JSON saves nothing, but the caller still notifies the login screen and dismisses
		// the dialog.
		if (StringUtils.isEmpty(json)) {
			return;
		}
		try {
			PreferencesDB.getInstance().setType(JsonUtils.getKeyResult(json, "type"));
			// Only the first site is used. An empty list throws, and the catch keeps the type
			// already saved while the later values and isUpdata stay unchanged.
			List<SitesBean> urlList = JsonUtils.parseToObjectList(JsonUtils.getKeyResult(json, "sites"), SitesBean.class);
			if (PreferencesDB.getInstance().getType().equals("a")) {
				PreferencesDB.getInstance().setAdapterUrl(urlList.get(0).getMurl());
			} else {
				PreferencesDB.getInstance().setMlds(urlList.get(0).getMurl());
			}
			PreferencesDB.getInstance().setServerQrUrl(JsonUtils.getKeyResult(json, "qrurl"));
			PreferencesDB.getInstance().setServerVersion(JsonUtils.getKeyResult(json, "version"));
			PreferencesDB.getInstance().setServerDescription(JsonUtils.getKeyResult(json, "description"));
			PreferencesDB.getInstance().setServerDsite(JsonUtils.getKeyResult(json, "dsite"));
			PreferencesDB.getInstance().setServerDurl(JsonUtils.getKeyResult(json, "durl"));
			PreferencesDB.getInstance().setServerVDesc(JsonUtils.getKeyResult(json, "vdesc"));
			// Force update is on only when reminderFlag is "2", compared ignoring case; "1" or a
			// missing flag gives false.
			PreferencesDB.getInstance().setForceUpdate("2".equalsIgnoreCase(JsonUtils.getKeyResult(json, "reminderFlag")));
			PreferencesDB.getInstance().setIsUpdata(true);

			MainController.saveOrgDB(JsonUtils.getKeyResult(json, "sites"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
