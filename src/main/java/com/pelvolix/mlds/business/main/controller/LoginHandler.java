/*
 * Drives a login that begins in its constructor. It creates the load dialog, may first look up the
 * organisation's site address, sends the login request, and on success stores the user and opens
 * MainActivity. When the stored preference type is "a", startRequest calls loadSiteAddr for the
 * org; mldsHandler saves the returned address and then calls requestLogin. Otherwise requestLogin
 * runs at once, validating org, name and password before sendRequest, and loginHandler takes the
 * reply. Both handlers read the same codes: 1 shows the dialog, 3 carries reply JSON, 4 is
 * failure, 7 carries a BaseJson message, and 8 is a timeout.
 */
package com.pelvolix.mlds.business.main.controller;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.pelvolix.mlds.business.main.R;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.main.bean.HistoryOrgBean;
import com.pelvolix.mlds.business.main.bean.LoginParams;
import com.pelvolix.mlds.business.main.view.LoginActivity;
import com.pelvolix.mlds.business.main.view.MainActivity;
import com.pelvolix.mlds.common.base.bean.BaseJson;
import com.pelvolix.mlds.common.base.bean.UserBean;
import com.pelvolix.mlds.common.base.view.dialog.BaseLoadDialog;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.LogUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.db.preferences.PreferencesDB;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;

