/*
 * Reads the offline course records stored for the current org and user and attaches each course's
 * section records. It then serializes the whole list as a JSON array and posts it to the batch
 * play-info endpoint. The handler deletes the local course and section rows for each course the
 * server reports with status "1". Courses that are not confirmed stay stored and are sent again on
 * the next call.
 */
package com.pelvolix.mlds.business.offline.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSONArray;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.offline.bean.upload.OfflineUploadCourseListStringList;
import com.pelvolix.mlds.business.offline.bean.upload.OfflineUploadCourseString;
import com.pelvolix.mlds.business.offline.bean.upload.OfflineUploadSectionString;
import com.pelvolix.mlds.business.offline.bean.upload.OfflineUploadSuccessBean;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;

import java.util.List;

import org.litepal.crud.DataSupport;

public class OfflineBatchRunnable {

	public OfflineBatchRunnable() {}

	public void batchData(Context context) {
		List<OfflineUploadCourseString> carchOffLineStrings = DataSupport.where("orgName = ? and userId = ?", ZXYApplication.getLogin_Org(), ZXYApplication.getUserId_2())
				.find(OfflineUploadCourseString.class);
		for (OfflineUploadCourseString carchOffLineString : carchOffLineStrings) {
			String courseId = carchOffLineString.getCourseId();
			// The section table is filtered on its user_id column while the course table uses
			// userId, and the deletes in the handler repeat the same split.
			List<OfflineUploadSectionString> carchHLists = DataSupport.where("orgName = ? and user_id = ? and courseId = ? ", ZXYApplication.getLogin_Org(),
					ZXYApplication.getUserId_2(), courseId).find(OfflineUploadSectionString.class);
			carchOffLineString.setResult(carchHLists);
		}
		// The wrapper's toString output is parsed back into a JSONArray before sending; if that
		// parse throws, the exception is only printed and nothing is posted.
		String s = new OfflineUploadCourseListStringList(carchOffLineStrings).toString();
		try {
			JSONArray object = JsonUtils.parseToObjectBean(s, JSONArray.class);
			carchBatchDataRun(object);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 批量数据
	 * 
	 * @param jsonObject
	 */
	public void carchBatchDataRun(final Object jsonObject) {
		RequestTask.task(RequestTask.getUrl("course/scorm/batchSavePlayInfo"), RequestParams.get_Offline_Update(jsonObject), offlineHandler);
	}

	/***
	 * 保存批量课程的学习情况
	 */
	Handler offlineHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			// Only message code 3 is acted on; any other code leaves every local record in place.
			case 3:
				// 批量提交成功
				if (JsonUtils.getKeyResult((String) msg.obj, "status").equals("1")) {
					String result = JsonUtils.getKeyResult((String) msg.obj, "result");
					try {
						List<OfflineUploadSuccessBean> successBeans = JsonUtils.parseToObjectList(result, OfflineUploadSuccessBean.class);
						if (successBeans != null && successBeans.size() > 0) {
							for (OfflineUploadSuccessBean successBean : successBeans) {
								// 学习情况
								if (successBean.getStatus().equals("1")) {
									try {
										// Both deletes are keyed by the confirmed courseId, so
										// other courses are kept; a failure here is printed and
										// the loop moves on to the next course.
										DataSupport.deleteAll(OfflineUploadCourseString.class, " orgName = ? and userId = ? and courseId = ? ", ZXYApplication.getLogin_Org(),
												ZXYApplication.getUserId_2(), successBean.getCourseId());
										DataSupport.deleteAll(OfflineUploadSectionString.class, " orgName = ? and user_id = ? and courseId = ? ", ZXYApplication.getLogin_Org(),
												ZXYApplication.getUserId_2(), successBean.getCourseId());
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			default:
				break;
			}
			// Returning true marks the message as handled by this callback.
			return true;
		}
	});

}
