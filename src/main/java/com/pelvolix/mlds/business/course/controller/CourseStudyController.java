/*
 * Runs the study flow for one course item, from a tapped directory entry to a player screen and
 * then to saving progress on the server. judgeCourseType builds the shared mediaPlayBean,
 * canStartStudy checks the network, and the play-info reply in studyHandler leads to
 * turnToPlayActivity, which starts the in-page video or audio player or opens an HTML5, PDF or
 * EPUB screen. PDF and EPUB files are downloaded into a local "carch" folder first if they are not
 * already there. When playback stops, the player hands its position back to this controller, which
 * stores it in the local database and posts it to the server. StudyOnlineHandler then updates the
 * completion rate and may show the rating popup, offer the next item, finish the activity or open
 * the item that is waiting. The static VitamioPlayerLayout.isPlayVedioNow flag and the
 * isFinishActivity and isHintNextPlay fields decide which of these steps runs after a save.
 */
package com.pelvolix.mlds.business.course.controller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RatingBar;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.course.bean.CourseDetailBean;
import com.pelvolix.mlds.business.course.bean.CoursePlayMsgBean;
import com.pelvolix.mlds.business.course.bean.DetailChapterBean;
import com.pelvolix.mlds.business.course.bean.DetailSectionBean;
import com.pelvolix.mlds.business.course.view.CourseDetailActivity;
import com.pelvolix.mlds.business.course.view.DetailDirView;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.offline.bean.upload.OfflineItemList;
import com.pelvolix.mlds.common.base.adapter.SimpleBaseAdapter;
import com.pelvolix.mlds.common.base.bean.BaseJson;
import com.pelvolix.mlds.common.base.bean.UserBean;
import com.pelvolix.mlds.common.base.model.media.EPUBImpl;
import com.pelvolix.mlds.common.base.model.media.Html5Activity;
import com.pelvolix.mlds.common.base.model.media.Html5Impl;
import com.pelvolix.mlds.common.base.model.media.MP4PlayLayout;
import com.pelvolix.mlds.common.base.model.media.MediaPlayBean;
import com.pelvolix.mlds.common.base.model.media.MediaTypeJudge;
import com.pelvolix.mlds.common.base.model.media.PDFActivity;
import com.pelvolix.mlds.common.base.model.media.PDFImpl;
import com.pelvolix.mlds.common.base.model.media.vitamio.VitamioPlayerLayout;
import com.pelvolix.mlds.common.constant.GlobalConstants;
import com.pelvolix.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.pelvolix.mlds.common.myview.popupwindow.DisMissPopupWindow;
import com.pelvolix.mlds.common.myview.view.EmojiFilter;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.download.NetWork2G3G4G;
import com.pelvolix.mlds.component.download.front.FrontDownload;
import com.pelvolix.mlds.component.download.front.LoadDocLengthRun;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;
import com.pelvolix.mlds.component.third.epub.EpubMainActivity;

import java.io.File;
import java.util.List;

import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * 播放与下载控制器
 */
public class CourseStudyController implements FrontDownload.FrontDownloadImpl, LoadDocLengthRun.DocDownloadImpl, Html5Impl, PDFImpl, EPUBImpl {
	
	private CourseDetailActivity activity;
	/**
	 * Byte size reported through getDocSize; startDownloadDoc passes it to FrontDownload, so it
	 * stays 0 until getDocSize has run.
	 */
	private int fileSize;
	/**
	 * Local file path for the current PDF or EPUB, set by showPDForEPUB or showPDF and read by
	 * openPDF and openEPUB.
	 */
	private String path;
	/**
	 * Item being opened now; judgeCourseType replaces it on each tap and every later step reads
	 * it.
	 */
	private MediaPlayBean mediaPlayBean;//播放链接参数


	/**
	 * Kept with saveSuspenddata, saveSessionTimeInt, lesson_status and suspendData so the retry
	 * button in showFailLoadCarchDialog can resend the same request.
	 */
	private MediaPlayBean saveMediaPlayBean;//记录视频播放对象，防止加载失败重新加载
	
	/**
	 * Star rating picked in the score popup; 0 means nothing has been picked yet, and the submit
	 * button refuses to send 0.
	 */
	private int score = 0;
	
