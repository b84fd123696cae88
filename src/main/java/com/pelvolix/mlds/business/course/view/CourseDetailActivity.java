/*
 * Course detail screen with a title bar, video view, tab pager, bottom bar, study button, comment
 * and note input, and exam button. Its input comes from static fields set before launch, chiefly
 * categoryBean, and initEvent builds nothing without it. Child views reach each other and
 * CourseDetailController through the getters below. onActivityResult refreshes one tab or the exam
 * button, depending on the request code. Landscape hides the title, tabs, bottom bar, input and
 * exam views. On destroy it releases the video, clears the static exam flag and calls
 * FileUtils.deleteCourseDocDownload.
 */
package com.pelvolix.mlds.business.course.view;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.View;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.course.bean.CourseDetailBean;
import com.pelvolix.mlds.business.course.bean.ScormCategoryBean;
import com.pelvolix.mlds.business.course.controller.CourseDetailController;
import com.pelvolix.mlds.business.offline.bean.OfflineCourseChapterBean;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.model.exam.ExamPagerController;
import com.pelvolix.mlds.common.base.model.media.vitamio.VitamioPlayerLayout;
import com.pelvolix.mlds.common.utils.FileUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.base.model.dislayout.DisView;

import java.util.List;

/**
 * @ClassName: CourseDetailActivity
 * @Description: 课程详情Activity
 */
public class CourseDetailActivity extends SimpleActivity {

	public final static int STUDY_STATUS_NOAUTHOR = 0; //未授权
	public final static int STUDY_STATUS_NOAPPLY = 1;  //未报名
	public final static int STUDY_STATUS_APPLYING = 2; //报名审核中
	public final static int STUDY_STATUS_REAPPLY = 3; //重新报名
	public final static int STUDY_STATUS_APPLYED = 4;  //报名成功
	public final static int STUDY_STATUS_APPLYFAIL = 5;  //报名失败
	public final static String EXAM_STATUS_NOPASS = "0";// 未通过
	public final static String EXAM_STATUS_PASS = "1";// 已通过
	public final static String EXAM_STATUS_GRADE = "2";// 待评分
	public final static String EXAM_STATUS_WAIT = "3";// 待参加
	public final static String EXAM_STATUS_NOSUPPORT = "4";// 不支持考试
	public final static int DIR_TAG = 1000;
	public final static int EXAM_TAG = 1001;//课程考试 请求码
	/**
	 * These static fields are shared with other screens and outlive any one instance, so stale
	 * values from an earlier course persist until reset.
	 */
	public static boolean isShare = false;
	public static int studyCompleted;
	public static int type = 0;
	public static ScormCategoryBean categoryBean;
	public static List<OfflineCourseChapterBean> downloadParentBeans;

	private DetailTabBottomView tabBottomView;// 右下角简单的点击事件
	private DetailTabViewPager tabViewPager;// 四个Tab切换的viewPager
	private DetailVedioView vedioView;// 视频播放View
	private DetailStudyView studyView;// 课程报名按钮View
	private DetailInputContentView inputContentView;// 点评、笔记输入框
	private DetailTitleView titleView;// 头头
	private DetailExamView examView;//考试

	/**
	 * Created with the field itself, so it exists before initView runs.
	 */
	private CourseDetailController controller = new CourseDetailController(this);
	private CourseDetailBean detailBean;//详情中的数据

	@Override
	public int getLayout() {
		return R.layout.course_activity_detail;
	}

	@Override
	protected void initView() {
		titleView = (DetailTitleView) findViewById(R.id.titleView);
		vedioView = (DetailVedioView) findViewById(R.id.vedioView);
		tabViewPager = (DetailTabViewPager) findViewById(R.id.tabViewPager);
		tabBottomView = (DetailTabBottomView) findViewById(R.id.tabBottomView);
		studyView = (DetailStudyView) findViewById(R.id.studyView);
		inputContentView = (DetailInputContentView) findViewById(R.id.inputContentView);
		examView = (DetailExamView) findViewById(R.id.examView);
	}

