/*
 * Processes bitmaps in several ways: a separable box blur for background drawables, quarter and
 * fourfold scaling, and halving until the PNG fits 32 KiB. It also compresses picked images to
 * JPEG in the upload directory. The blur alternates between two pixel arrays, and ZXYApplication
 * supplies the resources and the image loader.
 */
package com.pelvolix.mlds.common.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.common.constant.GlobalConstants;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * 图片的模糊、缩放、压缩和保存
 */
public class ImageViewUtils {
	/**
	 * Each pass averages a window of 2 * 10 + 1 = 21 pixels, and three passes in each direction
	 * together approximate a Gaussian blur.
	 */
	private static final int BLUR_RADIUS = 10;
	private static final int BLUR_ITERATIONS = 3;

	/** 模糊处理后的图片 */
	public static Drawable BoxBlurFilter(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] in = new int[width * height];
		int[] out = new int[width * height];
		bitmap.getPixels(in, 0, width, 0, 0, width, height);
		// Each blur call blurs rows and writes them transposed. The second call, with width and
		// height swapped, therefore blurs the original columns and transposes back, leaving the
		// result in in with the original layout.
		for (int i = 0; i < BLUR_ITERATIONS; i++) {
			blur(in, out, width, height, BLUR_RADIUS);
			blur(out, in, height, width, BLUR_RADIUS);
		}
		Bitmap blurred = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		blurred.setPixels(in, 0, width, 0, 0, width, height);
		return new BitmapDrawable(ZXYApplication.mContext.getResources(), blurred);
	}

	/** 横向均值模糊一行行处理，结果转置写入out */
	private static void blur(int[] in, int[] out, int width, int height, int radius) {
		int widthMinus1 = width - 1;
		// Every sum is divided by the full window width, so positions beyond an edge count as
		// copies of the edge pixel.
		int tableSize = 2 * radius + 1;
		for (int y = 0; y < height; y++) {
			// outIndex starts at column y of the transposed output and steps by height, so source
			// pixel (x, y) lands at x * height + y.
			int outIndex = y;
			int ta = 0, tr = 0, tg = 0, tb = 0;
			int inIndex = y * width;
			for (int i = -radius; i <= radius; i++) {
				// The first window covers -radius to radius around x = 0, with indices clamped to
				// the row. For example, with width 5 and radius 10, index 0 is read 11 times and
				// index 4 is read 7 times.
				int rgb = in[inIndex + clamp(i, 0, widthMinus1)];
				ta += (rgb >> 24) & 0xff;
				tr += (rgb >> 16) & 0xff;
				tg += (rgb >> 8) & 0xff;
				tb += rgb & 0xff;
			}
			for (int x = 0; x < width; x++) {
				// Each channel average stays below 256, so shifting it into its own byte keeps the
				// four channels from overlapping.
				out[outIndex] = ((ta / tableSize) << 24) | ((tr / tableSize) << 16) | ((tg / tableSize) << 8)
						| (tb / tableSize);
				// The window slides right by adding the pixel entering at x + radius + 1 and
				// subtracting the one leaving at x - radius, both clamped to the row. Each step
				// therefore costs the same regardless of radius.
				int rgb1 = in[inIndex + Math.min(x + radius + 1, widthMinus1)];
				int rgb2 = in[inIndex + Math.max(x - radius, 0)];
				ta += ((rgb1 >> 24) & 0xff) - ((rgb2 >> 24) & 0xff);
				tr += ((rgb1 >> 16) & 0xff) - ((rgb2 >> 16) & 0xff);
				tg += ((rgb1 >> 8) & 0xff) - ((rgb2 >> 8) & 0xff);
				tb += (rgb1 & 0xff) - (rgb2 & 0xff);
				outIndex += height;
			}
		}
	}

	private static int clamp(int x, int a, int b) {
		return x < a ? a : (x > b ? b : x);
	}

	/** 网络图片模糊后作为背景 */
	public static Drawable setBackground(String url) {
		// loadImageSync blocks the calling thread until the bitmap is fetched and decoded.
		return BoxBlurFilter(ZXYApplication.imageLoader.loadImageSync(url));
	}

	/** 缩小为1/4 */
	public static Bitmap small(Bitmap bitmap) {
		// Math.max keeps each side at least 1 pixel, e.g. a 3x10 bitmap becomes 1x2.
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / 4), Math.max(1, bitmap.getHeight() / 4), true);
	}

	/** 放大4倍 */
	public static Bitmap big(Bitmap bitmap) {
		return Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * 4, bitmap.getHeight() * 4, true);
	}

	/** 压缩成不超过32K的缩略图（微信分享用） */
	public static Bitmap comp(Bitmap bitmap) {
		Bitmap result = bitmap;
		// Each round PNG-encodes the current bitmap and stops once the bytes fit in 32 KiB.
		// Otherwise both sides halve, e.g. 400x300 becomes 200x150. The loop condition keeps
		// halved sides at 1 or more and ends when a side reaches 1, even if the size is still over
		// the limit.
		while (result.getWidth() > 1 && result.getHeight() > 1) {
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			result.compress(Bitmap.CompressFormat.PNG, 100, output);
			if (output.size() <= 32 * 1024) {
				break;
			}
			result = Bitmap.createScaledBitmap(result, result.getWidth() / 2, result.getHeight() / 2, true);
		}
		return result;
	}

	/** 压缩后上传的图片目录 */
	public static String getSaveAddress() {
		return GlobalConstants.saveImageUploadFileDir();
	}

	/** 把图片压缩保存为 getSaveAddress()/photo{i}.JPEG，全部成功返回true */
	public static boolean saveTextIMage(List<String> imagePaths) {
		// Any exception ends the loop and returns false, and images already written stay on disk.
		try {
			File dir = new File(getSaveAddress());
			dir.mkdirs();
			for (int i = 0; i < imagePaths.size(); i++) {
				Bitmap bitmap = BitmapUtils.getimage(imagePaths.get(i));
				// Files are named by list index, so photo0.JPEG holds the first path and a later
				// call overwrites files with the same index.
				FileOutputStream output = new FileOutputStream(new File(dir, "photo" + i + ".JPEG"));
				bitmap.compress(Bitmap.CompressFormat.JPEG, 80, output);
				output.close();
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
