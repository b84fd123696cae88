/*
 * Downloads the app's update package and opens the system installer on it. Each start reads the
 * package URL from PreferencesDB. It then runs download on a new thread, which records the
 * reported size and streams the response body into update.apk in the app's external Downloads
 * folder. On success, an ACTION_VIEW intent with the package MIME type starts the installer.
 * Either way, the service then stops itself for that start.
 */
package com.pelvolix.mlds.component.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;

import com.pelvolix.mlds.component.db.preferences.PreferencesDB;
import com.pelvolix.mlds.component.http.HttpURLConnectionUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 应用更新：下载PreferencesDB中记下的新版本安装包，下载完成后打开安装界面
 */
public class UpdataService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service is used only through startService.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		final String apkUrl = PreferencesDB.getInstance().getAPKUrl();
		// The download runs off the main thread, where onStartCommand is called and network access
		// is not allowed.
		new Thread(new Runnable() {
			@Override
			public void run() {
				File apk = download(apkUrl);
				if (apk != null) {
					Intent install = new Intent(Intent.ACTION_VIEW);
					install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
					install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(install);
				}
				// Passing startId stops the service only if no later start has arrived in the
				// meantime.
				stopSelf(startId);
			}
		}).start();
		return START_NOT_STICKY;
	}

	private File download(String apkUrl) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(apkUrl).openConnection();
			HttpURLConnectionUtils.addHeader(conn);
			conn.setConnectTimeout(10 * 1000);
			// getContentLength gives -1 when the server sends no length, and that -1 is stored as
			// it is.
			PreferencesDB.getInstance().setApkSize(conn.getContentLength());
			File apk = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update.apk");
			InputStream in = conn.getInputStream();
			FileOutputStream out = new FileOutputStream(apk);
			byte[] buffer = new byte[8192];
			int length;
			while ((length = in.read(buffer)) != -1) {
				out.write(buffer, 0, length);
			}
			out.close();
			in.close();
			return apk;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
