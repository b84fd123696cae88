/*
 * Reads, deletes and updates the LitePal rows behind offline courses and downloaded documents.
 * Most queries are limited to the organisation and user currently held by ZXYApplication;
 * deleteCourse instead takes those values as arguments. The two read methods catch failures and
 * return an empty list, and the deletes log errors and carry on. updateCourseProgress has no
 * try/catch, so its database errors reach the caller.
 */
package com.pelvolix.mlds.business.offline.controller;

import android.content.ContentValues;

import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.offline.bean.OfflineCourseChapterBean;
import com.pelvolix.mlds.business.offline.bean.OfflineCourseInfoBean;
import com.pelvolix.mlds.business.offline.bean.OfflineCourseSectionBean;
import com.pelvolix.mlds.business.offline.bean.OfflineDocInfoBean;
import com.pelvolix.mlds.component.download.back.MultiDownloadInfo;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class OffineDao {

	/**
	 * 获取离线课程数据 (课程)
	 * @return
	 */
	public List<OfflineCourseInfoBean> getCourseInfoBean(){
		List<OfflineCourseInfoBean> courseInfoBeans = null;
		try {
			// The placeholders bind in order: login org first, then the user id, so only the
			// current account's courses are returned.
			courseInfoBeans = DataSupport.where("orgName = ? and user_id = ?", ZXYApplication.getLogin_Org(),ZXYApplication.getUserId_2()).find(OfflineCourseInfoBean.class);
		} catch (Exception e) {
			e.printStackTrace();
			// Replacing the list on failure means a query error looks to callers the same as
			// having no offline courses.
			courseInfoBeans = new ArrayList<OfflineCourseInfoBean>();
		}
		return courseInfoBeans;
	}
	/**
	 * 获取下载的文档数据(下载的文档)
	 * @return
	 */
	public List<OfflineDocInfoBean> getDocInfoBean(){
		List<OfflineDocInfoBean> docInfoBeans = null;
		try {
			// Only rows whose realyDownload column equals the string "1" are returned, so
			// documents recorded but not marked as downloaded stay hidden.
			docInfoBeans = DataSupport.where("orgName = ? and user_id = ? and realyDownload = ?", ZXYApplication.getLogin_Org(),ZXYApplication.getUserId_2(),"1").find(OfflineDocInfoBean.class);
		} catch (Exception e) {
			e.printStackTrace();
			docInfoBeans = new ArrayList<OfflineDocInfoBean>();
		}
		return docInfoBeans;
	}
	
	
	

	/**
	 * 删除文档数据(下载的文档)
	 * @param doc_id
	 * @param titleName 
	 */
	public void deleteDoc(String doc_id, String titleName) {
		try {
			// Both doc_id and titleName must match, so only the row with that exact title goes.
			// Errors are only logged, and the caller cannot tell whether the row was removed.
			DataSupport.deleteAll(OfflineDocInfoBean.class, "orgName = ? and user_id = ? and doc_id = ? and titleName = ?", ZXYApplication.getLogin_Org(),ZXYApplication.getUserId_2(),doc_id,titleName);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 删除离线课程数据(课程)
	 * @param org_name
	 * @param user_id
	 * @param course_id
	 */
	public void deleteCourse(String org_name,String user_id, String course_id){
		try {
			// Download-task rows go first, then the course, chapter and section rows, all matched
			// on the same org, user and course triple. One try covers all four, so a failure
			// partway skips the remaining tables.
			DataSupport.deleteAll(MultiDownloadInfo.class, "orgName = ? and user_id = ? and course_id = ?",org_name,user_id, course_id);
			DataSupport.deleteAll(OfflineCourseInfoBean.class, "orgName = ? and user_id = ? and course_id = ?",org_name,user_id, course_id);
			DataSupport.deleteAll(OfflineCourseChapterBean.class, "orgName = ? and user_id = ? and course_id = ?",org_name,user_id, course_id); 
			DataSupport.deleteAll(OfflineCourseSectionBean.class, "orgName = ? and user_id = ? and course_id = ?",org_name,user_id, course_id); 
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	/**
	 * 更新课程进度 (课程)
	 * @param course_id
	 * @param progress
	 */
	public void updateCourseProgress(int progress,String course_id){
		ContentValues values = new ContentValues();
		values.put("progress", progress); 
		 // Every matching course row for the current org and user gets the progress value as
		 // given, with no range check.
		 DataSupport.updateAll(OfflineCourseInfoBean.class, values, "orgName = ? and user_id = ? and course_id = ?", 
				 ZXYApplication.getLogin_Org(),ZXYApplication.getUserId_2(),course_id);
	}
	
	
	
}
