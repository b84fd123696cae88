/*
 * Backs the offline downloads screen and delegates list queries to OffineDao. For each course or
 * document the user ticked, it removes the files on storage and the database rows, then returns
 * the deleted beans so the view can drop them. It holds a ServiceConnection whose binder is
 * captured on connect; getMyBinder returns null until the caller has bound the service with
 * getConnection. Section downloads are cancelled through the OfflineControllerImpl callback, not
 * the binder.
 */
package com.pelvolix.mlds.business.offline.controller;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.pelvolix.mlds.business.offline.bean.OfflineCourseInfoBean;
import com.pelvolix.mlds.business.offline.bean.OfflineCourseSectionBean;
import com.pelvolix.mlds.business.offline.bean.OfflineDocInfoBean;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.constant.GlobalConstants;
import com.pelvolix.mlds.common.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class OfflineController implements SimpleActivity.SimpleControllerImpl {
	/**
	 * Implemented by the host so that each section file id of a deleted course can have its
	 * download removed.
	 */
	public interface OfflineControllerImpl {
		public void deleteDownload(String org_name, String user_id, String downFile_id);
	}
	private OfflineDownloadServiceIBinder myBinder;
	private OfflineControllerImpl controllerImpl;
	private OffineDao dao;
	private ServiceConnection connection = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// The binder stays null until the service binds, and onServiceDisconnected does not
			// clear it.
			myBinder = (OfflineDownloadServiceIBinder) service;
		}
	};

	public OfflineController(Context context, OfflineControllerImpl controllerImpl) {
		this.controllerImpl = controllerImpl;
		dao = new OffineDao();
	}

	/**
	 * 获取离线课程数据 (课程)
	 * 
	 * @return
	 */
	public List<OfflineCourseInfoBean> getCourseInfoBean() {
		return dao.getCourseInfoBean();
	}

	/**
	 * 获取下载的文档数据(下载的文档)
	 * 
	 * @return
	 */
	public List<OfflineDocInfoBean> getDocInfoBean() {
		return dao.getDocInfoBean();
	}

	public OfflineDownloadServiceIBinder getMyBinder() {
		return myBinder;
	}

	public ServiceConnection getConnection() {
		return connection;
	}

	/**
	 * 是否有 选中删除的课程
	 * 
	 * @param courseInfoBeans
	 * @return
	 */
	public boolean hasCheckCourseDelete(List<OfflineCourseInfoBean> courseInfoBeans) {
		boolean hasCheck = false;
		if (courseInfoBeans != null) {
			for (OfflineCourseInfoBean courseInfoBean : courseInfoBeans) {
				// The assignment inside the condition stores each bean's flag and leaves the loop
				// at the first true. For flags [false, true, false] it stops at the second bean
				// and returns true; a null or empty list returns false.
				if (hasCheck = courseInfoBean.isSelectDelete()) {// 选了的话跳出
					break;
				}
			}
		}
		return hasCheck;
	}

	/**
	 * 是否有 选中删除的文档
	 * 
	 * @param docInfoBeans
	 * @return
	 */
	public boolean hasCheckDocDelete(List<OfflineDocInfoBean> docInfoBeans) {
		boolean hasCheck = false;
		if (docInfoBeans != null) {
			for (OfflineDocInfoBean downedDocBean : docInfoBeans) {
				// Same early-exit assignment as for courses: true as soon as any document is
				// ticked.
				if (hasCheck = downedDocBean.isSelectDelete()) {// 选了的话跳出
					break;
				}
			}
		}
		return hasCheck;
	}

	/**
	 * 删除下载课程数据
	 * 
	 * @throws Exception
	 */
	public List<OfflineCourseInfoBean> deleteCourse(List<OfflineCourseInfoBean> courseInfoBeans) throws Exception {
		List<OfflineCourseInfoBean> deleteInfoBean = new ArrayList<OfflineCourseInfoBean>();
		for (OfflineCourseInfoBean infoBean : courseInfoBeans) {

			if (infoBean.isSelectDelete()) {

				String course_id = infoBean.getCourse_id();
				// SDCARD上的课程数据也删除
				File file = new File(GlobalConstants.saveDownedCourseDir() + infoBean.getCourse_encriptName() + "/");
				if (file.exists()) {
					FileUtils.deleteFile(file);
				}

				// The sections are read before the course rows are deleted, so each section's
				// child_id can still be handed to deleteDownload.
				List<OfflineCourseSectionBean> childBeans = DataSupport.where("course_id = ? ", course_id).find(OfflineCourseSectionBean.class);
				for (OfflineCourseSectionBean courseDirChildBean : childBeans) {
					if (controllerImpl != null) { 
						controllerImpl.deleteDownload(infoBean.getOrgName(), infoBean.getUser_id(), courseDirChildBean.getChild_id());
					}
				}

				// Rows are deleted using the bean's own org and user, not the current login, after
				// the files and downloads are handled.
				dao.deleteCourse(infoBean.getOrgName(), infoBean.getUser_id(), course_id);
				// Only ticked beans are collected, so the returned list is exactly what the caller
				// should remove from its display.
				deleteInfoBean.add(infoBean);
			}
		}
		return deleteInfoBean;
	}

	/**
	 * 更新学习记录
	 * @param progress
	 * @param course_id
	 */
	public void reshCourseProgress(int progress,String course_id){ 
		dao.updateCourseProgress(progress, course_id);
	}
	
	
	/**
	 * 删除 文档
	 * 
	 * @throws Exception
	 */
	public List<OfflineDocInfoBean> deleteDoc(List<OfflineDocInfoBean> docInfoBeans) throws Exception {
		List<OfflineDocInfoBean> deletDocBean = new ArrayList<OfflineDocInfoBean>();
		for (OfflineDocInfoBean docBean : docInfoBeans) {
			if (docBean.isSelectDelete()) {

				// A document sits at <dir>/<doc_id>/<fileName> in both the downloaded and the
				// cache directory. Each copy is deleted if present, but the doc_id folder itself
				// is left.
				File file = new File(GlobalConstants.saveDocDownedFileDir() + docBean.getDoc_id() + "/" + docBean.getFileName());
				File fileCarch = new File(GlobalConstants.saveDocCarchFileDir() + docBean.getDoc_id() + "/" + docBean.getFileName());
				if (file.exists()) {
					file.delete();
				}
				if (fileCarch.exists()) {
					fileCarch.delete();
				}
				
				// The database row is matched on doc_id together with titleName.
				dao.deleteDoc(docBean.getDoc_id(),docBean.getTitleName());
				deletDocBean.add(docBean);
			}
		}
		return deletDocBean;
	}

	/**
	 * 判断 是否存在该文件
	 * 
	 * @param doc_id
	 * @param fileName
	 * @return
	 */
	public boolean isDownCarchFileExit(String doc_id, String fileName) { 
		try {
			// For doc_id "42" and fileName "a.pdf" this checks the cache directory plus
			// "42/a.pdf"; any exception is reported as false instead of propagating.
			File file = new File(GlobalConstants.saveDocCarchFileDir() + doc_id + "/" + fileName);
			return file.exists();
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 判断 是否存在该文件
	 * 
	 * @param doc_id
	 * @param fileName
	 * @return
	 */
	public boolean isDownedFileExit(String doc_id, String fileName) {

		try {
			// Same path rule as the cache check, but under the downloaded-document directory.
			File file = new File(GlobalConstants.saveDocDownedFileDir() + doc_id + "/" + fileName);
			return file.exists();
		} catch (Exception e) {
			return false;
		}

	}

}
