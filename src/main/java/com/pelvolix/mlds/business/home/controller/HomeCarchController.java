/*
 * Caches the home screen's section lists in a local LitePal database, fires HTTP requests for
 * detail screens, and parses their JSON replies into beans. Detail requests go through a
 * caller-supplied BaseLoadRequestHandler and return nothing; callers then pass the reply string to
 * the matching parse method. Home module lists instead come back to the private
 * loadModelDataHandler, which drives the activity's loading dialog, fills contentLayout and writes
 * the list to the cache. The region and banner caches are keyed by the logged-in org and user id,
 * while the other section tables are cleared and read without a filter.
 */
package com.pelvolix.mlds.business.home.controller;

import android.os.Handler;
import android.os.Message;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.course.bean.ScormCategoryBean;
import com.pelvolix.mlds.business.doc.bean.DocDetailBean;
import com.pelvolix.mlds.business.exam.bean.ExamDetailBean;
import com.pelvolix.mlds.business.home.bean.BannerBean;
import com.pelvolix.mlds.business.home.bean.HomeActBean;
import com.pelvolix.mlds.business.home.bean.HomeCourseBean;
import com.pelvolix.mlds.business.home.bean.HomeDocBean;
import com.pelvolix.mlds.business.home.bean.HomeLectureInfoBean;
import com.pelvolix.mlds.business.home.bean.HomeLecturerBean;
import com.pelvolix.mlds.business.home.bean.HomeNavBean;
import com.pelvolix.mlds.business.home.bean.HomeObliBean;
import com.pelvolix.mlds.business.home.bean.HomeRegionBean;
import com.pelvolix.mlds.business.home.bean.HomeShowBean;
import com.pelvolix.mlds.business.home.bean.HomeTopicBean;
import com.pelvolix.mlds.business.home.bean.HomeTrainBean;
import com.pelvolix.mlds.business.home.view.HomeContentLayout;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.main.view.MainActivity;
import com.pelvolix.mlds.business.path.bean.PathDetailBean;
import com.pelvolix.mlds.business.train.bean.TrainClassDetail;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.PreferencesUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;
import com.pelvolix.mlds.component.http.TrianRequestParams;

import java.util.Map;

import java.util.List;

import org.litepal.crud.DataSupport;

public class HomeCarchController {

	private MainActivity activity;
	private HomeContentLayout contentLayout;
	private List<HomeNavBean> lastHomeNavBeanList;

	public HomeCarchController(MainActivity activity,
			HomeContentLayout contentLayout) {
		this.activity = activity;
		this.contentLayout = contentLayout;
	}
	
