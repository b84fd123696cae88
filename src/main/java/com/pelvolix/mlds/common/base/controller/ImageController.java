/*
 * Shows a remote cover image in an ImageView through the application's shared image loader,
 * passing the same default drawable for all three display-option slots of
 * ImageLoaderHelper.configDisplay.
 */
package com.pelvolix.mlds.common.base.controller;

import android.widget.ImageView;

import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.common.utils.ImageLoaderHelper;

public class ImageController {
	public static void loadingCoverUrl(ImageView imageView, String url, int defaultBg) {
		ZXYApplication.imageLoader.displayImage(url, imageView, ImageLoaderHelper.configDisplay(defaultBg,defaultBg,defaultBg));
	}
}
