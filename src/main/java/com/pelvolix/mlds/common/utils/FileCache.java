/*
 * Keeps a flat directory named cache under the app's external files directory. Names resolve to
 * files inside it, bitmaps are written there as JPEG, and its direct children can be deleted. The
 * constructor creates the directory if it is missing.
 */
package com.pelvolix.mlds.common.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 头像、分享图片等的本地缓存
 */
public class FileCache {
	private File cacheDir;

	public FileCache(Context context) {
		cacheDir = new File(context.getExternalFilesDir(null), "cache");
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
	}

	/** 缓存文件的路径 */
	public String getHeadPath(String fileName) {
		return getFile(fileName).getPath();
	}

	public File getFile(String fileName) {
		return new File(cacheDir, fileName);
	}

	/** 保存图片，成功返回true */
	public boolean saveBitmapFile(Bitmap bitmap, String fileName) {
		try {
			FileOutputStream output = new FileOutputStream(getFile(fileName));
			// Quality 100 is the highest JPEG setting, and the output is JPEG whatever extension
			// the file name carries.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
			output.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/** 清空缓存 */
	public void clear() {
		// Only direct children are deleted, because File.delete fails on a non-empty subdirectory.
		// listFiles returns null when the path is not a readable directory.
		File[] files = cacheDir.listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}
}