	/**
	 * Only banner rows stamped with the current login org and user id are returned, so another
	 * account's cached banners on the same device are not shown.
	 */
	public List<BannerBean> getBanners(){
		
		return DataSupport.where("save_cache_org = ? and save_cache_user_id = ?", 
				ZXYApplication.getLogin_Org(), ZXYApplication.getUserId_2()).find(BannerBean.class);
	}
	public List<HomeShowBean> getHomeShowBeanList(){
		
		return DataSupport.findAll(HomeShowBean.class);
	}
	/**
	 * Clears the whole table before saving, so the cache holds only the latest list rather than
	 * appending to old rows; an empty list leaves the table empty.
	 */
	public void saveHomeShowBeanList(List<HomeShowBean> homeShowBeanList){
		DataSupport.deleteAll(HomeShowBean.class);
		DataSupport.saveAll(homeShowBeanList);
	}
	
	
	public List<HomeCourseBean> getRecommendCourse(){
		return DataSupport.findAll(HomeCourseBean.class);
	}
	/**
	 * Each save below follows the same delete-then-save rule as saveHomeShowBeanList, and each
	 * matching get returns every row of its table, without an org or user filter.
	 */
	public void saveRecommendCourse(List<HomeCourseBean> topicBeans){
		DataSupport.deleteAll(HomeCourseBean.class);
		DataSupport.saveAll(topicBeans);
	}
	public List<HomeTopicBean> getRecommendTopic(){
		return DataSupport.findAll(HomeTopicBean.class);
	}
	public void saveRecommendTopic(List<HomeTopicBean> topicBeans){
		DataSupport.deleteAll(HomeTopicBean.class);
		DataSupport.saveAll(topicBeans);
	}
	public List<HomeDocBean> getRecommendDoc(){
		return DataSupport.findAll(HomeDocBean.class);
	}
	public void saveRecommendDoc(List<HomeDocBean> topicBeans){
		DataSupport.deleteAll(HomeDocBean.class);
		DataSupport.saveAll(topicBeans);
	}
	 public List<HomeTrainBean> getRecommendTrain(){
		return DataSupport.findAll(HomeTrainBean.class);
	}
	public void saveRecommendTrain(List<HomeTrainBean> trainBeans){
		DataSupport.deleteAll(HomeTrainBean.class);
		DataSupport.saveAll(trainBeans);
	}
	public List<HomeObliBean> getRecommendObli(){
		return DataSupport.findAll(HomeObliBean.class);
	}
	public void saveRecommendObli(List<HomeObliBean> obliBeans){
		DataSupport.deleteAll(HomeObliBean.class);
		DataSupport.saveAll(obliBeans);
	}
	public List<HomeActBean> getRecommendAct(){
		return DataSupport.findAll(HomeActBean.class);
	}
	public void saveRecommendAct(List<HomeActBean> actBeans){
		DataSupport.deleteAll(HomeActBean.class);
		DataSupport.saveAll(actBeans);
	}
	public List<HomeLecturerBean> getRecommendLecture(){
		return DataSupport.findAll(HomeLecturerBean.class);
	}
	public void saveRecommendLecture(List<HomeLecturerBean> lecturerBeens){
		DataSupport.deleteAll(HomeLecturerBean.class);
		DataSupport.saveAll(lecturerBeens);
	}
	
	
	/**
	 * Returns true only when the ordered content codes differ from those stored for this org and
	 * user, and stores the new order at the same time. Because the new value is written here, a
	 * second call with the same list returns false.
	 */
	public boolean judgeLayoutChange(List<HomeRegionBean> regionBeanList){
		boolean change = false;
		// The preference key is scoped by org and user, so each account on the device keeps its
		// own last layout order.
		String key = "lastLayoutOrder:"+ZXYApplication.getLogin_Org()+":"+ZXYApplication.getUserId_2();
		String lastLayoutOrder = PreferencesUtils.getString(key, "");
		
		String thisLayoutOrder = "";
		// The codes are joined with a comma after each one and the last comma is then trimmed. For
		// example, codes 1, 3 and 7 give "1,3,7".
		for(HomeRegionBean regionBean:regionBeanList){
			thisLayoutOrder += regionBean.getContent_code()+",";
		}
		// The trim is skipped for an empty list, which leaves "". That matches the default of "",
		// so an empty list reports no change when nothing has been stored yet.
		if(thisLayoutOrder.length() > 0){
			thisLayoutOrder = thisLayoutOrder.substring(0, thisLayoutOrder.lastIndexOf(","));
		}
		if(!thisLayoutOrder.equals(lastLayoutOrder)){
			PreferencesUtils.putString(key, thisLayoutOrder);
			change = true;
		}
		
		return change;
	}
	
