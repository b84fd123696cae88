/*
 * Downloads an image from a URL inside run, decodes it, saves it to a file through FileCache and
 * reports the outcome to the given Handler.
 */
package com.pelvolix.mlds.business.main.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.pelvolix.mlds.common.utils.FileCache;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 从网络加载图片（头像、二维码），保存到本地文件
 * 成功 10001（obj 为 Bitmap），失败 10002
 */
public class LoadHeadImage implements Runnable {
	private String url;
	private Handler handler;
	private Context context;
	private String fileName;

	public LoadHeadImage(String url, Handler handler, Context context, String fileName) {
		this.url = url;
		this.handler = handler;
		this.context = context;
		this.fileName = fileName;
	}

	@Override
	public void run() {
		Bitmap bitmap = null;
		try {
			// run does blocking network I/O, so it must be executed off the main thread, for
			// example on a Thread or an executor.
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			InputStream in = conn.getInputStream();
			// Any exception, and any stream that does not decode, leaves bitmap null, so the
			// failure message is sent.
			bitmap = BitmapFactory.decodeStream(in);
			in.close();
			if (bitmap != null) {
				new FileCache(context).saveBitmapFile(bitmap, fileName);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (bitmap != null) {
			handler.obtainMessage(10001, bitmap).sendToTarget();
		} else {
			handler.obtainMessage(10002).sendToTarget();
		}
	}
}
