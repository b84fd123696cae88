/*
 * Encodes a bitmap as PNG bytes, optionally recycling the bitmap afterwards.
 */
package com.pelvolix.mlds.common.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享用到的工具
 */
public class Util {

	/** 图片转成字节数组 */
	public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		// Recycling happens only after compression, so the bytes are complete, but the bitmap
		// cannot be drawn again once recycled.
		if (needRecycle) {
			bmp.recycle();
		}
		return output.toByteArray();
	}
}
