/*
 * Backs the tabbed pages of the course detail screen. It requests the catalogue, brief, notes and
 * comments, parses the replies into beans, and builds the pull-to-refresh lists for notes and
 * comments. Each list request sets up a SimpleFragmentDao with the bean class, URL and first-page
 * parameters, wraps it in a SimpleFragmentController inside a new list view, and starts loading.
 * The comment-reply list is instead looked up in the dao's base view, so setUIDao must supply that
 * view first, and refreshDis works only after requestReplayDisList. Starting or resuming study is
 * handed to a CourseStudyController built with this controller.
 */
package com.pelvolix.mlds.business.course.controller;

import android.os.Build;
import android.os.Handler;
import android.view.View;

import com.gensee.rtmpresourcelib.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.pelvolix.mlds.business.course.bean.CoursePlayMsgBean;
import com.pelvolix.mlds.business.course.bean.DetailBriefBean;
import com.pelvolix.mlds.business.course.bean.DetailChapterBean;
import com.pelvolix.mlds.business.course.bean.DetailNoteBean;
import com.pelvolix.mlds.business.course.bean.DetailSectionBean;
import com.pelvolix.mlds.business.course.bean.ScormCategoryBean;
import com.pelvolix.mlds.business.course.view.CourseDetailActivity;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.base.controller.SimpleFragmentController;
import com.pelvolix.mlds.common.base.dao.SimpleFragmentDao;
import com.pelvolix.mlds.common.base.model.dislayout.DisBean;
import com.pelvolix.mlds.common.base.model.dislayout.DisControllerImpl;
import com.pelvolix.mlds.common.base.model.dislayout.DisView;
import com.pelvolix.mlds.common.base.model.media.MediaPlayBean;
import com.pelvolix.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.pelvolix.mlds.common.base.view.scrollview.ListScrollView;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;

import java.util.List;

/**
  * @ClassName TabViewPagerController.java
  * @Description 课程详情ViewPager控制器
 */
public class TabViewPagerController implements DisControllerImpl{

	/**
	 * Owning screen: supplies the course id through getDetailBean() and serves as context for the
	 * list views.
	 */
	private CourseDetailActivity activity;
	
	// 笔记列表
	private BasePullToRefreshListView noteDisView;
	// 评论列表
	private BasePullToRefreshListView disListView;
	// 回复列表
	private ListScrollView disReplayListView;
	
	/**
	 * Built once in the constructor from the activity and this controller; the study methods at
	 * the end delegate to it.
	 */
	private CourseStudyController studyController;
	
	public TabViewPagerController(CourseDetailActivity activity){
		this.activity = activity;
		studyController = new CourseStudyController(activity, this);
	}
	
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
	 * 解析课程章节目录
	 * @param jsonStr
	 * @return
	 */
	public ScormCategoryBean parseScormDir(String jsonStr){
		// Null when parsing fails.
		ScormCategoryBean  catBean = null;
		try{
			catBean = JsonUtils.parseToObjectBean(jsonStr, ScormCategoryBean.class);
		}catch(Exception e){
		}
		return catBean;
	}
	
	/**
	 * 获取课程详情
	 * @param id
	 * @param briefHandler
	 */
	public void requestCourseBrief(String id, Handler briefHandler){
		RequestTask.task(
				RequestTask.getUrl("course/courseBrief"),
				RequestParams.getCourseBrief(id), briefHandler);

	}
	
	/**
	 * 获取笔记列表
	 * @param dao
	 */
	public void requestNoteList(SimpleFragmentDao dao){
		// The course id is read from the activity's detail bean at call time, so that bean must
		// already be loaded; 1 is the first page.
		dao.setJsonBean(DetailNoteBean.class);
		dao.setRequestUrl(RequestTask.getUrl("course/note/noteList"));
		dao.setParams(RequestParams.getCourseNoteList(activity.getDetailBean().getCourse_id(), 1));
		// Each call replaces the previous list view; getNoteDisView returns the latest one, or
		// null before the first call.
		noteDisView = new BasePullToRefreshListView(
				activity, 
				new SimpleFragmentController(dao), 
				PullToRefreshBase.Mode.BOTH, 
				ResourceUtils.getColor(R.color.white), 
				"com.pelvolix.mlds.business.course.view.DetailNoteView");
		// Starts the first page load right after construction.
		noteDisView.otherLoadRequest();
	}
	
	public BasePullToRefreshListView getNoteDisView(){
		return noteDisView;
	}
	
