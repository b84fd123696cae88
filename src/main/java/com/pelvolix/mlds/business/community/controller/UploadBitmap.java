/*
 * Keeps two static lists of picture beans, shared across the app, and prepares photos for upload.
 * copy decodes a photo through revitionImageSize, writes it as a JPEG into the upload folder and
 * returns a bean pairing the bitmap with the new path. isExist looks up a bean by local path in
 * either list.
 */
package com.pelvolix.mlds.business.community.controller;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.pelvolix.mlds.business.community.bean.UploadBitmapBean;
import com.pelvolix.mlds.common.constant.GlobalConstants;
import com.pelvolix.mlds.common.utils.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 待上传的图片
 */
public class UploadBitmap {
	/** 压缩后图片的最大边长 */
	private static final int MAX_SIZE = 1000;

	/** 已选定、待上传的图片 */
	public static List<UploadBitmapBean> bmp = new ArrayList<UploadBitmapBean>();
	/** 相册中正在选择、尚未确定的图片 */
	public static List<UploadBitmapBean> temp = new ArrayList<UploadBitmapBean>();

	/**
	 * 列表中路径为path的图片，没有时返回null
	 */
	public static UploadBitmapBean isExist(List<UploadBitmapBean> list, String path) {
		for (UploadBitmapBean bean : list) {
			if (StringUtils.isEquals(bean.getLocalPath(), path)) {
				return bean;
			}
		}
		return null;
	}

	/**
	 * 按比例缩小图片，使最长边不超过 MAX_SIZE
	 */
	public static Bitmap revitionImageSize(String path) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		// Zero or negative bounds mean the file could not be read as an image, so the caller gets
		// an IOException.
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			throw new IOException("not an image: " + path);
		}
		int sampleSize = 1;
		// The sample size doubles until the longest side fits: 3000x2000 goes 1, 2, 4, giving
		// about 750x500.
		while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIZE) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * 把拍照得到的图片压缩后另存到上传目录（原图随后会被删掉），没有照片时返回null
	 */
	public static UploadBitmapBean copy(String path) {
		// A null, empty or missing path returns null before any decoding.
		if (StringUtils.isEmpty(path) || !new File(path).exists()) {
			return null;
		}
		FileOutputStream out = null;
		try {
			Bitmap bitmap = revitionImageSize(path);
			File dir = new File(GlobalConstants.saveImageUploadFileDir());
			dir.mkdirs();
			// The copy reuses the source file name with an upload_ prefix, so a second photo with
			// the same name overwrites the first.
			File file = new File(dir, "upload_" + new File(path).getName());
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			return new UploadBitmapBean(bitmap, file.getPath());
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
