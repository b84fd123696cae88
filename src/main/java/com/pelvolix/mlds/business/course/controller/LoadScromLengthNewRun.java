/*
 * Prepares a SCORM chapter tree of offline beans for download. For each chapter and each of its
 * sections it stamps course and parent ids, checks local LitePal tables for an existing offline
 * chapter or section row, derives the media type from the launch URL, and asks the server for the
 * file length. The beans in the given list are updated in place. The handler is then sent 69911,
 * or 69912 if an exception escapes the loops, so the beans should be read after that message.
 * Because run() opens HTTP connections, it has to execute off the Android main thread.
 */
package com.pelvolix.mlds.business.course.controller;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.offline.bean.OfflineCourseChapterBean;
import com.pelvolix.mlds.business.offline.bean.OfflineCourseSectionBean;
import com.pelvolix.mlds.common.base.model.media.MediaTypeJudge;
import com.pelvolix.mlds.component.http.HttpURLConnectionUtils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Locale;

import org.litepal.crud.DataSupport;

/**
 * 遍历章节及其子节点，请求加载SCORM文件的大小
 */
public class LoadScromLengthNewRun implements Runnable {

	private String course_id;
	private List<OfflineCourseChapterBean> scormitemBeans;
	private Handler mHandler;

	public LoadScromLengthNewRun(String course_id, List<OfflineCourseChapterBean> scormitemBeans, Handler mHandler) {
		this.course_id = course_id;
		this.scormitemBeans = scormitemBeans;
		this.mHandler = mHandler;
	}

	@Override
	@SuppressLint("DefaultLocale")
	public void run() {
		try {
			// A null list, or a chapter whose item list is null, throws to the outer catch and
			// sends 69912, leaving the remaining beans untouched.
			for (OfflineCourseChapterBean scormitemBean : scormitemBeans) {
				List<OfflineCourseSectionBean> scormPlayBeans = scormitemBean.getItemlist();
				scormitemBean.setCourse_id(course_id);
				scormitemBean.setHasDownload(hasParentDownload(scormitemBean.getMy_id()));
				// 遍历子节点，判断子类型，获取SCORM文件大小
				for (OfflineCourseSectionBean scormPlayBean : scormPlayBeans) {
					// A section's parent id is its chapter's my_id, the same value the chapter's
					// own download check uses.
					scormPlayBean.setParent_id(scormitemBean.getMy_id());
					scormPlayBean.setHasDownload(hasChildDownload(scormPlayBean.getItem_id()));
					String content_url =  scormPlayBean.getLaunch();
					scormPlayBean.setType(MediaTypeJudge.getUrlType(content_url));
					// Failures are caught per section, so one bad or unreachable URL leaves only
					// that section at size 0 KB while the loop continues.
					try {
						URL url = new URL(content_url);
						HttpURLConnection conn = (HttpURLConnection) url.openConnection();
						HttpURLConnectionUtils.addHeader(conn);
						conn.setConnectTimeout(10 * 1000);
						conn.setReadTimeout(10 * 1000);
						// getResponseCode sends the request; any status other than 200 falls back
						// to size 0.
						if (conn.getResponseCode() == 200) {
							try {
								// getContentLength returns -1 when the server sends no length,
								// which falls into the size-0 branch.
								int fileSize = conn.getContentLength();
								if (fileSize > 0) {
									// Example: 512000 bytes is 500 KB and shows as 500.0 KB;
									// 3145728 bytes is 3072 KB, at least 1024, so it shows as 3.0
									// MB. Rounding goes through a Locale.US string so the decimal
									// separator is a '.', which Float.parseFloat requires.
									float sizeKB = (float) (fileSize) / 1024;
									if (sizeKB > 0 && sizeKB < 1024) {
										sizeKB = Float.parseFloat(String.format(Locale.US, "%.2f", sizeKB));
										scormPlayBean.setSizeUnit("KB");
										scormPlayBean.setShowSize(sizeKB);
										scormPlayBean.setFileSize(fileSize);
									} else if (sizeKB >= 1024) {
										float sizeMB = sizeKB / 1024;
										sizeMB = Float.parseFloat(String.format(Locale.US, "%.2f", sizeMB));
										scormPlayBean.setSizeUnit("MB");
										scormPlayBean.setShowSize(sizeMB);
										scormPlayBean.setFileSize(fileSize);
									} else {
										scormPlayBean.setSizeUnit("KB");
										scormPlayBean.setFileSize(0);
									}
								} else {
									scormPlayBean.setSizeUnit("KB");
									scormPlayBean.setFileSize(0);
								}
							} catch (Exception e) {
								e.printStackTrace();
								scormPlayBean.setSizeUnit("KB");
								scormPlayBean.setFileSize(0);
							}
						} else {
							scormPlayBean.setSizeUnit("KB");
							scormPlayBean.setFileSize(0);
						}
					} catch (Exception e) {
						e.printStackTrace();
						scormPlayBean.setSizeUnit("KB");
						scormPlayBean.setFileSize(0);
					}
				}
			}
			Message message = new Message();
			message.what = 69911;
			mHandler.sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
			Message message = new Message();
			message.what = 69912;
			mHandler.sendMessage(message);
		}
	}

	/**
	 * True when any offline chapter row exists for the current organisation and user with this
	 * parent id.
	 */
	private boolean hasParentDownload(String parent_id) {
		List<OfflineCourseChapterBean> beans = DataSupport
				.where("orgName = ? and user_id = ? and parent_id = ? ", ZXYApplication.getLogin_Org(),ZXYApplication.getUserId_2(), parent_id).find(OfflineCourseChapterBean.class);
		if(beans != null && beans.size() > 0){
			return true;
		}
		return false;
	}

	/**
	 * True when any offline section row for the current organisation and user has child_id equal
	 * to the section's item_id.
	 */
	private boolean hasChildDownload(String child_id) {
		List<OfflineCourseSectionBean> beans = DataSupport
				.where("orgName = ? and user_id = ? and child_id = ? ", ZXYApplication.getLogin_Org(),ZXYApplication.getUserId_2(), child_id).find(OfflineCourseSectionBean.class);
		if(beans != null && beans.size() > 0){
			return true;
		}
		return false;
	}

}
