/*
 * Serves the path detail screen's tab pages. It loads and shows path comments and their replies,
 * sends replies, fetches the path brief, and hands course study to a PathStudyController created
 * with this instance. It also turns server JSON into brief and play beans and reports third-party
 * course play progress. The comment requests read the path id from the activity's detail bean, so
 * that bean must be loaded before they are called.
 */
package com.pelvolix.mlds.business.path.controller;

import android.os.Build;
import android.os.Handler;
import android.view.View;

import com.gensee.rtmpresourcelib.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.pelvolix.mlds.business.course.bean.CoursePlayMsgBean;
import com.pelvolix.mlds.business.path.bean.PathCourseChapterBean;
import com.pelvolix.mlds.business.path.bean.PathCourseSectionBean;
import com.pelvolix.mlds.business.path.bean.PathDetailBriefBean;
import com.pelvolix.mlds.business.path.view.PathDetailActivity;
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
 * 路径学习ViewPage页面管理
 */
public class TabViewPagerController implements DisControllerImpl {

    private PathDetailActivity activity;
    private BasePullToRefreshListView disListView;
    private ListScrollView disReplayListView;
    /**
     * Public and set by callers. studyCourse passes its current value to the study controller, so
     * it must be set before a course is opened.
     */
    public String course_id;
    private PathStudyController studyController;

    public TabViewPagerController(PathDetailActivity activity) {
	this.activity = activity;
	this.studyController = new PathStudyController(activity, this);
    }

    @Override
    public SimpleFragmentDao setUIDao(List<Object> list, ListAdapter adapter,
	    View baseView) {
	// Builds a new dao on every call and keeps nothing here, so the caller must hold on to the
	// returned instance.
	SimpleFragmentDao dao = new SimpleFragmentDao();
	dao.setList(list);
	dao.setAdapter(adapter);
	dao.setBaseView(baseView);
	return dao;
    }

    @Override
    public BasePullToRefreshListView getDisListView() {
	return disListView;
    }

    @Override
    public void refreshDis() {
	// disReplayListView is assigned only in requestReplayDisList. That method finds the view in
	// the dao's base view by the ListScrollView id and takes the target comment from the static
	// DisView.comment_id. It must run first, or this call meets a null reference.
	disReplayListView.reshListView();
    }

    /**
     * 
     * Description:请求课程评论的列表数据
     * 
     * @param dao
     * @see com.pelvolix.mlds.common.base.model.dislayout.DisControllerImpl#requestDisList(com.pelvolix.mlds.common.base.dao.SimpleFragmentDao)
     */
    @Override
    public void requestDisList(SimpleFragmentDao dao) {
	// 自动封装列表数据的类
	dao.setJsonBean(DisBean.class);
	// 请求接口的url
	dao.setRequestUrl(RequestTask.getUrl("path/comment/commentList"));
	// 请求的参数
	dao.setParams(RequestParams.getPathCommentList(activity
		.getDetailBean().getPath_id(), 1));

	// The view class is passed by name as a string, together with a white background and the page
	// 1 parameters set above. The load starts at once through otherLoadRequest, and the list view
	// is kept for getDisListView.
	disListView = new BasePullToRefreshListView(activity,
		new SimpleFragmentController(dao), PullToRefreshBase.Mode.BOTH, ResourceUtils
			.getColor(R.color.white),
		"com.pelvolix.mlds.business.path.view.DetailDisView");
	disListView.otherLoadRequest();
    }

    /**
     * 
     * 
     * 课程评论的回复评论的入口方法
     * 
     * @param dao
     * @see com.pelvolix.mlds.common.base.model.dislayout.DisControllerImpl#requestReplayDisList(com.pelvolix.mlds.common.base.dao.SimpleFragmentDao)
     */
    @Override
    public void requestReplayDisList(SimpleFragmentDao dao) {
	// 自动封装列表数据的类
	dao.setJsonBean(DisBean.class);
	// 请求接口的url
	dao.setRequestUrl(RequestTask.getUrl("path/comment/replyList"));
	// 请求的参数
	dao.setParams(RequestParams.getPathCommentList(
		activity.getDetailBean().getPath_id(), DisView.comment_id, 1));
	// 得到引用
	disReplayListView = (ListScrollView) dao.getBaseView().findViewById(
		com.pelvolix.mlds.business.main.R.id.ListScrollView);
	// 请求数据
	disReplayListView.setListCallBack(new SimpleFragmentController(dao));
    }

