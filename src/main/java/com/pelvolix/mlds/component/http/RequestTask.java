/*
 * Sends HTTP requests through HttpUtils and turns each AsyncHttpResponseHandler callback into a
 * numbered message on the caller's Handler: 1 start, 2 progress, 3 success with the response data,
 * 4 failure, 5 finish, 6 cancel, 7 a server error reply and 8 a socket timeout. task, httpParams
 * and taskLogin parse the body as JSON after renaming every "id": key text to "my_id":, while
 * sourceTask hands back the raw text of a GET. When task or httpParams get error code 0504 or
 * 0003, sendBroadcastToLogin broadcasts inside the package to noLoginReceiver, which calls goLogin
 * to show a re-login dialog on currentActivity. The static fields isNoLogin, currentActivity and
 * afterRefreshUI are shared by every call, so currentActivity must be set before such a reply
 * arrives.
 */
package com.pelvolix.mlds.component.http;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gjdt.mlds.business.main.R;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.main.view.LoginActivity;
import com.pelvolix.mlds.business.main.view.MainActivity;
import com.pelvolix.mlds.common.base.activity.BaseActivity;
import com.pelvolix.mlds.common.base.bean.BaseJson;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.HttpUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.LogUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.component.db.preferences.PreferencesDB;

import java.net.SocketTimeoutException;
import java.util.Map;
import java.util.UUID;

import org.apache.http.Header;

/**
 * <p>
 * Description:网络请求
 * </p>
 */
public class RequestTask {
	private static final String TAG = "RequestTask task";
	/**
	 * Set when the re-login dialog is about to open and cleared only by that dialog's dismiss
	 * callback; while it is true, further unlogin broadcasts are ignored.
	 */
	public static boolean isNoLogin = false; // 是否未登录标志
	/**
	 * Owner window for the re-login popup in goLogin; nothing in this class assigns it, so callers
	 * must keep it pointing at the current screen.
	 */
	public static Activity currentActivity;  //当前活动的Activity;
	/**
	 * Called only from task, after every parsed reply, successful or not, with that reply's code.
	 */
	public static BaseLoadRequestHandler.AfterRefreshUI afterRefreshUI; //刷新的页面
	/**
	 * Random for each process, so noLoginReceiver acts only on broadcasts sent by this process's
	 * sendBroadcastToLogin.
	 */
	private static final String UNLOGIN_TOKEN = UUID.randomUUID().toString(); // 本进程广播标识
	
	/**
	 * Joins the stored mlds root and the relative path with one slash, e.g. root BASE and
	 * "user/list" give "BASE/user/list"; a url that starts with a slash yields two slashes.
	 */
	public static String getUrl(String url){
		return new StringBuffer(PreferencesDB.getInstance().getMlds()).append("/").append(url).toString();	
	}

