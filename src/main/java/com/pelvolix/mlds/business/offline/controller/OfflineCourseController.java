/*
 * Drives the offline course detail screen. It builds a chapter-to-section tree from LitePal for
 * the activity's course and the current user, and sends SCORM play-info requests whose replies go
 * to handlers the caller supplies. It also deletes selected sections along with their download
 * records and files, and computes the percentage of sections studied. Download control goes
 * through the binder obtained via getConnection. startDelete, stopDownload and nextDownload
 * dereference that binder, so the service must be connected before they are called.
 */
package com.pelvolix.mlds.business.offline.controller;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import com.pelvolix.mlds.business.course.bean.CoursePlayMsgBean;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.offline.bean.OfflineCourseChapterBean;
import com.pelvolix.mlds.business.offline.bean.OfflineCourseSectionBean;
import com.pelvolix.mlds.business.offline.view.OfflineCourseListActivity;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.model.media.MediaPlayBean;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.component.download.back.MultiDownloadInfo;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 
 * @Description: 视频课程控制类
 */
public class OfflineCourseController implements SimpleActivity.SimpleControllerImpl {
	/**
	 * Supplies course_id, which is read each time getChapterBeans runs.
	 */
	private OfflineCourseListActivity activity;
	private OfflineDownloadServiceIBinder myBinder;
	private ServiceConnection connection = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// Until this runs, myBinder is null.
			myBinder = (OfflineDownloadServiceIBinder) service;
		}
	};
	
	/**
	 *获得绑定 Service
	 * @return
	 */
	public ServiceConnection getConnection() {
		return connection;
	}
	public OfflineCourseController(OfflineCourseListActivity activity) {
		this.activity = activity;
	}

	/**
	 * 获取 章节结构
	 * @return
	 */
	public List<OfflineCourseChapterBean> getChapterBeans() {
		
		// Chapters are sorted by sortId and limited to the activity's course and the current org
		// and user.
		List<OfflineCourseChapterBean> parentBeans = DataSupport.where("orgName = ? and user_id = ? and course_id = ? ", ZXYApplication.getLogin_Org(),ZXYApplication.getUserId_2(),activity.course_id)
				.order("sortId").find(OfflineCourseChapterBean.class);
		for (OfflineCourseChapterBean parentBean : parentBeans) {
			String parent_id = parentBean.getParent_id();
			// Sections are matched on the chapter's parent_id value and sorted by sortId, which
			// gives each chapter its ordered children.
			List<OfflineCourseSectionBean> childBeans = DataSupport.where("orgName = ? and user_id = ? and parent_id = ? ", ZXYApplication.getLogin_Org(),ZXYApplication.getUserId_2(),parent_id).order("sortId")
					.find(OfflineCourseSectionBean.class);
			parentBean.setItemlist(childBeans);
		}
		return parentBeans;
	}

	/**
	 * 获取开始学习
	 */
	public void requestPlayInfoStartStudy(MediaPlayBean mediaPlayBean, Handler studyHander) {
		// The reply is delivered to studyHander; the last request argument is always an empty
		// string here.
		RequestTask.task(RequestTask.getUrl("course/scorm/getPlayInfo"), RequestParams.get_Course_Scorm_GetPlayInfo(mediaPlayBean.getCourse_id(), mediaPlayBean.getScorm_id(), mediaPlayBean.getItem_id(), ""), studyHander);
	}

	/**
	 * 在线保存学习进度
	 */
	public void requestStudyOnlineProgress(MediaPlayBean mediaPlayBean, String suspenddata, String sessionTimeInt, String lesson_status, Handler StudyOnlineHandler,String suspendData) {
		// These defaults are used only if reading the Build fields throws. A device with model
		// "X1" and release "9" is described as "X1的手机9".
		String model = "SM";
		String release = "4.3";
		try {
			model = Build.MODEL;
			release = Build.VERSION.RELEASE;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// suspenddata and suspendData are separate parameters: the first goes in the middle of the
		// argument list and the second last. The reply goes to StudyOnlineHandler.
		RequestTask.task(RequestTask.getUrl("course/scorm/savePalyInfo"), RequestParams.getScormSavePalyInfo(mediaPlayBean.getCourse_id(), mediaPlayBean.getScorm_id(), 
				mediaPlayBean.getItem_id(), lesson_status, suspenddata, sessionTimeInt, "Android", model + "的手机" + release,suspendData), StudyOnlineHandler);
	}

	/**
	 * 解析数据
	 * 
	 * @param jsonStr
	 *            数据
	 * @return
	 */
	public CoursePlayMsgBean parseCoursePlayBean(String jsonStr) {
		CoursePlayMsgBean bean = null;
		try {
			// A parse failure is swallowed and null is returned, so callers must check for null.
			bean = JsonUtils.parseToObjectBean(jsonStr, CoursePlayMsgBean.class);
		} catch (Exception e) {
		}
		return bean;
	}
	
	/**
	 * 
	 * 删除
	 */
	public void startDelete(List<OfflineCourseChapterBean> parentBeans) {
		for (OfflineCourseChapterBean parentBean : parentBeans) {
			List<OfflineCourseSectionBean> delete_childBeans = new ArrayList<OfflineCourseSectionBean>();
			// Each chapter's item list must be non-null; the tree from getChapterBeans sets one on
			// every chapter.
			for (OfflineCourseSectionBean childBean : parentBean.getItemlist()) {
				if (childBean.isSelectDelete()) {
					delete_childBeans.add(childBean);
					// The section's own row is deleted first, then its download-task rows, the
					// service's download and the local file.
					childBean.delete();
					String child_id =  childBean.getChild_id();
					String user_id =  childBean.getUser_id();
					// 删除 下载信息 文件
					DataSupport.deleteAll(MultiDownloadInfo.class, "orgName = ? and user_id = ? and downFile_id = ?",childBean.getOrgName(),user_id, child_id);
					// This throws if the service has not connected yet, since myBinder is still
					// null.
					myBinder.deleteDownload(childBean.getOrgName(),user_id, child_id);
					deleteSDFile(childBean.getSavelocalUrl());// 删除sd卡上的文件
				}
			}
			// 移除
			parentBean.getItemlist().removeAll(delete_childBeans);
			if (parentBean.getItemlist().size() == 0) {
				// A chapter with no sections left loses its database row, but it stays in
				// parentBeans for the caller.
				parentBean.delete();
			}
		}
	}
	private void deleteSDFile(String path) {
		File file = new File(path);
		// A missing file is skipped, and the result of delete is ignored.
		if (file != null && file.exists()) {
			file.delete();
		}
	}
	/**
	 * 停止 下载
	 * @param org_name
	 * @param user_id
	 * @param downFile_id
	 * @param pauseOrWaitting
	 */
	public void stopDownload(String org_name, String user_id, String downFile_id, String pauseOrWaitting) { 
		// Pausing or queuing is decided by the service from pauseOrWaitting; this method only
		// forwards the call.
		myBinder.stopDownload(org_name,user_id, downFile_id, pauseOrWaitting);
	}
	/**
	 * 单个文件下载完毕后的监听回调
	 */
	public void nextDownload(String org_name, String user_id, String course_id) {
		myBinder.nextDownload(org_name,user_id,course_id);
	}
	
	/***
	 * 计算 课程 完成进度
	 * @return
	 */
	public int  calStudyProgress(List<OfflineCourseChapterBean> parentBeans){
		// Progress is the number of sections marked "studyed" over all sections in the tree, as a
		// whole percentage.
		int allChild = 0;
		int allStudycChild = 0;
		int progress = 0; 
		for (OfflineCourseChapterBean parentBean : parentBeans) { 
			for (OfflineCourseSectionBean childBean : parentBean.getItemlist()) {
				allChild ++;
				if(childBean.getIsStudy().equals("studyed")){
					allStudycChild ++;
				}
			} 
		}
		try {
			// Integer math truncates: 2 studied out of 3 gives 200/3 = 66. With no sections, the
			// division by zero throws ArithmeticException, which is caught, and 0 is returned.
			progress = allStudycChild*100/allChild;
		} catch (Exception e) { 
			e.printStackTrace();
		}
		
		
		return progress;
	}
}