	/**
	 * 学习路径
	 */
	public void requestPathDetail(BaseLoadRequestHandler requestHandle, String path_id){
		String url=RequestTask.getUrl("path/pathDetail");
		Map<String, Object> params = RequestParams.getPathScormCategory(path_id);
		requestHandle.sendRequest(url, params);
	}
	/**
	 * Any parse error is swallowed and null is returned, so callers must check for null. The other
	 * parse methods that return beans work the same way.
	 */
	public PathDetailBean parsePathDir(String jsonStr){
		PathDetailBean bean=null;
		try {
			bean=JsonUtils.parseToObjectBean(jsonStr, PathDetailBean.class);
		} catch (Exception e) {
		}
		return bean;
	}
	/**
	 * 一个考试的详情
	 * @param requestHandle
	 */
	public void requestExamDetail(BaseLoadRequestHandler requestHandle, String exam_id) {
		String url = RequestTask.getUrl("exam/examDetail");
		Map<String, Object> params = RequestParams.get_Exam_Detail(exam_id);
		requestHandle.sendRequest(url, params);
	}
	//模拟考试的详情
	public void requestSimExamDetail(BaseLoadRequestHandler requestHandle, String exam_id) {
		String url = RequestTask.getUrl("exam/simulate/examDetail");
		Map<String, Object> params = RequestParams.get_Exam_Detail(exam_id);
		requestHandle.sendRequest(url, params);
	}
	public ExamDetailBean parseExamDetailBean(String json) {
		ExamDetailBean bean = null;
		try {
			bean = JsonUtils.parseToObjectBean(json, ExamDetailBean.class);
		} catch (Exception e) {
		}
		return bean;
	}
	/* 问卷部分 begin */
	public void requestIsCanSurvey(BaseLoadRequestHandler requestHandle, String survey_id) {
		String url = RequestTask.getUrl("survey/surveyBrief");
		Map<String, Object> params = RequestParams.get_IsCan_SURVEY(survey_id);
		requestHandle.sendRequest(url, params);
	}
	/**
	 * Returns the "result" field as a string, or null when the JSON cannot be read.
	 */
	public String parseIsCanSurvey(String json) {
		String value = null;
		try {
			value = JsonUtils.getKeyResult(json, "result");
		} catch (Exception e) {
		}
		return value;
	}
	/**
	 * Unlike the other survey parsers, this one starts from "" rather than null, so a failed parse
	 * yields an empty description.
	 */
	public String parseSurveyJuanShouStr(String json) {
		String value = "";
		try {
			value = JsonUtils.getKeyResult(json, "description");
		} catch (Exception e) {
		}
		return value;
	}
	public String parseSurveyUrl(String json) {
		String value = null;
		try {
			value = JsonUtils.getKeyResult(json, "url");
		} catch (Exception e) {
		}
		return value;
	}
	/* 问卷调查 end */
	/**
	 * 培训详情
	 * @param requestHandle
	 */
	public void requestTrainDetail(BaseLoadRequestHandler requestHandle, String train_id) {
		String url = RequestTask.getUrl("train/class/classDetail");
		Map<String, Object> params = TrianRequestParams.trianDetail(train_id);
		requestHandle.sendRequest(url, params);
	}
	public TrainClassDetail parseTrainDetail(String jsonStr){
		TrainClassDetail bean=null;
		try {
			bean=JsonUtils.parseToObjectBean(jsonStr, TrainClassDetail.class);
		} catch (Exception e) {
		}
		return bean;
	}
	/**
	 * 课程目录
	 */
	public void requestScormDir(BaseLoadRequestHandler requestHandle,
			String course_id){
		String url=RequestTask.getUrl("course/scorm/scormCategoryList");
		Map<String, Object> params = RequestParams.getCourseScormCategory(course_id);
		requestHandle.sendRequest(url, params);
	}

