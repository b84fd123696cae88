/*
 * Saves banner pictures as files under a banner folder in the app's external files directory and
 * reads them back with BitmapFactory. A missing file gives null.
 */
package com.pelvolix.mlds.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.pelvolix.mlds.business.main.ZXYApplication;

import java.io.File;
import java.io.FileOutputStream;

/**
 * banner 图片保存在本地，下次直接读取
 */
public class LocalPictureUtils {

	/** banner 图片目录 */
	public String saveBannerDir() {
		return ZXYApplication.mContext.getExternalFilesDir(null).getAbsolutePath() + "/banner/";
	}

	/** 读取本地图片，没有时为null */
	public Bitmap getLoacalPicture(String dir, String fileName) {
		File file = new File(dir, fileName);
		return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
	}

	/** 保存图片 */
	public void savePictrueToSdCard(String dir, String fileName, Bitmap bitmap) {
		try {
			// mkdirs creates any missing parent folders and does nothing when the folder exists.
			// PNG is lossless, so the quality value has no effect.
			new File(dir).mkdirs();
			FileOutputStream output = new FileOutputStream(new File(dir, fileName));
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
			output.close();
		} catch (Exception e) {
			// Errors are only printed, and the caller gets no sign of failure.
			e.printStackTrace();
		}
	}
}