	private boolean isFinishActivity;//是否是本课件所有课程结束，来结束activity
	private boolean isHintNextPlay;//是否是播放完当前课件后提示播放下一个课件
	/**
	 * Set while the score popup is showing and cleared by its dismiss callback;
	 * showNextPlayVedioDialog returns early while it is true.
	 */
	private boolean isShowCourseScore;//防止弹窗多次弹出
	private TabViewPagerController tabPagerController;
	/**
	 * The four strings below are the lesson status values this class writes; "completed" is also
	 * compared against the section's current status.
	 */
	public final static String BROWSED = "browsed";//浏览过的
	public static String passed = "passed"; //通过
	public static String completed = "completed";//完成的
	public static String incomplete = "incomplete";//未完成
	private String saveSessionTimeInt;//本次播放的持续时间每次上传到服务器后，清零
	private String lesson_status;//记录提交到服务器的完成状态
	/**
	 * Wall-clock milliseconds taken at the last save; only its seconds value is used to work out
	 * the session length.
	 */
	private long currentTime;
	private String saveSuspenddata;
	/**
	 * Thresholds for completion, read in the constructor as fractions; both stay 0 if parsing
	 * fails.
	 */
	private  float total_playtime;
	private float  progress_length;
	private String suspendData;
	/**
	 * Reads the two completion thresholds from the last stored UserBean, which is stored as
	 * percentages and divided by 100 here, so "80.00" becomes 0.8.
	 */
	public CourseStudyController(CourseDetailActivity activity, TabViewPagerController tabPagerController){
		this.activity = activity;
		this.tabPagerController = tabPagerController;
		//获取用户登录信息（最后一次）
		UserBean userBean = DataSupport.findLast(UserBean.class);
		// A missing user row or an unparsable string ends up in the catch and leaves both
		// thresholds at 0.0, so any positive progress then passes the check in
		// saveCurrentToNextScorm.
		try {
			//             1.progress_length  全屏播放进度
			//             2.total_playtime  加权播放进度
			//progress_length; total_playtime;  0.00f-100.00f
			float  floatProgress_length = Float.parseFloat(userBean.getProgress_length());
			progress_length=	floatProgress_length/100;
			float floatTotal_playtime = Float.parseFloat(userBean.getTotal_playtime());
			total_playtime  = floatTotal_playtime/100;
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Receives the reply to the getPlayInfo request made by requestPlayInfoStartStudy; each what
	 * code shows the loader, starts playback or dismisses the loader with a toast.
	 */
	private Handler studyHandler = new Handler(new Handler.Callback() {
	
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				activity.loadDialog.loadDialogShow();
				break;
			case 3:
				// With what 3, msg.obj holds the play-info JSON; status "1" copies the resume
				// position and total time into mediaPlayBean before opening the player.
				CoursePlayMsgBean courseMediaBean = tabPagerController.parseCoursePlayBean((String) msg.obj);
				if(courseMediaBean.getStatus().equals("1")){
					mediaPlayBean.setSuspenddata(courseMediaBean.getLessonLocation());
					mediaPlayBean.setTotalTime(courseMediaBean.getTotalTime());
					turnToPlayActivity();
				}else{
					activity.loadDialog.loadDialogDismiss();
					ToastUtils.show(activity,ResourceUtils.getString(R.string.course_detail_tab_dir_playinfo_fail));
				}
				break;
			case 4:
				activity.loadDialog.loadDialogDismiss();
				ToastUtils.show(activity, ResourceUtils.getString(R.string.course_detail_tab_dir_click_fail));
				break;
			case 7:
				activity.loadDialog.loadDialogDismiss();
				// With what 7, msg.obj is a BaseJson, and its message is shown as it is.
				ToastUtils.show(activity, ((BaseJson) msg.obj).getMsg());
				break;
			case 8:
				activity.loadDialog.loadDialogDismiss();
				ToastUtils.show(activity, ResourceUtils.getString(R.string.course_detail_tab_dir_click_fail));
				break;
			}
			return true;
		}
	});
	
	/**
	 * 第一步判断课程类型
	 */
	public void judgeCourseType(DetailChapterBean chapterBean, DetailSectionBean sectionBean){
		// Without a network nothing is built and only a toast is shown, so mediaPlayBean still
		// points to the previous item.
		if (PhoneUtils.isNetworkOk(activity)) {
			//传递播放参数
			mediaPlayBean = new MediaPlayBean();
			mediaPlayBean.setCourse_id(chapterBean.getCourse_id());
			mediaPlayBean.setScorm_id(chapterBean.getMy_id());
			mediaPlayBean.setItem_id(sectionBean.getItem_id());
			mediaPlayBean.setMideaUrl(sectionBean.getLaunch());
			mediaPlayBean.setMediaTitle(sectionBean.getTitle());
			// Scorm type "5" forces url type "h" (the HTML5 screen) whatever the launch URL looks
			// like; other types get their url type from the launch URL and the item type.
			if(chapterBean.getScorm_type().equalsIgnoreCase("5")){
				mediaPlayBean.setUrlType("h");
			}else{
				mediaPlayBean.setUrlType(MediaTypeJudge.getUrlType(sectionBean.getLaunch(), sectionBean.getItem_type()));
			}
			mediaPlayBean.setTime(sectionBean.getParam_string());
			mediaPlayBean.setLesson_status(sectionBean.getLesson_status());
			
			// Type "f" or an empty type is rejected here; a null type goes on and is rejected
			// later in turnToPlayActivity.
			if("f".equals(mediaPlayBean.getUrlType()) || "".equals(mediaPlayBean.getUrlType())){
				ToastUtils.show(activity,activity.preStr(R.string.course_detail_tab_dir_unfit));
			}else{
				canStartStudy();
			}

		}else{
			ToastUtils.show(activity, activity.preStr(R.string.common_network_wrong));
		}
	}
	
	/**
	 * 第二步网络状态是否允许
	 */
	private void canStartStudy(){
			// Only WIFI goes straight to the request; on any other network type the NetWork2G3G4G
			// dialog is shown and no request is made here.
			if (PhoneUtils.getNetworkType(activity).equals("WIFI")) {
				requestPlayInfoStartStudy();
			}else{
				NetWork2G3G4G netWork = new NetWork2G3G4G(activity);
				netWork.show2G3G4G();
			}
	}