	//加载讲师详情
	public void requestLectureInfo(BaseLoadRequestHandler requestHandle,
			String lecture_id){
		String url=RequestTask.getUrl("sys/getLectureInfo");
		Map<String, Object> params = RequestParams.getLectureInfoParam(lecture_id);
		requestHandle.sendRequest(url, params);
	}
	
	
	/**
	 * Parses the reply to requestScormDir, which sends no parse of its own.
	 */
	public ScormCategoryBean parseScormDir(String jsonStr){
		ScormCategoryBean bean=null;
		try {
			bean=JsonUtils.parseToObjectBean(jsonStr, ScormCategoryBean.class);
		} catch (Exception e) {
		}
		return bean;
	}
	//讲师详情
	public HomeLectureInfoBean parseLectureInfo(String jsonStr){
		HomeLectureInfoBean bean=null;
		try {
			bean=JsonUtils.parseToObjectBean(jsonStr, HomeLectureInfoBean.class);
		} catch (Exception e) {
		}
		return bean;
	}
	/**
	 * 一个文库的详情
	 * @param requestHandle
	 * @param doc_id
	 */
	public void requestDocDetail(BaseLoadRequestHandler requestHandle, String doc_id) {
		String url = RequestTask.getUrl("doc/docDetail");
		Map<String, Object> params = RequestParams.get_Doc_Detail(doc_id);
		requestHandle.sendRequest(url, params);
	}
	public DocDetailBean parseDetailBean(String json) {
		DocDetailBean bean = null;
		try {
			bean = JsonUtils.parseToObjectBean(json, DocDetailBean.class);
		} catch (Exception e) {
		}
		return bean;
	}
	
	/**
	 * 一个培训表的详情
	 * @param requestHandle
	 * @param train_id
	 */
	public void requestTrain(BaseLoadRequestHandler requestHandle, String train_id) {
		String url = RequestTask.getUrl("train/class/classDetail");
		Map<String, Object> params = TrianRequestParams.trianDetail(train_id);
		requestHandle.sendRequest(url, params);
	}
	
	
	
	/**
	 * Reads back only the rows that saveHomeRegionList stamped with the current org and user.
	 */
	public List<HomeRegionBean> getLastRegionBeanList(){
		return DataSupport.where("orgName = ? and user_id = ?",ZXYApplication.getLogin_Org(),ZXYApplication.getUserId_2())
				.find(HomeRegionBean.class);
	}
	/**
	 * Returns every cached nav row, regardless of org or user.
	 */
	public List<HomeNavBean> getLastHomeNavBean(){
		
		List<HomeNavBean> lastHomeNavBeanList = DataSupport.findAll(HomeNavBean.class);
		
		return lastHomeNavBeanList;
	}
	
	/**
	 * No extra params are sent. The two ints and the handler go to RequestTask, and the reply
	 * arrives at loadModelDataHandler, where arg1 picks the section type and arg2 is passed on to
	 * the layout setter.
	 */
	public void loadEveryModelData(String requestUrl,int content_code_index,int item_type){
		RequestTask.task(requestUrl, null, loadModelDataHandler, content_code_index,item_type);
	}