	/**
	 * Same joining as getUrl, but over the stored adapter root.
	 */
	public static String getAUrl(String url){
		return new StringBuffer(PreferencesDB.getInstance().getApdaterUrl()).append("/")
				.append(url).toString();
	}
	/**
	 * 网络请求
	 * @param URL 请求地址，不用加根目录
	 * @param params 请求参数
	 * @param handler 请求返回Handler
	 * @param args 请求数据码
	 * @category 网络请求
	 */
	public  static void task(String URL, Map<String, Object> params, final Handler handler,final Integer... args){
		// handler must be non-null, since every callback posts to it without a check.
		HttpUtils.post(URL, params, new AsyncHttpResponseHandler() {

			@Override
			public void onFinish() {
				super.onFinish();
				LogUtils.getLogger().i(TAG, "-------------->onFinish()");
				handler.obtainMessage(5).sendToTarget();
			}

			@Override
			public void onCancel() {
				super.onCancel();
				LogUtils.getLogger().i(TAG, "-------------->onCancel()");
				handler.obtainMessage(6).sendToTarget();
			}

			@Override
			public void onStart() {
				super.onStart();
				LogUtils.getLogger().i(TAG, "-------------->onStart()");
				handler.obtainMessage(1).sendToTarget();
			}

			@Override
			public void onProgress(int bytesWritten, int totalSize) {
				super.onProgress(bytesWritten, totalSize);
				LogUtils.getLogger().i(TAG, "-------------->onProgress()");
				handler.obtainMessage(2).sendToTarget();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				LogUtils.getLogger().i(TAG, "-------------->onSuccess()");
				try {

					// jsonResult is only logged; the body is converted and renamed again below for
					// parsing, so handlers read my_id where the server sent id.
					String jsonResult = new String(responseBody).replace("\"id\":", "\"my_id\":");
					LogUtils.getLogger().i(TAG, jsonResult);
					JSONObject json = JSON.parseObject( new String(responseBody).replace("\"id\":", "\"my_id\":") );
					if(JsonUtils.isRequestSuccess(json)){
				
						// args[0] becomes arg1 and args[1] arg2, each used only when present and
						// non-zero: task(u, p, h, 2, 5) gives what 3, arg1 2, arg2 5; task(u, p,
						// h, 2) gives arg1 2, arg2 0; no args, or a leading 0 as in (0, 5), sends
						// obj only with both args 0.
						if(args.length > 0 && args[0] != null && args[0]!=0){
							if (args.length > 1 && args[1] != null && args[1]!=0) {
								handler.obtainMessage(3, args[0], args[1], JsonUtils.getData(json)).sendToTarget();
							}else{
								handler.obtainMessage(3,args[0],0,JsonUtils.getData(json)).sendToTarget();
							}
							
						}else{
							handler.obtainMessage(3,JsonUtils.getData(json)).sendToTarget();
						}
					}else{
						// On 0504 the handler gets a fresh BaseJson carrying that code and an
						// empty msg instead of the parsed body; the reply's data is used only for
						// the broadcast below.
						if (json.getString("code").equals("0504")) {
							BaseJson baseJson = new BaseJson();
							baseJson.setMsg("");
							baseJson.setCode("0504");
							handler.obtainMessage(7,baseJson).sendToTarget();
						}else {
							handler.obtainMessage(7,JsonUtils.parseToObjectBean(new String(responseBody),BaseJson.class)).sendToTarget();
						}
						// Every error code except 0011 goes to sendBroadcastToLogin, which itself
						// acts only on 0504 and 0003 and returns on the rest.
						if (!json.getString("code").equals("0011")) {
							sendBroadcastToLogin(json.getString("code"),JsonUtils.getData(json),json.getString("msg"));
						}
					}
					// Runs for successful and error replies alike, after the handler message has
					// been posted.
					if(afterRefreshUI != null){
						afterRefreshUI.refrshUI(json.getString("code"));
					}
					
				} catch (Exception e) {
					// Any parse or handling exception is only printed and ends the callback, so
					// the handler may get neither 3 nor 7 for that reply.
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				LogUtils.getLogger().i(TAG, "-------------->onFailure()");
				LogUtils.getLogger().i(TAG, error.toString());
				// Timeouts post 8; every other failure posts 4.
				if(error instanceof SocketTimeoutException){
					handler.obtainMessage(8).sendToTarget();
				}else{
					handler.obtainMessage(4).sendToTarget();
				}
			}
		});
	}

	/**
	 *  
	 * <p>
	 * Description: 查询是否已经被踢，获取到被踢时给的信号需要进入此方法使其广播获取到信号
	 * </p>
	 */
	private static void sendBroadcastToLogin(String code,String data,String msg){
		// Stays empty only on the early-return path, so a sent broadcast always carries built
		// text.
		String message = "";
		if (code.equals("0504")) {
			String clientname;
			// data is the reply's data field; client_type "6" is shown as Android and any other
			// value as IOS, and the time value and client name are placed between three string
			// resources.
			if (JsonUtils.getKeyResult(data, "client_type").equals("6")) {
				clientname = "Android";
			} else {
				clientname = "IOS";
			}
			message = ResourceUtils.getString(R.string.commont_relogin_dialog_hint1) + JsonUtils.getKeyResult(data, "time") +
					ResourceUtils.getString(R.string.commont_relogin_dialog_hint2)+clientname+ResourceUtils.getString(R.string.commont_relogin_dialog_hint3);
		}else if(code.equals("0003")){
			message = ResourceUtils.getString(R.string.commont_relogin_dialog_hint4);
		}else{
			return;
		}
		
		// Registered on the application context on every call, just before the send, so a receiver
		// is in place when the broadcast is delivered.
		ZXYApplication.getContext().registerReceiver(noLoginReceiver, new IntentFilter("com.pelvolix.mlds.business.unlogin")); // 接收广播
		Intent broadCast = new Intent();
		broadCast.setAction("com.pelvolix.mlds.business.unlogin");
		// setPackage keeps delivery inside this app, and the token extra lets the receiver skip
		// copies not sent by this process.
		broadCast.setPackage(ZXYApplication.getContext().getPackageName());
		broadCast.putExtra("unLogin", "unLogin");
		broadCast.putExtra("unLoginToken", UNLOGIN_TOKEN);
		broadCast.putExtra("message", message);
		ZXYApplication.getContext().sendBroadcast(broadCast);
	}
	
	// 广播接收者
	static BroadcastReceiver noLoginReceiver = new BroadcastReceiver() {

		// Both the unLogin marker and this process's token must match; isNoLogin then lets only
		// the first broadcast open a dialog until that dialog is dismissed.
		@Override
		public void onReceive(Context context, Intent intent) {
			// 过滤广播
			if ("unLogin".equals(intent.getStringExtra("unLogin"))
					&& UNLOGIN_TOKEN.equals(intent.getStringExtra("unLoginToken"))) {
				// 已在处理时忽略重复广播
				if (isNoLogin) {
					return;
				}
				isNoLogin = true;
				String message = intent.getStringExtra("message");
				
				goLogin(message);
			}
		}
	};
	
	/**
	 * 网络请求
	 * @param URL 请求地址，不用加根目录
	 * @param params 请求参数
	 * @param handler 请求返回Handler
	 * @category 网络请求
	 */
	public  static void httpParams(String URL, RequestParams params, final Handler handler){
		// Same callback mapping as task, but with prepared RequestParams, no arg1/arg2 support and
		// no afterRefreshUI call.
		HttpUtils.httpParams(URL, params, new AsyncHttpResponseHandler() {

			@Override
			public void onFinish() {
				super.onFinish();
				LogUtils.getLogger().i(TAG, "-------------->onFinish()");
				handler.obtainMessage(5).sendToTarget();
			}

			@Override
			public void onCancel() {
				super.onCancel();
				LogUtils.getLogger().i(TAG, "-------------->onCancel()");
				handler.obtainMessage(6).sendToTarget();
			}

			@Override
			public void onStart() {
				super.onStart();
				LogUtils.getLogger().i(TAG, "-------------->onStart()");
				handler.obtainMessage(1).sendToTarget();
			}

			@Override
			public void onProgress(int bytesWritten, int totalSize) {
				super.onProgress(bytesWritten, totalSize);
				handler.obtainMessage(2).sendToTarget();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				LogUtils.getLogger().i(TAG, "-------------->onSuccess()");
				try {
					LogUtils.getLogger().i(TAG, new String(responseBody).replace("\"id\":", "\"my_id\":"));
					JSONObject json = JSON.parseObject( new String(responseBody).replace("\"id\":", "\"my_id\":") );
					if(JsonUtils.isRequestSuccess(json)){
						handler.obtainMessage(3,JsonUtils.getData(json)).sendToTarget();
					}else{
						if (json.getString("code").equals("0504")) {
							BaseJson baseJson = new BaseJson();
							baseJson.setMsg("");
							baseJson.setCode("0504");
							handler.obtainMessage(7,baseJson).sendToTarget();
						}else {
							handler.obtainMessage(7,JsonUtils.parseToObjectBean(new String(responseBody),BaseJson.class)).sendToTarget();
						}
						if (!json.getString("code").equals("0011")) {
							sendBroadcastToLogin(json.getString("code"),JsonUtils.getData(json),json.getString("msg"));
						}
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				LogUtils.getLogger().i(TAG, "-------------->onFailure()");
				LogUtils.getLogger().i(TAG, error.toString());
				if(error instanceof SocketTimeoutException){
					handler.obtainMessage(8).sendToTarget();
				}else{
					handler.obtainMessage(4).sendToTarget();
				}
			}
		});
	}


	/**
	 * 网络请求，返回String
	 * @param URL 请求地址，不用加根目录
	 * @param params 请求参数
	 * @param handler 请求返回Handler
	 * @category 网络请求
	 */
	public  static void sourceTask(String URL, Map<String, Object> params, final Handler handler){
		// Uses GET and passes the body through as a String, with no JSON parsing, id renaming or
		// login handling.
		HttpUtils.get(URL, params, new AsyncHttpResponseHandler() {

			@Override
			public void onFinish() {
				super.onFinish();
				LogUtils.getLogger().i(TAG, "-------------->onFinish()");
				handler.obtainMessage(5).sendToTarget();
			}

			@Override
			public void onCancel() {
				super.onCancel();
				LogUtils.getLogger().i(TAG, "-------------->onCancel()");
				handler.obtainMessage(6).sendToTarget();
			}

			@Override
			public void onStart() {
				super.onStart();
				LogUtils.getLogger().i(TAG, "-------------->onStart()");
				handler.obtainMessage(1).sendToTarget();
			}

			@Override
			public void onProgress(int bytesWritten, int totalSize) {
				super.onProgress(bytesWritten, totalSize);
				LogUtils.getLogger().i(TAG, "-------------->onProgress()");
				handler.obtainMessage(2).sendToTarget();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
								  byte[] responseBody) {
				LogUtils.getLogger().i(TAG, "-------------->onSuccess()");
				try {
					LogUtils.getLogger().i(TAG, new String(responseBody));
					handler.obtainMessage(3,new String(responseBody)).sendToTarget();

				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
								  byte[] responseBody, Throwable error) {
				LogUtils.getLogger().i(TAG, "-------------->onFailure()");
				LogUtils.getLogger().i(TAG, error.toString());
				// Timeouts are not told apart here: every failure posts 4.
				handler.obtainMessage(4).sendToTarget();
			}
		});
	}
	/**
	 * 
	 * <p>
	 * Description: 被踢重新登录
	 * </p>
	 */
	private static void goLogin(String message) {
		try {
			// Any exception while building or showing the popup is only printed; isNoLogin then
			// stays true, so later unlogin broadcasts are ignored.
			final CenterPopupWindow gotoLoginWindow = new CenterPopupWindow(currentActivity, true,true);

			gotoLoginWindow.showPopup(gotoLoginWindow.getContentView());
			gotoLoginWindow.getTitle().setText(ResourceUtils.getString(R.string.common_center_popup_title_txt));
			gotoLoginWindow.getContent().setText(message);
			gotoLoginWindow.getRightBtn().setText(ResourceUtils.getString(R.string.re_login));
			gotoLoginWindow.getRightBtn().setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The dismiss callback clears isNoLogin, letting a later broadcast open a new
					// dialog.
					gotoLoginWindow.dismiss(new CenterPopupWindow.DismissInter() {
						
						@Override
						public void dissmissControll() {
							isNoLogin = false;
						}
					}); 
					// 取消登录，进入登录界面
					try {
						// 将自动登录标志设置为否
						PreferencesDB.getInstance().setIsAutoLogin(false);

						Intent turnIntent = new Intent(ZXYApplication
								.getContext(), LoginActivity.class);
						// Needed because the activity is started from the application context
						// rather than from an Activity.
						turnIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						turnIntent.putExtra("isReLogin", true);
						ZXYApplication.getContext().startActivity(turnIntent);
						// Finishes every activity in BaseActivity.activities and
						// MainActivity.mContext, then System.exit ends the whole process.
						if (!ListUtils.isEmpty(BaseActivity.activities))
						{
							for (Activity act : BaseActivity.activities) {
								ActivityUtils.finishActivity(act);
							}
						}
						ActivityUtils.finishActivity(MainActivity.mContext);
						System.exit(0);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * <p>
	 * Description: 登录请求
	 * </p>
	 * @param URL
	 * @param params
	 * @param handler
	 */
	public  static void taskLogin(String URL, Map<String, Object> params, final Handler handler){
		// Login variant: error replies reach the handler as a parsed BaseJson under 7, with no
		// 0504 special case, no re-login broadcast and no afterRefreshUI call.
		HttpUtils.post(URL, params, new AsyncHttpResponseHandler() {

			@Override
			public void onFinish() {
				super.onFinish();
				LogUtils.getLogger().i(TAG, "-------------->onFinish()");
				handler.obtainMessage(5).sendToTarget();
			}

			@Override
			public void onCancel() {
				super.onCancel();
				LogUtils.getLogger().i(TAG, "-------------->onCancel()");
				handler.obtainMessage(6).sendToTarget();
			}

			@Override
			public void onStart() {
				super.onStart();
				LogUtils.getLogger().i(TAG, "-------------->onStart()");
				handler.obtainMessage(1).sendToTarget();
			}

			@Override
			public void onProgress(int bytesWritten, int totalSize) {
				super.onProgress(bytesWritten, totalSize);
				LogUtils.getLogger().i(TAG, "-------------->onProgress()");
				handler.obtainMessage(2).sendToTarget();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				LogUtils.getLogger().i(TAG, "-------------->onSuccess()");
				try {

					String jsonResult = new String(responseBody).replace("\"id\":", "\"my_id\":");
					LogUtils.getLogger().i(TAG, jsonResult);
					JSONObject json = JSON.parseObject(jsonResult );
					if( JsonUtils.isRequestSuccess(json) ){
						handler.obtainMessage(3,JsonUtils.getData(json)).sendToTarget();

					}else{
						handler.obtainMessage(7,JsonUtils.parseToObjectBean(new String(responseBody),BaseJson.class)).sendToTarget();

					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				LogUtils.getLogger().i(TAG, "-------------->onFailure()");
				LogUtils.getLogger().i(TAG, error.toString());
				if(error instanceof SocketTimeoutException){
					handler.obtainMessage(8).sendToTarget();
				}else{
					handler.obtainMessage(4).sendToTarget();
				}
			}
		});
	}

	/**
	 * 设置消息发送后刷新页面
	 * @param afterRefreshUI 刷新回调
	 */
	public static void setAfterRefreshUI(BaseLoadRequestHandler.AfterRefreshUI afterRefreshUI) {
		// Replaces the single shared callback; passing null stops task from calling it.
		RequestTask.afterRefreshUI = afterRefreshUI;
	}
}