	/**
	 * 课程评论列表
	 * @param dao
	 */
	@Override
	public void requestDisList(SimpleFragmentDao dao){
		dao.setJsonBean(DisBean.class);
		dao.setRequestUrl(RequestTask.getUrl("course/comment/commentList"));
		dao.setParams(RequestParams.getCourseCommentList(activity.getDetailBean().getCourse_id(), 1));
		// Built the same way as the note list, but each row uses the DetailDisView item view.
		disListView = new BasePullToRefreshListView(
				activity, 
				new SimpleFragmentController(dao), 
				PullToRefreshBase.Mode.BOTH, 
				ResourceUtils.getColor(R.color.white), 
				"com.pelvolix.mlds.business.course.view.DetailDisView");
		disListView.otherLoadRequest();
	}
	
	@Override
	public BasePullToRefreshListView getDisListView(){
		return disListView;
	}
	
	/**
	 * 评论回复列表
	 * @param dao
	 */
	@Override
	public void requestReplayDisList(SimpleFragmentDao dao){
		dao.setJsonBean(DisBean.class);
		//评论回复
		dao.setRequestUrl(RequestTask.getUrl("course/comment/replyList"));
		// DisView.comment_id is static, so replies are fetched for whichever comment id was last
		// stored there.
		dao.setParams(RequestParams.getCourseCommentList(activity.getDetailBean().getCourse_id(), 
				DisView.comment_id, 1));
		// Needs the dao's base view, normally set by setUIDao, to contain a ListScrollView with
		// this id.
		disReplayListView = (ListScrollView) dao.getBaseView()
				.findViewById(com.pelvolix.mlds.business.main.R.id.ListScrollView);
		disReplayListView.setListCallBack(new SimpleFragmentController(dao));
	}
	
	/**
	 * 回复评论
	 * @param id 评论ID
	 * @param info
	 * @param sendDisReplayHandler
	 */
	@Override
	public void requestSendDisReplay(String id, String info, Handler sendDisReplayHandler){
		RequestTask.task(
				RequestTask.getUrl("course/comment/reply"), 
				RequestParams.getCourseCommendReply(id, info),
				sendDisReplayHandler);
	}
	
	@Override
	public void refreshDis() {
		// disReplayListView is set only by requestReplayDisList, so that must run first; otherwise
		// this throws NullPointerException.
		disReplayListView.reshListView();
	}

	@Override
	public SimpleFragmentDao setUIDao(List<Object> list, ListAdapter adapter, View baseView) {
		// A new dao each call, carrying the list, adapter and base view that the list and reply
		// requests build on.
		SimpleFragmentDao dao = new SimpleFragmentDao();
		dao.setList(list);
		dao.setAdapter(adapter);
		dao.setBaseView(baseView);
		return dao;
	}
	
	/**
	 * 解析课程简介
	 * @param jsonStr
	 * @return
	 */
	public DetailBriefBean parseBriefBean(String jsonStr){
		// Null when parsing fails.
		DetailBriefBean bean = null;
		try{
			bean = JsonUtils.parseToObjectBean(jsonStr, DetailBriefBean.class);
		}catch(Exception e){}
		return bean;
	}
	
	/**
	 * 删除笔记
	 * @param my_id
	 * @param deleteNoteHandler
	 */
	public void requestDeleteNote(String my_id, Handler deleteNoteHandler){
		RequestTask.task(
				RequestTask.getUrl("course/note/deleteNote"),  
				RequestParams.getCourseNoteDeleteNote(my_id), 
				deleteNoteHandler);
	}
	
	/**
	 * 修改笔记
	 * @param my_id
	 * @param content
	 * @param updateNoteHandler
	 */
	public void requestUpdateNote(String my_id, String content, Handler updateNoteHandler){
		RequestTask.task(
				RequestTask.getUrl("course/note/modifyNote"),  
				RequestParams.getCourseNoteModifyNote(my_id, content), 
				updateNoteHandler);
	}
	
	/**
	 * 保存学习进度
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
		// The device label joins model, "的手机" and the release string; for example, "X1" and "10"
		// give "X1的手机10".
		RequestTask.task(
				RequestTask.getUrl("course/scorm/savePalyInfo"),
				RequestParams.getScormSavePalyInfo(bean.getCourse_id(),
						bean.getScorm_id(), bean.getItem_id(), 
						status,current_location, sessionTimeInt, "Android",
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
	 * 学习当前课程
	 * @param chapterBean
	 * @param sectionBean
	 */
	public void studyCourse(DetailChapterBean chapterBean,
			DetailSectionBean sectionBean){
		// The way the section is played is decided inside CourseStudyController.judgeCourseType
		// from the chapter and section beans.
		studyController.judgeCourseType(chapterBean, sectionBean);
	}
	
	/**
	 * 继续学习课程
	 */
	public void continuStudyCourse(){
		// Resuming relies on CourseStudyController requesting the stored play info first.
		studyController.requestPlayInfoStartStudy();
	}
	
	public CourseStudyController getStudyController(){
		return studyController;
	}

}