    /**
     * 
     * 发送评论回复的请求
     * 
     * @param comment_id
     * @param content
     * @param sendDisReplayHandler
     * @see com.pelvolix.mlds.common.base.model.dislayout.DisControllerImpl#requestSendDisReplay(java.lang.String,
     *      java.lang.String, Handler)
     */
    @Override
    public void requestSendDisReplay(String comment_id, String content,
	    Handler sendDisReplayHandler) {
	// Returns nothing. The handler given to RequestTask is the only route for the response.
	RequestTask.task(RequestTask.getUrl("path/comment/reply"),
		RequestParams.getPathCommendReply(comment_id, content),
		sendDisReplayHandler);
    }

    /**
     * 
     * Description:获取学习路径的概述信息
     * 
     * 
     * @param path_id
     * @param briefHandler
     */
    public void requestPathBrief(String path_id, Handler briefHandler) {
	// As with the reply request, the response reaches the caller only through briefHandler.
	RequestTask.task(RequestTask.getUrl("path/pathBrief"),
		RequestParams.getPathDetailBrief(path_id), briefHandler);
    }

    /**
     * 
     * Description:将路径概述的json，转为bean
     * 
     * @param json
     * @return
     */
    public PathDetailBriefBean parseBriefBean(String json) {
	// Returns null when the JSON cannot be parsed, so the brief handler must check before reading
	// fields.
	PathDetailBriefBean pdb = null;
	try {
	    pdb = JsonUtils.parseToObjectBean(json, PathDetailBriefBean.class);
	} catch (Exception e) {

	}
	return pdb;
    }

    /**
     * 
     * Description:学习路径课程对应的bean进行解析
     * 
     * @param cdb
     * @param item
     */
    public void studyCourse(PathCourseChapterBean cdb, PathCourseSectionBean item) {
	// Passes the public course_id field along with the chapter and section.
	studyController.judgeCourseType(cdb, item, course_id);
    }

    /**
     * 走继续学习的流程
     */
    public void continuStudyCourse() {
	// Only delegates to the study controller built in the constructor.
	studyController.requestPlayInfoStartStudy();
    }

    public PathStudyController getStudyController() {
	return studyController;
    }

    /**
     * Description:将返回的json字符串转为CoursePlayMsgBean
     * 
     * @param json
     * @return
     */
    public CoursePlayMsgBean parseCoursePlayBean(String json) {
	// Follows the same null-on-failure rule as parseBriefBean.
	CoursePlayMsgBean ccmb = null;
	try {
	    ccmb = JsonUtils.parseToObjectBean(json, CoursePlayMsgBean.class);
	} catch (Exception e) {

	}
	return ccmb;
    }

    /**
     * 
     * Description:记录第三方课程播放时的进度
     * 
     * @param mbean
     * @param suspenddata
     * @param sessionTimeInt
     * @param lesson_status
     * @param StudyOnlineHandler
     * @param suspendData
     */
    public void requestStudyOnlineProgress(MediaPlayBean mbean,
	    String suspenddata, String sessionTimeInt, String lesson_status,
	    Handler StudyOnlineHandler, String suspendData) {
	// Fallback device values, kept if reading Build.MODEL or Build.VERSION.RELEASE throws.
	String phone_model = "SM";
	String system_os_version = "4.3";
	try {
	    phone_model = Build.MODEL;
	    system_os_version = Build.VERSION.RELEASE;
	} catch (Exception e) {
	    e.printStackTrace();
	}
	// The device string joins the model, a fixed Chinese suffix and the OS version, so model "X1"
	// with release "9" gives "X1的手机9". suspenddata goes in the fifth argument, and suspendData
	// goes last, after the platform "Android" and the device string.
	RequestTask
		.task(RequestTask.getUrl("path/scorm/savePalyInfo"),
			RequestParams.getScormSavePalyInfo(
				mbean.getCourse_id(), mbean.getScorm_id(),
				mbean.getItem_id(), lesson_status, suspenddata,
				sessionTimeInt, "Android", phone_model
					+ "的手机" + system_os_version,
				suspendData), StudyOnlineHandler);
    }
}
