/*
 * Checks external storage and whether files exist, and deletes files or whole directory trees
 * recursively. Each cache-clearing method maps to a directory taken from GlobalConstants, and
 * directories that do not exist are skipped.
 */
package com.pelvolix.mlds.common.utils;

import android.os.Environment;

import com.pelvolix.mlds.common.constant.GlobalConstants;

import java.io.File;

/**
 * 文件操作
 */
public class FileUtils {

	/** 外部存储是否可用 */
	public static boolean isSDcardOK() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** 文件是否存在 */
	public static boolean fileIsExists(String path) {
		return path != null && new File(path).exists();
	}

	/** 文件大小（字节） */
	public static int getFileByte(File file) {
		// The long length is narrowed to int, so a size of 2^31 bytes or more does not fit the
		// result.
		return (int) file.length();
	}

	/** 删除文件或整个目录 */
	public static void deleteFile(File file) {
		// Children are removed first because File.delete fails on a non-empty directory.
		if (file.isDirectory()) {
			File[] children = file.listFiles();
			if (children != null) {
				for (File child : children) {
					deleteFile(child);
				}
			}
		}
		file.delete();
	}

	private static void deleteDir(String path) {
		File dir = new File(path);
		if (dir.exists()) {
			deleteFile(dir);
		}
	}

	/** 删除课程中预览文档的缓存 */
	public static void deleteCourseDocDownload() {
		// carch is appended directly to the course directory string, so the resulting path depends
		// on whether that string ends with a separator.
		deleteDir(GlobalConstants.saveDownedCourseDir() + "carch");
	}

	/** 删除所有解密后的文档 */
	public static void deleteDocDownload() {
		deleteDir(GlobalConstants.saveDocCarchFileDir());
	}

	/** 删除所有下载的课程 */
	public static void deleteCourseDownload() {
		deleteDir(GlobalConstants.saveDownedCourseDir());
	}

	/** 清除不再使用的课程缓存文件 */
	public static void cleanUnUseCourseFile() {
		deleteCourseDocDownload();
	}

	/** 清除不再使用的文档缓存文件（解密后的文档） */
	public static void cleanUnUseDocFile() {
		deleteDocDownload();
	}
}