import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class LoginHandler {
	
	private LoginParams loginParams;
	private BaseLoadDialog loadDialog;
	private Activity context;
	
	/**
	 * Building an instance is enough to start logging in. The dialog is created here but only
	 * shown when a handler receives code 1.
	 */
	public LoginHandler(Activity context, BaseLoadDialog loadDialog, LoginParams bean) {
		this.context = context;
		this.loginParams = bean;
		this.loadDialog = loadDialog;
		LogUtils.getLogger().d("--->机构=="+bean.toString());
		loadDialog.createLoadDialog(context);
		startRequest();
	}
	
	
	
	private void startRequest() {
		// getType must not return null, since equals is called on it. With type "a", a blank org
		// or a missing network stops the flow with a toast and no request.
		if (PreferencesDB.getInstance().getType().equals("a")) {
			if (PhoneUtils.isNetworkOk(context)) {
				if (StringUtils.isEmpty(loginParams.getOrg())) {
					ToastUtils.show(context, ResourceUtils.getString(R.string.login_verify_empy_org));
				}else {
					RequestTask.task(RequestTask.getAUrl("user/loadSiteAddr"), RequestParams.get_LOGIN_MLDS(loginParams.getOrg()), mldsHandler);
				}
			} else {
				ToastUtils.show(context, ResourceUtils.getString(R.string.common_network_wrong));
			}
		}else {
			requestLogin();
		}
	}
	
	private void requestLogin() {
		if (verifyLogin()) {
			sendRequest(RequestParams.get_LOGIN(loginParams.getOrg(), loginParams.getName(), loginParams.getPwd(), loginParams.getModel(), loginParams.getRelease()));
			// The setBaiduPush flag is cleared whenever validation passes, even if sendRequest
			// then finds no network and sends nothing.
			PreferencesDB.getInstance().setBaiduPush(false);
		}
	}
	
	/**
	 * 发起请求
	 * @param parameters
	 */
	private void sendRequest(Map<String, Object> parameters) {
		if (!PhoneUtils.isNetworkOk(context)) {
			ToastUtils.show(context, ResourceUtils.getString(R.string.common_network_wrong));
		} else {
			// A LoginActivity host uses taskLogin and any other host uses task; both deliver to
			// loginHandler.
			if (context instanceof LoginActivity) {
				RequestTask.taskLogin(RequestTask.getUrl("user/login"), parameters, loginHandler);
			} else {
				RequestTask.task(RequestTask.getUrl("user/login"), parameters, loginHandler);
			}
		}	
	}
	
	/**
	 * 验证登录参数
	 * @return
	 */
	private boolean verifyLogin() {
		// Fields are checked in order (org, name, password) and checking stops at the first blank
		// one, so a single toast is shown per attempt.
		boolean success = !StringUtils.isEmpty(loginParams.getOrg()) && loginParams.getOrg().length() > 0;
		if (success) {
			success = !StringUtils.isEmpty(loginParams.getName()) && loginParams.getName().length() > 0;
			if (success) {
				success = !StringUtils.isEmpty(loginParams.getPwd()) && loginParams.getPwd().length() > 0;
				if (!success)
					ToastUtils.show(context, ResourceUtils.getString(R.string.login_verify_empy_pwd));
			} else 
				ToastUtils.show(context, ResourceUtils.getString(R.string.login_verify_empy_user_name));
		} else 
			ToastUtils.show(context, ResourceUtils.getString(R.string.login_verify_empy_org));
		return success;
	}
	
	Handler mldsHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 3:
				loadDialog.loadDialogDismiss();
				try {
					// If parsing throws, for example because siteAddr is missing, the error is
					// only logged. requestLogin still runs with the address stored earlier, or
					// fails validation.
					PreferencesDB.getInstance().setMlds(JsonUtils.getKeyResult((String) msg.obj, "siteAddr"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				requestLogin();
				break;
			case 4:// 失败
				loadDialog.loadDialogDismiss();
				ToastUtils.show(context, ResourceUtils.getString(R.string.main_regist_ask_fail_hint));
				break;
			case 8: // 超时
				ToastUtils.show(context, ResourceUtils.getString(R.string.request_timeout_error));
				loadDialog.loadDialogDismiss();
				break;
			case 7: // 请求失败
				loadDialog.loadDialogDismiss();
				// For code 7, msg.obj must be a BaseJson, or this cast throws.
				ToastUtils.show(context, ((BaseJson)msg.obj).getMsg());
				break;
			case 1:
				loadDialog.loadHint(ResourceUtils.getString(R.string.main_login_loading_txt));
				loadDialog.loadDialogShow();
				break;
			}
			return true;
		}
	});
	
	Handler loginHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 3:
				// The dialog stays open until loginSuccess closes it, so an empty reply leaves it
				// showing.
				loginSuccess((String) msg.obj);
				break;
			// Unlike in mldsHandler, a plain failure here only closes the dialog and shows no
			// toast.
			case 4:// 失败
				loadDialog.loadDialogDismiss();
				break;
			case 8: // 超时
				ToastUtils.show(context, ResourceUtils.getString(R.string.request_timeout_error));
				loadDialog.loadDialogDismiss();
				break;
			case 7: // 请求失败
				loadDialog.loadDialogDismiss();
				ToastUtils.show(context, ((BaseJson)msg.obj).getMsg());
				break;
			case 1:
				loadDialog.loadHint(ResourceUtils.getString(R.string.main_login_loading_txt));
				loadDialog.loadDialogShow();
				break;
			}
			return true;
		}
	});
		
	
	/**
	 * 登录
	 * @param json
	 */
	private void loginSuccess(String json) {
		if (!StringUtils.isEmpty(json)) {
			UserBean bean = JsonUtils.parseToObjectBean(json, UserBean.class);
			bean.setLogin_org(loginParams.getOrg());
			bean.setLogin_name(loginParams.getName());
			bean.setPassword(loginParams.getPwd());
			// Only one user row is kept: the previous one is deleted before the new bean is saved
			// with the entered org, name and password.
			DataSupport.deleteAll(UserBean.class); // 清除上次登录用户
			bean.save();
			// The org name and user id are published as static fields on ZXYApplication.
			ZXYApplication.org_name = bean.getLogin_org();
			ZXYApplication.user_id = bean.getMy_id();
			loadDialog.loadDialogDismiss();
			saveHistoryLogOrg();
 
			// MainActivity is started first, and then the login host is passed to finishActivity.
			ActivityUtils.startActivity(context, MainActivity.class);
			ActivityUtils.finishActivity(context);
		}
	}
	
	/**
	 * 保存登录过的机构到本地
	 */
	private void saveHistoryLogOrg() {
		// Looks up the org by exact name. A new row takes the current site address from
		// PreferencesDB. An existing match only has its createTime refreshed, so its stored murl
		// is kept, and only the first of any duplicates is updated.
		List<HistoryOrgBean> list = DataSupport.where("name =? ", loginParams.getOrg()).find(HistoryOrgBean.class);
		boolean success = false;
		if (ListUtils.isEmpty(list)) {
			HistoryOrgBean historyOrg =new HistoryOrgBean();
			// A blank org saves nothing.
			if (!StringUtils.isEmpty(loginParams.getOrg())) {
					historyOrg.setName(loginParams.getOrg());
					historyOrg.setMurl(PreferencesDB.getInstance().getMlds());
					historyOrg.setCreateTime(System.currentTimeMillis());
					success = historyOrg.save();
					LogUtils.getLogger().d("保存历史登录机构成功------>"+success);
			}
		}else {
			HistoryOrgBean historyOrgBean = list.get(0);
			historyOrgBean.setCreateTime(System.currentTimeMillis());
			historyOrgBean.update(historyOrgBean.getId());
		}
	}
}
