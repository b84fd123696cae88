/*
 * Builds universal-image-loader settings: one global configuration and display options that share
 * a common base builder. Every option set caches in memory and on disk, honours EXIF orientation
 * and decodes as RGB_565. The overloads add placeholder images and rounded corners on top of that
 * base.
 */
package com.pelvolix.mlds.common.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * universal-image-loader 的配置
 */
public class ImageLoaderHelper {

	/** ImageLoader 的全局配置 */
	public static ImageLoaderConfiguration configImageLoader(Context context) {
		// Uses a thread priority two below normal and keeps one cached size per image in memory.
		// The disk cache is 50 * 1024 * 1024 = 52428800 bytes, and LIFO ordering serves the newest
		// requests first.
		return new ImageLoaderConfiguration.Builder(context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheSize(50 * 1024 * 1024)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.defaultDisplayImageOptions(configDisplay())
				.build();
	}

	/** 默认的显示配置 */
	public static DisplayImageOptions configDisplay() {
		return builder().build();
	}

	/**
	 * 带默认图片的显示配置
	 * 
	 * @param loading 加载中的图片
	 * @param empty 地址为空时的图片
	 * @param fail 加载失败的图片
	 */
	public static DisplayImageOptions configDisplay(int loading, int empty, int fail) {
		// The three ints are drawable resource ids, shown while loading, for an empty URI and
		// after a failure.
		return builder().showImageOnLoading(loading).showImageForEmptyUri(empty).showImageOnFail(fail).build();
	}

	/** 带默认图片和圆角的显示配置 */
	public static DisplayImageOptions configDisplay(int loading, int empty, int fail, int cornerRadiusPixels) {
		return builder().showImageOnLoading(loading).showImageForEmptyUri(empty).showImageOnFail(fail)
				.displayer(new RoundedBitmapDisplayer(cornerRadiusPixels)).build();
	}

	/**
	 * RGB_565 uses two bytes per pixel instead of four, which halves bitmap memory but drops the
	 * alpha channel.
	 */
	private static DisplayImageOptions.Builder builder() {
		return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565);
	}
}