	@Override
	protected void initEvent() {
		// Without a categoryBean set by the caller, no view is filled and detailBean stays null.
		if (categoryBean != null) {
			// Clears the playing flag so CoursePlayItemView does not treat a first tap as a
			// play/pause toggle left over from an earlier session.
			VitamioPlayerLayout.isPlayVedioNow = false;
			downloadParentBeans = null;

			// The bean is created before the controller's init calls, which can reach it through
			// getDetailBean.
			detailBean = new CourseDetailBean();
			controller.initDetailBean();
			controller.initStudyStatus();
			controller.initCourseExamStatus();
			titleView.showView();
			tabViewPager.showView();
			vedioView.setDefaultImg();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only successful results are handled; any other result code goes straight to the base
		// class.
		if (resultCode == RESULT_OK) {
			if (requestCode == DIR_TAG) {//课程目录
				tabViewPager.updateTabView(DetailDirView.class.getName());
			}else if (requestCode == 60001) {
				if (data!=null && data.getBooleanExtra(
						"hasNewCommend", false)) {// 题目点评列表数据刷新
					tabViewPager.updateTabView(DetailDisView.class.getName());
				}
			}else if (requestCode == 60002) {
				if (data != null && data.getBooleanExtra(
						"hasNewNote", false)) {// 题目笔记列表数据刷新
				tabViewPager.updateTabView(DetailNoteView.class.getName());
				}
			}else if (requestCode == EXAM_TAG || requestCode == 2) {
				//课程考试的 状态改变后返回刷新页面
				examView.backAnim();
				if (data != null && data.getBooleanExtra(ExamPagerController.isRefreshData, false)) {
					examView.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.course_btn_result));
					String examStatus = data.getStringExtra(ExamPagerController.examStatus);
					if (examStatus != null) {
						detailBean.setExam_status(examStatus);
					}
				}
			}else if(requestCode == DisView.REQUEST_DETAIL_CODE) {
				// The discussion tab is reloaded only when the network is available.
				if (PhoneUtils.isNetworkOk(mContext)) {
					tabViewPager.updateTabView(DetailDisView.class.getName());
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public CourseDetailBean getDetailBean() {
		return detailBean;
	}

	public CourseDetailController getController() {
		return controller;
	}

	public DetailVedioView getVedioView() {
		return vedioView;
	}

	public DetailTabViewPager getTabViewPager() {
		return tabViewPager;
	}

	public DetailTabBottomView getTabBottomView() {
		return tabBottomView;
	}

	public DetailStudyView getStudyView() {
		return studyView;
	}

	public DetailInputContentView getInputContentView() {
		return inputContentView;
	}

	public DetailExamView getExamView() {
		return examView;
	}

	/**
	 * The video pauses before the base activity does.
	 */
	protected void onPause() {
		vedioView.onPause();
		super.onPause();
	}

	protected void onResume() {
		vedioView.onResume();
		super.onResume();
	}

	/**
	 * Portrait shows and landscape hides the panels around the video; the study view and video
	 * view stay as they are. Other orientation values only reach the video view.
	 */
	public void onConfigurationChanged(Configuration newConfig) {
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			changeViewVisible(View.VISIBLE);
		} else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			changeViewVisible(View.GONE);
		}
		vedioView.onConfigurationChanged(newConfig.orientation);
		super.onConfigurationChanged(newConfig);
	}

	private void changeViewVisible(int visible) {
		titleView.setVisibility(visible);
		tabViewPager.setVisibility(visible);
		tabBottomView.setVisibility(visible);
		inputContentView.setVisibility(visible);
		examView.setVisibility(visible);
	}

	/**
	 * Back is routed to the title view. Every key, back included, returns false without calling
	 * the base method.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			titleView.pressBack();
		}
		return false;
	}

	@Override
	public void continuRequest() {
		super.continuRequest();
		controller.getTabPagerController().continuStudyCourse();
	}

	@Override
	protected void onDestroy() {
		vedioView.onDestroy();
		// The static exam flag is cleared so the next detail screen starts without a course exam.
		DetailExamView.hasCourseExam = false;
		FileUtils.deleteCourseDocDownload();
		super.onDestroy();
	}

	public String getCourseId() {
		return detailBean.getCourse_id();
	}
	
}
