/*
 * Builds storage directory paths under the app's external files directory, each ending in a slash,
 * and holds one mutable static tag.
 */
package com.pelvolix.mlds.common.constant;

import com.pelvolix.mlds.business.main.ZXYApplication;

/**
 * 全局常量：文件保存目录和当前显示的功能页
 */
public class GlobalConstants {
	/** 当前显示的功能Fragment的tag */
	public static String CURRENT_FRAGMENT_MANE = "";

	/** 应用的根目录（应用在外部存储上的files目录） */
	private static String rootDir() {
		// Computed on every call from ZXYApplication.mContext, so that context must be set before
		// any path is requested.
		return ZXYApplication.mContext.getExternalFilesDir(null).getAbsolutePath() + "/";
	}

	/** 文档下载中的目录 */
	public static String saveDocDowningFileDir() {
		// Only the path string is built; nothing here creates the directory.
		return rootDir() + "doc/downing/";
	}

	/** 文档下载完成（加密后）的目录 */
	public static String saveDocDownedFileDir() {
		return rootDir() + "doc/downed/";
	}

	/** 文档解密后的缓存目录 */
	public static String saveDocCarchFileDir() {
		return rootDir() + "doc/carch/";
	}

	/** 课程下载的目录 */
	public static String saveDownedCourseDir() {
		return rootDir() + "course/";
	}

	/** 问答附件的目录 */
	public static String saveQuestionFileDir() {
		return rootDir() + "question/";
	}

	/** 上传图片的目录 */
	public static String saveImageUploadFileDir() {
		return rootDir() + "image/upload/";
	}
}
