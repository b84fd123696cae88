/*
 * Wraps the server calls and reply parsing for the lower half of the course detail screen. Each
 * request method posts to an endpoint built by RequestTask.getUrl, with parameters from
 * RequestParams, and the reply goes to the caller's Handler; the parse methods turn that reply
 * back into a bean or a single field. Every parse method catches its own exceptions and returns
 * null or a fixed default, so a caller cannot tell a missing field from that default.
 * abandonSuccess links giving up a course to offline storage: it marks the matching downloaded
 * course for deletion, broadcasts a refresh and then closes the activity.
 */
package com.pelvolix.mlds.business.course.controller;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;

import com.pelvolix.mlds.business.course.bean.CoursePlayMsgBean;
import com.pelvolix.mlds.business.course.bean.ScormCategoryOfflineBean;
import com.pelvolix.mlds.business.course.view.CourseDetailActivity;
import com.pelvolix.mlds.business.offline.bean.OfflineCourseChapterBean;
import com.pelvolix.mlds.business.offline.bean.OfflineCourseInfoBean;
import com.pelvolix.mlds.business.offline.bean.OfflineCourseSectionBean;
import com.pelvolix.mlds.business.offline.controller.OfflineController;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.model.media.MediaPlayBean;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
* @ClassName TabBottomController.java
* @Description 课程详情下半部分
*/
public class TabBottomController implements SimpleActivity.SimpleControllerImpl,
		OfflineController.OfflineControllerImpl {
	
	/**
	 * Owning screen: the context for OfflineController, the sender of the refresh broadcast, and
	 * the activity finished after abandoning.
	 */
	private CourseDetailActivity activity;
	
	public TabBottomController(CourseDetailActivity activity){
		this.activity = activity;
	}
	
	/**
	 * Stays null until abandonSuccess runs, which builds a new instance on every call.
	 */
	private OfflineController offlineController;

	/**
	 * 课程章节目录
	 * @param id 课程ID
	 * @param dirHandler
	 */
	public void requestScormDir(String id, Handler dirHandler){
		RequestTask.task(
				RequestTask.getUrl("course/scorm/scormCategoryList"),
				RequestParams.getCourseScormCategory(id), dirHandler);
	}
	
	/**
	 * 解析离线课程章节目录
	 * @param jsonStr
	 * @return
	 */
	public ScormCategoryOfflineBean parseScormOfflineDir(String jsonStr){
		// Stays null when parsing throws, so callers must null-check the result.
		ScormCategoryOfflineBean  catBean = null;
		try{
			catBean = JsonUtils.parseToObjectBean(jsonStr, ScormCategoryOfflineBean.class);
		}catch(Exception e){
		}
		return catBean;
	}
	
	/**
	 * 在线学习申请
	 * @param id
	 * @param studyHandler
	 */
	public void requestStudy(String id, Handler studyHandler){
		// CourseDetailActivity.type is a static field read at call time and turned into a string
		// by appending "".
		RequestTask.task(
				RequestTask.getUrl("course/apply"),
				RequestParams.getCourseStudy(id ,CourseDetailActivity.type+""), 
				studyHandler);
	}
	
	public String parseRegister_id(String jsonStr){
		// Empty string when the JSON is malformed or lacks register_id; unlike the parsers below,
		// nothing is logged.
		String register_id = "";
		try{
			JSONObject data = new JSONObject(jsonStr);
			register_id = data.getString("register_id");
		}catch(Exception e){}
		return register_id;
	}
	
	/**
	 * 申请学习状态
	 * @param jsonStr
	 * @return
	 */
	public int parseApplyStatus(String jsonStr){
		// 0 is returned when the JSON is malformed or apply_status is missing.
		int apply_status = 0;
		try{
			JSONObject data = new JSONObject(jsonStr);
			apply_status = data.getInt("apply_status");
		}catch(Exception e){
			e.printStackTrace();
		}
		return apply_status;
	}
	
	/**
	 * 判断是否可放弃学习
	 * @param jsonStr
	 * @return
	 */
	public String parseCan_abandon(String jsonStr){
		// "0" is returned when can_abandon cannot be read.
		String can_abandon = "0";
		try{
			JSONObject data = new JSONObject(jsonStr);
			can_abandon = data.getString("can_abandon");
		}catch(Exception e){
			e.printStackTrace();
		}
		return can_abandon;
	}
	
	/**
	 * 考试状态
	 * @param jsonStr
	 * @return
	 */
	public String parseExamStatus(String jsonStr){
		// "3" is returned when exam_status cannot be read.
		String exam_status = "3";
		try{
			JSONObject data = new JSONObject(jsonStr);
			exam_status = data.getString("exam_status");
		}catch(Exception e){
			e.printStackTrace();
		}
		return exam_status;
	}
	
	/**
	 * 发表评论
	 * @param id
	 * @param info
	 * @param sendDisHandler
	 */
	public void requestSendDis(String id, String info, Handler sendDisHandler){
		RequestTask.task(
				RequestTask.getUrl("course/comment/publish"), 
				RequestParams.getCourseCommendPublish(id, info), sendDisHandler);
	}
	
	/**
	 * 课程评分
	 * @param id
	 * @param score
	 * @param info
	 * @param sendScoreHandler
	 */
	public void requestSendScore(String id, int score, String info, Handler sendScoreHandler){
		RequestTask.task(
				RequestTask.getUrl("course/score"), 
				RequestParams.getCourseScore(id, score, info), sendScoreHandler);
	}
	
	/**
	 * 新增笔记
	 * @param course_id
	 * @param note
	 * @param sendNoteHandler
	 */
	public void requestSendNote(String course_id, String note, Handler sendNoteHandler){
		RequestTask.task(
				RequestTask.getUrl("course/note/addNote"), 
				RequestParams.getCourseNoteAddNote(course_id, note), sendNoteHandler);
	}
	
	/**
	 * 收藏课程
	 * @param id
	 * @param type
	 * @param favouriteHandler
	 */
	public void requestFavourite(String id, String type, Handler favouriteHandler){
		RequestTask.task(
				RequestTask.getUrl("course/favourite"), 
				RequestParams.getCourseFavourite(id, type), favouriteHandler);
	}
	
	/**
	 * 请求放弃学习
	 * @param course_id
	 * @param abadonStudyHandler
	 */
	public void requestAbandonStudy(String course_id, Handler abadonStudyHandler){
		RequestTask.task(
				RequestTask.getUrl("course/abandonStudy"), 
				RequestParams.getCourseAbandonStudy(course_id), abadonStudyHandler);
	}
	
	/**
	 * 删除本地离线课程
	 */
	public void abandonSuccess(){
		// Deletion and broadcast share one try, so any failure still reaches finishActivity at the
		// end.
		try{
			offlineController = new OfflineController(activity, TabBottomController.this);
			// The new list holds every downloaded course; only the one flagged below has
			// setSelectDelete(true) called on it.
			List<OfflineCourseInfoBean> infoBeans = new ArrayList<OfflineCourseInfoBean>();
			infoBeans.addAll(offlineController.getCourseInfoBean());// 得到所有的已下载课程
			Iterator it = infoBeans.iterator();
			while (it.hasNext()) {
				OfflineCourseInfoBean offlineBean = (OfflineCourseInfoBean) it.next();// 获得所有的离线课程信息
				// Matches against the static CourseDetailActivity.categoryBean id; break stops at
				// the first match, so even with duplicate ids only one bean is flagged.
				if (offlineBean.getCourse_id().equals(CourseDetailActivity.categoryBean.getMy_id())) {
					offlineBean.setSelectDelete(true);// 将要删除的课程处理为选中状态
					break;
				}
			}
			offlineController.deleteCourse(infoBeans);
			
			// 放弃后同时刷新选择课程页面
			Intent intent = new Intent(
					"com.pelvolix.mlds.business.offline.view.OfflineDocFragment.refreshReceiver");
			// The broadcast carries the detail bean's course_id, not the categoryBean id used for
			// matching above.
			intent.putExtra("course_id", activity.getDetailBean().getCourse_id());
			intent.putExtra("delete_choose", "delete_choose");
			activity.sendBroadcast(intent);
		}catch(Exception e){
			e.printStackTrace();
		}
		// Runs whether deletion succeeded or threw.
		ActivityUtils.finishActivity(activity);
	}
	
	/**
	 * Required by OfflineController.OfflineControllerImpl; it does nothing here.
	 */
	@Override
	public void deleteDownload(String org_name,String user_id,String child_id) {
	}
	
	/**
	 * 0 is returned when result cannot be read.
	 */
	public int parseResultParams(String jsonStr) {
		int result=0;
		try {
			JSONObject data = new JSONObject(jsonStr);
			result = data.getInt("result");
		}catch(Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 状态结果
	 * @param jsonStr
	 * @return
	 */
	public int parseStatusParams(String jsonStr) {
		// 0 is returned when status cannot be read.
		int status=0;
		try {
			JSONObject data = new JSONObject(jsonStr);
			status = data.getInt("status");
		}catch(Exception e){
			e.printStackTrace();
		}
		return status;
	}
	
	/**
	 * 保存在线学习进度
	 * @param bean
	 * @param StudyOnlineHandler
	 */
	public void requestStudyOnlineProgress(MediaPlayBean bean,
			String current_location, String sessionTimeInt, String status,
			Handler StudyOnlineHandler, String suspendData) {
		// These fallbacks are kept only if reading the Build fields throws.
		String commit_username = "SM";
		String phoneversion = "4.3";
		try {
     	   commit_username = android.os.Build.MODEL;
     	   phoneversion = Build.VERSION.RELEASE;
        } catch (Exception e) {
     	   e.printStackTrace();
        }
		// The device label is model + "的手机" + release; for example, model "X1" with release "10"
		// gives "X1的手机10".
		RequestTask.task(
				RequestTask.getUrl("course/scorm/savePalyInfo"),
				RequestParams.getScormSavePalyInfo(bean.getCourse_id(),
						bean.getScorm_id(), bean.getItem_id(), status,
						current_location, sessionTimeInt, "Android",
						commit_username + "的手机" + phoneversion ,
						suspendData), StudyOnlineHandler);
	}
	
	/**
	 * 解析课程播放bean
	 * @param jsonStr
	 * @return
	 */
	public CoursePlayMsgBean parseCoursePlayBean(String jsonStr){
		// Null when parsing fails.
		CoursePlayMsgBean bean = null;
		try{
			bean = JsonUtils.parseToObjectBean(jsonStr, CoursePlayMsgBean.class);
		}catch(Exception e){}
		return bean;
	}
	
	/**
	 * 计算学习进度 小节完成的数量/课程的总有效小节
	 * @param beans
	 * @return
	 */
	public int calStudyProgress(List<OfflineCourseChapterBean> beans) {
		// Only sections whose down_state is not "nodownload" count toward the total.
		int studyExe = 0;// 课程总有效小节数
		int studyed = 0;// 已经学习的数量
		int progress = 0;
		// A null or empty list leaves both counters at 0.
		if (beans != null && beans.size() > 0) {
			for (OfflineCourseChapterBean bean : beans) {
				for (OfflineCourseSectionBean childbean : bean.getItemlist()) {
					if (!childbean.getDown_state().equals("nodownload")) {
						studyExe++;
						if (childbean.getIsStudy().equals("studyed")) {
							studyed++;
						}
					}
				}
			}
		}
		try {
			// Integer division truncates: 2 studied of 3 counted gives 200 / 3 = 66. With no
			// counted sections the division by zero throws ArithmeticException, which is caught,
			// and progress stays 0.
			progress = studyed * 100 / studyExe;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return progress;
	}
	
	/**
	 * 继续学习课程
	 * @param id 课程id
	 * @param scorm_id
	 * @param itme_id 小节id
	 * @param studyHander 
	 */
	public void continuStudyCourse(String id,String scorm_id,String itme_id,
			Handler studyHander){
		// The fourth parameter is always sent as an empty string here.
		RequestTask.task(
				RequestTask.getUrl("course/scorm/getPlayInfo"),
				RequestParams.get_Course_Scorm_GetPlayInfo(id, scorm_id, itme_id, ""),
				studyHander);
	}

}