	/**
	 * 第三步请求学习
	 */
	public void requestPlayInfoStartStudy() {
			// Needs mediaPlayBean from judgeCourseType; the reply goes to studyHandler, and the
			// last parameter is always sent empty.
			RequestTask.task(RequestTask.getUrl("course/scorm/getPlayInfo"),
					RequestParams.get_Course_Scorm_GetPlayInfo(mediaPlayBean.getCourse_id(), mediaPlayBean.getScorm_id(),
							mediaPlayBean.getItem_id(),""), studyHandler);
	}
	
	
	/**
	 * 根据课件类型打开对应的播放页面
	 */
	private void turnToPlayActivity(){
		// When something is already playing in the video view, every branch first saves that item
		// through saveCurrentToNextScorm(false, false, ...); StudyOnlineHandler then clears
		// isPlayVedioNow and calls this method again, which opens the new item.
		if(mediaPlayBean.getUrlType()  != null){
			if("mp4".equals(mediaPlayBean.getUrlType()) || "mp3".equals(mediaPlayBean.getUrlType())){
				if(VitamioPlayerLayout.isPlayVedioNow){
					saveCurrentToNextScorm(false, false,activity.getVedioView().getMediaPlayBean(),
							activity.getVedioView().getVideoViewCurrentPosition(),activity.getVedioView().getInTime());
				}else{
					activity.loadDialog.loadDialogDismiss();
					// The flag is set before playback starts, so the next tap on another item
					// triggers the save-first path above.
					VitamioPlayerLayout.isPlayVedioNow = true;
						String vedioType;
						// Any type other than "mp3" that reaches here is played as "mp4".
						if("mp3".equals(mediaPlayBean.getUrlType())){
							vedioType  = "mp3";
						}else{
							vedioType  = "mp4";
						}
						activity.getVedioView().setCanClickable();
						activity.getVedioView().startCoursePlay(mediaPlayBean, false, vedioType);
				}
			}else if("h".equals(mediaPlayBean.getUrlType())){
				if(VitamioPlayerLayout.isPlayVedioNow){
					saveCurrentToNextScorm(false, false,activity.getVedioView().getMediaPlayBean(),
							activity.getVedioView().getVideoViewCurrentPosition(),activity.getVedioView().getInTime());
				}else{
					activity.loadDialog.loadDialogDismiss();
					VitamioPlayerLayout.isPlayVedioNow = false;
					activity.getVedioView().setCanClickable();
					// Html5Activity reports back through the static html5Impl, which calls
					// playBack(Html5Activity) on this controller.
					Html5Activity.html5Impl = this;
					Intent HTML5Intent = new Intent(activity, Html5Activity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("serializeEntity",  mediaPlayBean);
					HTML5Intent.putExtras(bundle);
					activity.startActivityForResult(HTML5Intent, CourseDetailActivity.DIR_TAG);
				}
			}else if("p".equals(mediaPlayBean.getUrlType())){
				if(VitamioPlayerLayout.isPlayVedioNow){
					saveCurrentToNextScorm(false, false,activity.getVedioView().getMediaPlayBean(),
							activity.getVedioView().getVideoViewCurrentPosition(),activity.getVedioView().getInTime());
				}else{
					activity.loadDialog.loadDialogDismiss();
					showPDForEPUB();
				}
			}else if("epub".equals(mediaPlayBean.getUrlType())){
				if(VitamioPlayerLayout.isPlayVedioNow){
					saveCurrentToNextScorm(false, false,activity.getVedioView().getMediaPlayBean(),
							activity.getVedioView().getVideoViewCurrentPosition(),activity.getVedioView().getInTime());
				}else{
					activity.loadDialog.loadDialogDismiss();
					showPDForEPUB();
				}
			}
		}else{
			activity.loadDialog.loadDialogDismiss();
			ToastUtils.show(activity,activity.preStr(R.string.course_detail_tab_dir_unfit));
		}
	}
	
	/**
	 * 显示PDF或EPUB
	 */
	private void showPDForEPUB(){
		// Takes the text after the last slash as the local file name, so "docs/book.pdf" gives
		// "book.pdf"; a URL with no slash is used whole, because lastIndexOf gives -1.
		String filename = mediaPlayBean.getMideaUrl().substring(mediaPlayBean.getMideaUrl().lastIndexOf("/")+1);
		path = GlobalConstants.saveDownedCourseDir() + "carch/"+filename;
		// A file already in the carch folder is opened at once; otherwise LoadDocLengthRun runs on
		// a new thread and calls back through the DocDownloadImpl methods below.
		if(isFileThere(filename)){
			if("epub".equals(mediaPlayBean.getUrlType())){
				openEPUB();
			}else if("p".equals(mediaPlayBean.getUrlType())){
				openPDF();
			}
		}else{
			new Thread(new LoadDocLengthRun(activity, this, mediaPlayBean.getMideaUrl())).start();
		}
	}
	
	
	/**
	 * 显示PDF
	 */
	private void showPDF(){
		// Same steps as showPDForEPUB, but it always opens the file as a PDF.
		String filename = mediaPlayBean.getMideaUrl().substring(mediaPlayBean.getMideaUrl().lastIndexOf("/")+1);
		path = GlobalConstants.saveDownedCourseDir() + "carch/"+filename;
		if(isFileThere(filename)){
			openPDF();
		}else{
				new Thread(new LoadDocLengthRun(activity, this, mediaPlayBean.getMideaUrl())).start();
		}
	}
	
	/**
	 * Checks the type of the local path again, so a downloaded file whose name does not give
	 * "epub" is rejected with the unfit toast.
	 */
	private void openEPUB(){
		if(MediaTypeJudge.getUrlType(path).equals("epub")){
			MP4PlayLayout.isPlayVedioNow = false;
			activity.getVedioView().setCanClickable();
			EpubMainActivity.epubImpl = this;
			Intent  epubIntent  = new  Intent(activity,EpubMainActivity.class);
			epubIntent.putExtra("path",path);
			activity.startActivityForResult(epubIntent,CourseDetailActivity.DIR_TAG);
		}else{
			ToastUtils.show(activity,activity.preStr(R.string.course_detail_tab_dir_unfit));
		}
	}
	
	
	/**
	 * Checks the type of the local path again; on success it overwrites mediaPlayBean's media URL
	 * with the local path before passing the bean to PDFActivity.
	 */
	private void openPDF(){
		if(MediaTypeJudge.getUrlType(path).equals("p")){
			VitamioPlayerLayout.isPlayVedioNow = false;
			activity.getVedioView().setCanClickable();
			// PDFActivity reports back through the static pdfImpl, which calls
			// playBack(PDFActivity) on this controller.
			PDFActivity.pdfImpl = this;
			Intent  PDFIntent  = new  Intent(activity,PDFActivity.class);
			Bundle  bundle = new Bundle();
			mediaPlayBean.setMideaUrl(path);
			bundle.putSerializable("serializeEntity", mediaPlayBean);
			PDFIntent.putExtras(bundle);
			PDFIntent.setAction("android.intent.action.VIEW");
			activity.startActivityForResult(PDFIntent,CourseDetailActivity.DIR_TAG);
		}else{
			ToastUtils.show(activity,activity.preStr(R.string.course_detail_tab_dir_unfit));
		}
	}
	
	/**
	 * 返回资源文件大小
	 */
	@Override
	public void getDocSize(int size) {
		this.fileSize = size;
	}

	@Override
	public void startDownloadDoc() {
		// Downloads to the same carch path that isFileThere checks, creating the folder first; the
		// file name is worked out as in showPDForEPUB.
		String filename = mediaPlayBean.getMideaUrl().substring(mediaPlayBean.getMideaUrl().lastIndexOf("/")+1);
		final File file = new File(GlobalConstants.saveDownedCourseDir() + "carch");
		if(!file.exists()){
			file.mkdirs();
		}
		//下载文件
		if(StringUtils.isEmpty(mediaPlayBean.getMideaUrl())){
			ToastUtils.show(activity, activity.preStr(R.string.course_detail_tab_dir_unfit));
		}else{
			activity.loadDialog.loadDialogDismiss();
			FrontDownload download = new FrontDownload(activity, this);
			// Exceptions thrown by startDownload are printed and swallowed; a download that fails
			// later is reported through downloadFail.
			try {
				download.startDownload(mediaPlayBean.getMideaUrl(),GlobalConstants.saveDownedCourseDir() + "carch/"+filename,fileSize);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 判断文件是否存在
	 */
	private boolean isFileThere(String filename){
		// Only checks that the file exists; its size is not compared with fileSize.
		File fileDowning = new File(GlobalConstants.saveDownedCourseDir() + "carch/"+filename);
		if(fileDowning.exists()){
			return true;
		}else{
			return false;
		}
	}
	
	@Override
	public void downloadSuccess() {
		// FrontDownload callback; the url type picks the viewer, and any type other than "epub" or
		// "p" opens nothing.
		if("epub".equals(mediaPlayBean.getUrlType())){
			openEPUB();
		}else if("p".equals(mediaPlayBean.getUrlType())){
			openPDF();
		}
	
	}

	@Override
	public void downloadFail() {
		ToastUtils.show(activity,activity.preStr(R.string.course_detail_tab_dir_unfit));
	}
	

	/**
	 * 刚完成课程时,弹出评分框.有评论后再关闭课件页面
	 */
	@SuppressLint("InflateParams")
	private void finishCourseScore() {
		//避免多次弹出
		isShowCourseScore = true;
		// Builds a full-screen popup with a star bar and a comment box; submitting posts the score
		// through the bottom tab controller and sendScoreHandler.
		View cententView = LayoutInflater.from(activity).inflate(R.layout.course_score_popup_view, null);
		final DisMissPopupWindow commendScore = new DisMissPopupWindow(cententView,LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		commendScore.setAnimationStyle(android.R.style.Animation_Dialog);
		commendScore.setOutsideTouchable(true);
		commendScore.setTouchable(true);
		commendScore.setFocusable(true);
		//设置PopupWindow的背景
		commendScore.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.common_pubic_bg_half));
		GridView view = (GridView) cententView.findViewById(R.id.scoreItemGridview);
		final EditText commondContent = (EditText) cententView.findViewById(R.id.commondContent);
		final RatingBar ratingBar = (RatingBar) cententView.findViewById(R.id.rbScore);
		// 去除 表情符号输入
		EmojiFilter.filtEmojiEditText(activity,commondContent);
		ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				// rating为当前几颗星
				int intRating = (int) rating;
				// Ratings are cut to whole stars, so 3.5 gives 3; a rating of 0 is raised to 1 so
				// a score can never be 0 once the user has touched the bar.
				switch (intRating) {
				case 0:
					ratingBar.setRating(1);
					score = 1;
					break;
				case 1:// 1星
					score = 1;
					break;
				case 2:// 2星
					score = 2;
					break;
				case 3:// 3星
					score = 3;
					break;
				case 4:// 4星
					score = 4;
					break;
				case 5:// 5星
					score = 5;
					break;

				default:
					break;
				}
			}
		});
		cententView.findViewById(R.id.leftBtn).setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Sends only with a network, a score above 0, and a trimmed comment that
				// StringUtils.superLongString does not flag against the 200 limit; otherwise the
				// popup stays open.
				if (PhoneUtils.isNetworkOk(activity)) {
					
					if (score == 0) {
						ToastUtils.show( activity,  ResourceUtils.getString(R.string.course_detail_finish_course_empty_score));
						return;
					} else {
						if(!StringUtils.superLongString(activity,commondContent.getText().toString().trim().length(), 200)){
							activity.getController().getTabBottomController().requestSendScore(
									activity.getDetailBean().getCourse_id(), score,
									commondContent.getText().toString().trim(), sendScoreHandler);
							commendScore.dismiss();
						}else{
						return;
						}
					}
					
				} else {
					ToastUtils.show(activity,ResourceUtils.getString(R.string.common_network_wrong));
				}
			}
		});
		// Closing without rating still finishes the activity when the save that led here asked for
		// it.
		cententView.findViewById(R.id.rightBtn).setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				commendScore.dismiss();
				if (isFinishActivity) {
					ActivityUtils.finishActivity(activity);
				}
			}
		});
		commendScore.showAtLocation((View) activity.findViewById(R.id.layoutCourse), Gravity.CENTER, 0, 0);
		// Cleared so the later branch in StudyOnlineHandler does not treat the popup as a running
		// video.
		VitamioPlayerLayout.isPlayVedioNow = false;
		// The dismiss callback clears isShowCourseScore, which lets the next-item dialog appear
		// again.
		commendScore.setDismissPupInter(new DisMissPopupWindow.DismissPupInter() {
			
			@Override
			public void dissmissControll() {
				isShowCourseScore = false;
			}
		});
	}
	
	/*---------------------------------------parseData-----------------------------*/

	
	/**
	 * 解析JSON课程详情
	 */
	public CourseDetailBean parseCourseDetailBean(String json) {
		// Returns null when parsing throws; the exception is discarded.
		CourseDetailBean bean = null;
		try {
			bean = JsonUtils.parseToObjectBean(json, CourseDetailBean.class);
		} catch (Exception e) {
		}
		return bean;
	}
	
	/**
	 * Reads "completedRate" from the save reply and returns 0 if the JSON or the key is missing.
	 */
	public int parseStudyStatusParams(String  jsonStr){
		int i=0;
		try {
			JSONObject jo = new JSONObject(jsonStr);
			i = jo.getInt("completedRate");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return i;
	}
	
	/**
	 * Reads "examStatus" from the save reply and returns "4" if the JSON or the key is missing.
	 */
	public String parseExamStatusParams(String  jsonStr){
		String s="4";
		try {
			JSONObject jo = new JSONObject(jsonStr);
			s = jo.getString("examStatus");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}
	
	
	/*---------------------------------------持久化------------------------*/
	/**
	 * 保存当前播放状态
	 */
	private void saveLastPlay(MediaPlayBean mediaPlayBean,String suspenddata,String sessionTimeInt){
		// Looks up local progress rows for the current organisation, user and item id.
		List<OfflineItemList> carchItemLists = DataSupport
				.where("orgName = ? and user_id = ? and itemId = ?", 
				ZXYApplication.getLogin_Org(), ZXYApplication.getUserId_2(), mediaPlayBean.getItem_id())
				.find(OfflineItemList.class);
		// When there is no row, one is inserted with status BROWSED; the session time is not
		// stored locally.
		if(carchItemLists.size() == 0){
			OfflineItemList carchItemList = new OfflineItemList(ZXYApplication.getLogin_Org(), 
					ZXYApplication.getUserId_2(), mediaPlayBean.getScorm_id(), mediaPlayBean.getItem_id(), 
					suspenddata, BROWSED);
			carchItemList.save();
		}else{
			// When rows exist, the first one supplies the scorm id for the update filter, and
			// every row that matches gets the new position and BROWSED as its status.
			OfflineItemList carchItemList = carchItemLists.get(0);//已经有了最好设置为最新的就行
			//更新课件播放的进度
			ContentValues values = new ContentValues();  
			values.put("suspenddata", suspenddata);
			values.put("lessonStatus", BROWSED);
			DataSupport.updateAll(OfflineItemList.class, values, 
					"orgName = ? and user_id = ? and scromId = ? and itemId = ?", 
					ZXYApplication.getLogin_Org(), ZXYApplication.getUserId_2(), 
					carchItemList.getScromId(), carchItemList.getItemId());
  		}
	}

	/**
	 * 保存后播放下一个scorm
	 * @param isFinishActivity 是否结束掉activity
	 * @param isHintNextPlay  是否需要提示继续播放
	 * @param mediaPlayBean   传递播放参数 course_id,scorm_id,item_id
	 * @param currentPostion 需要保存的当前播放位置  存到suspenddata中
	 * @param time  本次播放开始的时间（秒）
	 */
	public void saveCurrentToNextScorm(boolean isFinishActivity,boolean isHintNextPlay,MediaPlayBean mediaPlayBean,int currentPostion,long time){
		// Stores the two flags first, because StudyOnlineHandler reads them when the server
		// replies.
		this.isFinishActivity = isFinishActivity;
		this.isHintNextPlay = isHintNextPlay;
		String suspenddata = String.valueOf(currentPostion);
		currentTime = System.currentTimeMillis();
		// The session length in seconds is now minus the start time: a start of 1,000,000 s and a
		// clock of 1,000,120,000 ms give "120".
		String sessionTimeInt = String.valueOf((currentTime/1000)-time);//本次播放的持续时间每次上传到服务器后，清零
		saveLastPlay(mediaPlayBean, suspenddata, sessionTimeInt);
		float proress = activity.getVedioView().getVideoProgress();
		//            1.progress_length  全屏播放进度
		//            2.total_playtime  加权播放进度
		//满足两个进度条件，或者已经是完成状态，就是完成；否则就是incomplete
		if(proress >  progress_length
				&& activity.getVedioView().getStudyProgress() > total_playtime
				|| activity.getTabViewPager().getDetailDirView().getSectionBean().getLesson_status().equals(completed)){
			lesson_status = completed;
		}else{
			lesson_status = incomplete;
		}
		saveMediaPlayBean = mediaPlayBean;
		saveSuspenddata = suspenddata;
		saveSessionTimeInt = sessionTimeInt;//本次播放的持续时间每次上传到服务器后，清零
		// Sent with the progress as a whole percent, then position, video time and session
		// seconds: progress 0.456, position 30000 and 120 s give "45,30000,<video time>,120".
		suspendData = (int)(proress*100) +","+suspenddata+","+mediaPlayBean.getVedioTime()+","+sessionTimeInt;
		tabPagerController.requestStudyOnlineProgress(mediaPlayBean,suspenddata,sessionTimeInt,lesson_status,StudyOnlineHandler,suspendData);
	}

	/**
	 * 存储播放的进度第二次进来需要从这里继续
	 */
	private void saveStudyProgress(MediaPlayBean mediaPlayBean,int currentPostion,long time){
		// Used when an HTML5, PDF or EPUB screen closes; it always reports "completed" and sends
		// an empty suspendData string.
		lesson_status = completed;
		// Marks the course detail activity as changed for whatever screen started it.
		activity.setResult(Activity.RESULT_OK);
		String suspenddata = String.valueOf(currentPostion);
		currentTime = System.currentTimeMillis();
		String sessionTimeInt = String.valueOf((currentTime/1000)-time);//本次播放的持续时间
		saveLastPlay(mediaPlayBean, suspenddata, sessionTimeInt);

		saveMediaPlayBean = mediaPlayBean;
		saveSuspenddata = suspenddata;
		saveSessionTimeInt = sessionTimeInt;//本次播放的持续时间 结束播放必须提交
		suspendData = "";

		tabPagerController.requestStudyOnlineProgress(mediaPlayBean, suspenddata, sessionTimeInt, lesson_status,StudyOnlineHandler,suspendData);
	}
	/**
	 * HTML5播放结束进度保存
	 */
	@Override
	public void playBack(Html5Activity activity) {
		// Position, start time and bean all come from the closing Html5Activity.
		activity.setResult(Activity.RESULT_OK);
		saveStudyProgress(activity.getMediaPlayBean(), activity.getVideoViewCurrentPosition(), activity.getInTime());
	}
	
	/**
	 * PDF播放结束进度保存
	 */
	@Override
	public void playBack(PDFActivity activity) {
		activity.setResult(Activity.RESULT_OK);
		lesson_status = completed;
		saveStudyProgress(activity.getMediaPlayBean(), activity.getVideoViewCurrentPosition(), activity.getInTime());
	}
	/**
	 * EPUB播放结束进度保存
	 */
	@Override
	public void playBack(EpubMainActivity activity) {
		activity.setResult(Activity.RESULT_OK);
		lesson_status = completed;
		// Uses this controller's mediaPlayBean, not a bean taken from the EPUB screen.
		saveStudyProgress(mediaPlayBean, activity.getVideoViewCurrentPosition(), activity.getInTime());
	}
	/**
	 * 进度保存Handler
	 */
	private Handler StudyOnlineHandler = new Handler(new Handler.Callback() {

				@Override
				public boolean handleMessage(Message msg) {
					switch (msg.what) {
						case 1:
							// With what 1, the loader shows the save hint, and every other branch
							// puts the normal loading hint back.
							activity.loadDialog.loadHint(ResourceUtils.getString(R.string.course_detail_tab_dir_loadcarch_hit));
							activity.loadDialog.loadDialogShow();
							break;
						case 3:
							activity.loadDialog.loadDialogDismiss();
							activity.loadDialog.loadHint(ResourceUtils.getString(R.string.common_progressbar_loading));
							activity.getVedioView().resetVedioView();
							try {
								// The directory's status is only changed when it is not already
								// "completed", so a finished section is never downgraded; any
								// error here is printed and the rest still runs.
								String completeStatus = activity.getTabViewPager().getDetailDirView().getSectionBean().getLesson_status();
								if (!completeStatus.equals(completed)){
									activity.getTabViewPager().getDetailDirView().getSectionBean().setLesson_status(lesson_status);
									activity.getTabViewPager().getDetailDirView().getAdapter().notifyDataSetChanged();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							final int completedRate = parseStudyStatusParams((String)msg.obj);
							String examStatus = parseExamStatusParams((String)msg.obj);
							CourseDetailActivity.categoryBean.setCompleted_rate(completedRate);
							activity.getDetailBean().setCompleted_rate(completedRate);
							activity.getDetailBean().setExam_status(examStatus);
							// At 100 percent the static studyCompleted is set, an exam status of
							// "1" sets can_abandon to "0", and an is_scored value of "0" opens the
							// rating popup.
							if(completedRate == 100){
								//学习完成处理
								CourseDetailActivity.studyCompleted = 100;
								if(activity.getDetailBean().getExam_status().equals("1")){
									CourseDetailActivity.categoryBean.setCan_abandon("0");
									activity.getDetailBean().setCan_abandon("0");
								}
								if(activity.getDetailBean().getIs_scored().equals("0")){
									try {
										finishCourseScore();
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
							// A true flag means the save came from the video view: finish the
							// activity, offer the next item, or (with both flags false, the
							// item-switch case) open the item that was waiting in mediaPlayBean.
							if(VitamioPlayerLayout.isPlayVedioNow){
								VitamioPlayerLayout.isPlayVedioNow = false;
								if(isFinishActivity){
									ActivityUtils.finishActivity(activity);
								}else{
									if(isHintNextPlay){
										DetailDirView dirView = activity.getTabViewPager().getDetailDirView();
										int chapterBeanSize = dirView.getChapterBeans().size();
										// The empty branch is the last item of the last chapter:
										// with 3 chapters and 4 items in the last, group 2 and
										// child 3 offer nothing.
										if(dirView.getCurrent_groupPosition() == chapterBeanSize -1 
												&& dirView.getCurrent_childPosition() == dirView.getChapterBeans().get(chapterBeanSize -1).getItemlist().size()-1){
										}else{
											showNextPlayVedioDialog();
										}
									}else{
										turnToPlayActivity();
									}
								}
							}else{
								DetailDirView dirView = activity.getTabViewPager().getDetailDirView();
								int chapterBeanSize = dirView.getChapterBeans().size();
								if(dirView.getCurrent_groupPosition() == chapterBeanSize -1 
										&& dirView.getCurrent_childPosition() == dirView.getChapterBeans().get(chapterBeanSize -1).getItemlist().size()-1){
								}else{
									showNextPlayVedioDialog();
								}
							}
							break;
						//进度保存不修改界面数据
						case 4:
						// Codes 4, 7 and 8 are all handled the same way: the loader closes and the
						// retry dialog opens, and the directory is left unchanged.
						case 7:
						case 8:
							activity.loadDialog.loadDialogDismiss();
							activity.loadDialog.loadHint(ResourceUtils.getString(R.string.common_progressbar_loading));
							showFailLoadCarchDialog();
							break;
					}
					return true;
				}
	});
	
	/**
	 * 提交评分Handler
	 */
	private Handler sendScoreHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 3:
				// Storing the score as a string such as "4" means is_scored is no longer "0", so
				// the rating popup will not open again for this course.
				activity.getDetailBean().setIs_scored(String.valueOf(score));									
				CourseDetailActivity.categoryBean.setIs_scored(String.valueOf(score));
				// The bottom tab's own score popup, when there is one, is marked as scored as
				// well.
				if(activity.getTabBottomView().getScorePopup() != null){
					activity.getTabBottomView().getScorePopup().setScored(true);
				}
				ToastUtils.show(activity, ResourceUtils.getString(R.string.course_detail_bottom_score_success));
				// When the save that led to the rating asked to finish the activity, it finishes
				// here once the score has been accepted.
				if(isFinishActivity){
					ActivityUtils.finishActivity(activity);
				}
				break;
			case 4:
				ToastUtils.show(activity, ResourceUtils.getString(R.string.course_detail_bottom_score_fail));
				break;
			case 7:
				ToastUtils.show(activity, ((BaseJson) msg.obj).getMsg());
				break;
			}
			return true;
		}
	});
	
	/*---------------------------------------自适应Adapter-----------------------------*/
	class ScoreItemGridAdapter extends SimpleBaseAdapter {

		
		public ScoreItemGridAdapter(Context context, List<ScoreStatBean> items) {
			super(context, items);
		}
		
		@Override
		public int getLayout() {
			return R.layout.course_score_popup_item_view;
		}
		
		@Override
		public void initEvent(Object object) {
			ScoreStatBean statBean = (ScoreStatBean) object;
			if(statBean.isSelect()){
				ImageView(R.id.scoreItem).setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.new_score_new_press));	
			}else{
				ImageView(R.id.scoreItem).setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.new_score_new_nor));
			}
		}
	}
	
	/**
	 * Holds one score item's index and whether it is selected.
	 */
	class ScoreStatBean {

		private int index;
		private boolean isSelect;

		public ScoreStatBean(int index, boolean isSelect) {
			this.index = index;
			this.isSelect = isSelect;
		}

		public int getIndex() {
			return index;
		}

		public void setIndex(int index) {
			this.index = index;
		}

		public boolean isSelect() {
			return isSelect;
		}

		public void setSelect(boolean isSelect) {
			this.isSelect = isSelect;
		}
	}
	
	/**
	 * Offers a retry or cancel after a failed save; retry resends the stored request to
	 * StudyOnlineHandler, so repeated failures bring this dialog back.
	 */
	private void showFailLoadCarchDialog(){
		try {
			final CenterPopupWindow popupWindow = new CenterPopupWindow(activity, true);
			popupWindow.showPopup(popupWindow.getContentView());
			popupWindow.getTitle().setText(ResourceUtils.getString(R.string.common_center_popup_title_txt));
			popupWindow.getContent().setText(ResourceUtils.getString(R.string.course_detail_tab_dir_loadcarch_fail));
			popupWindow.getLeftBtn().setText(ResourceUtils.getString(R.string.course_detail_tab_dir_loadcarch_reload));
			popupWindow.getRightBtn().setText(ResourceUtils.getString(R.string.common_center_popup_cancle_txt));
			popupWindow.getLeftBtn().setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
					//重新请求保存播放进度
					tabPagerController.requestStudyOnlineProgress(saveMediaPlayBean, saveSuspenddata, saveSessionTimeInt, lesson_status,StudyOnlineHandler,suspendData);
				}
			});
			popupWindow.getRightBtn().setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Cancelling clears the flag, so turnToPlayActivity opens the item waiting in
					// mediaPlayBean right away without saving again.
					popupWindow.dismiss();
					VitamioPlayerLayout.isPlayVedioNow = false;
					if(isFinishActivity){
						ActivityUtils.finishActivity(activity);
					}else{
						turnToPlayActivity();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 弹出是否继续自动播放下一个
	 */
	private void showNextPlayVedioDialog(){
		//评分框正在展示时不弹出
		if(isShowCourseScore){
			return ;
		}
			final CenterPopupWindow popupWindow = new CenterPopupWindow(activity, true);
			popupWindow.showPopup(popupWindow.getContentView());
			popupWindow.getTitle().setText(ResourceUtils.getString(R.string.common_center_popup_title_txt));
			popupWindow.getContent().setText(ResourceUtils.getString(R.string.course_detail_tab_dir_loadcarch_next));
			popupWindow.getLeftBtn().setText(ResourceUtils.getString(R.string.course_detail_tab_dir_loadcarch_continue));
			popupWindow.getRightBtn().setText(ResourceUtils.getString(R.string.course_detail_tab_dir_loadcarch_nocontinue));
			popupWindow.getLeftBtn().setOnClickListener(new View.OnClickListener() {
			
				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
					try{
						DetailDirView dirView = activity.getTabViewPager().getDetailDirView();
						// Moves to the next item: after the last child of a group it jumps to
						// child 0 of the next group, so with 3 items in group 0, child 2 leads to
						// group 1, child 0.
						if(dirView.getCurrent_childPosition() == dirView.getChapterBeans().get(dirView.getCurrent_groupPosition()).getItemlist().size()-1){
							dirView.setCurrent_groupPosition(dirView.getCurrent_groupPosition() + 1);
							dirView.setCurrent_childPosition(0);
						}else{
							dirView.setCurrent_childPosition(dirView.getCurrent_childPosition() + 1);
						}
						// Past the last chapter the get throws, and the catch shows the
						// chapter-error toast; position changes made before that are kept.
						DetailChapterBean chapterBean = dirView.getChapterBeans().get(dirView.getCurrent_groupPosition());
						DetailSectionBean sectionBean = chapterBean.getItemlist().get(dirView.getCurrent_childPosition());
						activity.getTabViewPager().getDetailDirView().setChapterBean(chapterBean);
						activity.getTabViewPager().getDetailDirView().setSectionBean(sectionBean);
						// Starts the new item through the tab controller, then refreshes the
						// directory so it shows the new selection.
						tabPagerController.studyCourse(chapterBean,sectionBean);
						dirView.getAdapter().setHasClick(true);
						dirView.getAdapter().notifyDataSetChanged();
					}catch (Exception e){
						e.printStackTrace();
						ToastUtils.show(activity,ResourceUtils.getString(R.string.course_detail_fail_err_chapter));
					}
				}
			});
			popupWindow.getRightBtn().setOnClickListener(new View.OnClickListener() {
			
				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
				}
			});
	}
	
}
