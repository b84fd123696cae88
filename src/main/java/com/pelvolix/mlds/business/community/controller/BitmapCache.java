/*
 * Shows local images in ImageViews through a callback. When nothing is cached, it decodes a
 * downsampled copy on a new thread. Bitmaps are cached behind soft references, keyed by the
 * thumbnail path or else the source path. The map is locked on each read, write and clear because
 * worker threads write to it.
 */
package com.pelvolix.mlds.business.community.controller;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * 本地图片缩略图缓存：后台解码，解码完成后通过回调显示
 */
public class BitmapCache {
	/** 缩略图的最大边长 */
	private static final int THUMB_SIZE = 256;

	/**
	 * Soft references can be cleared under memory pressure, so a cache hit needs a referent that
	 * is still live.
	 */
	private final HashMap<String, SoftReference<Bitmap>> imageCache = new HashMap<String, SoftReference<Bitmap>>();
	private final Handler handler = new Handler(Looper.getMainLooper());

	public interface ImageCallback {
		/** params[0] 为原图路径 */
		void imageLoad(ImageView imageView, Bitmap bitmap, Object... params);
	}

	/**
	 * 显示图片：有缩略图时用缩略图，否则把原图按比例缩小
	 */
	public void displayBmp(final ImageView iv, final String thumbPath, final String sourcePath,
			final ImageCallback callback) {
		final String key = TextUtils.isEmpty(thumbPath) ? sourcePath : thumbPath;
		synchronized (imageCache) {
			SoftReference<Bitmap> reference = imageCache.get(key);
			Bitmap cached = reference == null ? null : reference.get();
			if (cached != null) {
				callback.imageLoad(iv, cached, sourcePath);
				return;
			}
		}
		// Clears the view so a previous image is not shown while this one decodes.
		iv.setImageBitmap(null);
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = decodeThumb(key);
				if (bitmap != null) {
					synchronized (imageCache) {
						imageCache.put(key, new SoftReference<Bitmap>(bitmap));
					}
				}
				// The callback runs on the main thread even when decoding failed and bitmap is
				// null; failures are not cached.
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.imageLoad(iv, bitmap, sourcePath);
					}
				});
			}
		}).start();
	}

	private Bitmap decodeThumb(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sampleSize = 1;
		// Doubles while both halved sides stay at least 256. For example, 1024x768 gives 2
		// (512x384), since 768/4 is below 256.
		while (options.outWidth / (sampleSize * 2) >= THUMB_SIZE && options.outHeight / (sampleSize * 2) >= THUMB_SIZE) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}

	public void clear() {
		synchronized (imageCache) {
			imageCache.clear();
		}
	}
}
