/*
 * Reads image paths from MediaStore newest first, skipping entries with no file on disk, and
 * either groups them into album items or filters them into a flat list. With isAlbum the
 * constructor builds the album list at once: an all-images entry first, then one per folder in
 * order of each folder's newest image. updateView re-queries on each call and refills list, so
 * getList reflects the latest updateView.
 */
package com.pelvolix.mlds.common.picture.controller;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.pelvolix.mlds.common.picture.bean.PhotoAlbumLVItem;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地图片：从MediaStore读出全部图片（新的在前），按文件夹分组成相册
 */
public class SelectPictuerController {
	private Context context;
	private List<PhotoAlbumLVItem> photoAlbumLVItems = new ArrayList<PhotoAlbumLVItem>();
	/**
	 * Paths for the current view; cleared and refilled by updateView and handed out by reference
	 * through getList.
	 */
	private List<String> list = new ArrayList<String>();

	/**
	 * @param isAlbum true时读出相册列表（第一项为全部图片）
	 */
	public SelectPictuerController(Context context, boolean isAlbum) {
		this.context = context;
		if (isAlbum) {
			loadAlbums();
		}
	}

	/** 全部图片的路径，按添加时间倒序 */
	private List<String> queryImages() {
		List<String> paths = new ArrayList<String>();
		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String path = cursor.getString(0);
				// Entries whose file is gone are dropped, so counts and covers come only from
				// files that exist.
				if (path != null && new File(path).exists()) {
					paths.add(path);
				}
			}
			cursor.close();
		}
		return paths;
	}

	private void loadAlbums() {
		List<String> all = queryImages();
		// Insertion order is kept, so folders appear in the order their newest image was met.
		Map<String, PhotoAlbumLVItem> folders = new LinkedHashMap<String, PhotoAlbumLVItem>();
		for (String path : all) {
			String folder = new File(path).getParent();
			PhotoAlbumLVItem item = folders.get(folder);
			if (item == null) {
				// The first path met for a folder is its newest, and it becomes the cover.
				item = newItem(folder, path);
				folders.put(folder, item);
			}
			item.setFileCount(item.getFileCount() + 1);
		}
		// The all-images entry has a null pathName; with no images its cover is null and its count
		// 0.
		PhotoAlbumLVItem allItem = newItem(null, all.isEmpty() ? null : all.get(0));
		allItem.setFileCount(all.size());
		photoAlbumLVItems.clear();
		photoAlbumLVItems.add(allItem);
		photoAlbumLVItems.addAll(folders.values());
	}

	private PhotoAlbumLVItem newItem(String pathName, String firstImagePath) {
		PhotoAlbumLVItem item = new PhotoAlbumLVItem();
		item.setPathName(pathName);
		item.setFirstImagePath(firstImagePath);
		return item;
	}

	/**
	 * @param code 200为全部图片，100为folderPath文件夹中的图片
	 */
	public void updateView(int code, String folderPath) {
		list.clear();
		for (String path : queryImages()) {
			// Any code other than 200 filters by parent folder, so folderPath must be a parent
			// path as built in loadAlbums: /sdcard/DCIM/Camera/a.jpg matches /sdcard/DCIM/Camera.
			if (code == 200 || new File(path).getParent().equals(folderPath)) {
				list.add(path);
			}
		}
	}

	public List<PhotoAlbumLVItem> getPhotoAlbumLVItems() {
		return photoAlbumLVItems;
	}

	public List<String> getList() {
		return list;
	}
}