	/**
	 * Handler(Callback) binds to the Looper of the thread that builds this controller, so the
	 * controller must be created on a thread with a Looper. The callback then runs on that thread
	 * and can touch the activity's views.
	 */
	private Handler loadModelDataHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			// Code 1 opens the loading dialog.
			case 1:
				activity.loadDialog.loadDialogShow();
				break;
			// Code 3 carries the reply JSON in msg.obj. The dialog is closed and its text reset to
			// the default loading string before parsing, so it closes even if parsing fails.
			case 3:
				activity.loadDialog.loadDialogDismiss();
				activity.loadDialog.dialog.setMessageText(ResourceUtils.getString(R.string.main_login_loading_txt));
				try {
					// Each branch parses the list, hands it to contentLayout with arg2 so the
					// screen updates at once, then saves it on a new background thread so database
					// writes do not block the handler's thread. The lists are final so the
					// Runnable can capture them.
					if (msg.arg1 == 1) {//课程
						final List<HomeCourseBean> courseBeanList =  JsonUtils.parseToObjectList(
								(String) msg.obj, HomeCourseBean.class);
						contentLayout.setCourseLayout(courseBeanList,msg.arg2);
						new Thread(new Runnable() {
							@Override
							public void run() {
								saveRecommendCourse(courseBeanList);
							}
						}).start();
					}else if (msg.arg1 == 2) {//专题
						final List<HomeTopicBean> topBeanList =  JsonUtils.parseToObjectList(
								(String) msg.obj, HomeTopicBean.class);
						contentLayout.setTopicLayout(topBeanList,msg.arg2);
						new Thread(new Runnable() {
							@Override
							public void run() {
								saveRecommendTopic(topBeanList);
							}
						}).start();
					}else if (msg.arg1 == 3) {//文库
						final List<HomeDocBean> docBeanList =  JsonUtils.parseToObjectList(
								(String) msg.obj, HomeDocBean.class);
						contentLayout.setDocLayout(docBeanList,msg.arg2);
						new Thread(new Runnable() {
							@Override
							public void run() {
								saveRecommendDoc(docBeanList);
							}
						}).start();
					}else if (msg.arg1 == 4) {//培训
						final List<HomeTrainBean> trainBeanList =  JsonUtils.parseToObjectList(
								(String) msg.obj, HomeTrainBean.class);
						contentLayout.setTrainLayout(trainBeanList,msg.arg2);
						new Thread(new Runnable() {
							@Override
							public void run() {
								saveRecommendTrain(trainBeanList);
							}
						}).start();
					}else if (msg.arg1 == 5) {
						final List<HomeObliBean> obliBeanList = JsonUtils.parseToObjectList(
								(String) msg.obj, HomeObliBean.class);
						contentLayout.setObliLayout(obliBeanList,msg.arg2);
						new Thread(new Runnable() {
							@Override
							public void run() {
								saveRecommendObli(obliBeanList);
							}
						}).start();
					}else if (msg.arg1 == 6) {//讲师
						final List<HomeLecturerBean> lectureBeanList = JsonUtils.parseToObjectList(
								(String) msg.obj, HomeLecturerBean.class);
						contentLayout.setLectureLayout(lectureBeanList,msg.arg2);
						new Thread(new Runnable() {
							@Override
							public void run() {
								saveRecommendLecture(lectureBeanList);
							}
						}).start();
					}else if (msg.arg1 == 7) {//活动
						final List<HomeActBean> actBeanList = JsonUtils.parseToObjectList(
								(String) msg.obj, HomeActBean.class);
						contentLayout.setActLayout(actBeanList,msg.arg2);
						new Thread(new Runnable() {
							@Override
							public void run() {
								saveRecommendAct(actBeanList);
							}
						}).start();
					}
				} catch (Exception e) {
					e.printStackTrace();
					activity.loadDialog.loadDialogDismiss();
					activity.loadDialog.dialog.setMessageText(ResourceUtils.getString(R.string.main_login_loading_txt));
				} 
				break;
			// Codes 4, 7 and 8 only close the dialog and restore its default text. Any other code
			// is ignored.
			case 4:
				activity.loadDialog.loadDialogDismiss();
				activity.loadDialog.dialog.setMessageText(ResourceUtils.getString(R.string.main_login_loading_txt));
				break;
			case 7:
				activity.loadDialog.loadDialogDismiss();
				activity.loadDialog.dialog.setMessageText(ResourceUtils.getString(R.string.main_login_loading_txt));
				break;
			case 8:
				activity.loadDialog.loadDialogDismiss();
				activity.loadDialog.dialog.setMessageText(ResourceUtils.getString(R.string.main_login_loading_txt));
				break;
			default:
				break;
			}
			// Returning true marks every message as handled by this callback.
			return true;
		}
	});
	
	/**
	 * Stamps each bean with the current org and user before saving, so getLastRegionBeanList's
	 * where clause matches the new rows.
	 */
	public void saveHomeRegionList(List<HomeRegionBean> regionBeanList){
		
		for(HomeRegionBean regionBean:regionBeanList){
			regionBean.setOrgName(ZXYApplication.getLogin_Org());
			regionBean.setUser_id(ZXYApplication.getUserId_2());
		}
		
		// Deletes only the rows for this org and user, so layouts cached for other accounts
		// survive. The delete runs before saveAll so the new list replaces the old one instead of
		// adding to it.
		DataSupport.deleteAll(HomeRegionBean.class,"orgName = ? and user_id = ?",ZXYApplication.getLogin_Org(),ZXYApplication.getUserId_2());
		DataSupport.saveAll(regionBeanList);
	}
	
}
