/*
 * Starts Baidu push and sends opened push notifications to a web detail page. getInstance keeps
 * one shared object built on the application context. baiduPushMessage reads the API key from the
 * manifest meta-data and passes it to PushManager.startWork.
 */
package com.pelvolix.mlds.component.third.baidu;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.baidu.android.pushservice.PushManager;
import com.pelvolix.mlds.business.home.view.BannerDetailActivity;
import com.pelvolix.mlds.common.utils.StringUtils;

/**
 * 百度推送：以清单中meta-data "api_key"启动推送服务；点击推送通知打开应用时，
 * 通知带来的网址（extra "url"，标题 "title"）在网页详情页中打开
 */
public class BaiduPushManager {
	private static BaiduPushManager instance;
	private Context context;

	private BaiduPushManager(Context context) {
		this.context = context;
	}

	public static BaiduPushManager getInstance(Context context) {
		if (instance == null) {
			// Only the application context is kept, so the shared instance holds no activity.
			instance = new BaiduPushManager(context.getApplicationContext());
		}
		return instance;
	}

	/** 启动推送服务 */
	public void baiduPushMessage() {
		String apiKey = null;
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			if (info.metaData != null) {
				// If the meta-data or the key is missing, or the lookup fails, apiKey stays null
				// and is still passed to startWork.
				apiKey = info.metaData.getString("api_key");
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		PushManager.startWork(context, 0, apiKey);
	}

	/** 处理点击推送通知打开页面时带来的消息 */
	public void recevierBaiduMessage(Context mContext, Intent intent) {
		if (intent == null || StringUtils.isEmpty(intent.getStringExtra("url"))) {
			return;
		}
		Intent detail = new Intent(mContext, BannerDetailActivity.class);
		Bundle bundle = new Bundle();
		// The notification's url reaches the detail page under the key "info".
		bundle.putString("info", intent.getStringExtra("url"));
		bundle.putString("title", intent.getStringExtra("title"));
		detail.putExtras(bundle);
		mContext.startActivity(detail);
		// With url removed, a later call with the same intent returns at the first check, so the
		// page opens only once.
		intent.removeExtra("url");
	}
}
