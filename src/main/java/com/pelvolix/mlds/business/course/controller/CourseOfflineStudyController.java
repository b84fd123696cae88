/*
 * Plays one downloaded course section. It prepares the local file with FileCoderUtils on a
 * background thread, then takes an online or offline path, fills a MediaPlayBean and opens the
 * matching viewer: the Vitamio player, PDF, HTML5 or EPUB. Before starting the viewer it registers
 * itself in that viewer's static callback field. When the viewer returns, a playBack overload
 * re-encrypts the file and sets the lesson status. It then either sends progress to the server
 * through TabBottomController with StudyOnlineHandler, or stores it in LitePal tables. Fields such
 * as mediaPlayBean, current_sectionBean, lesson_status and suspendData carry state across these
 * stages, so study must run before any playBack callback.
 */
package com.pelvolix.mlds.business.course.controller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.course.bean.CoursePlayMsgBean;
import com.pelvolix.mlds.business.course.view.DetailDloadActivity;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.offline.bean.OfflineCourseChapterBean;
import com.pelvolix.mlds.business.offline.bean.OfflineCourseSectionBean;
import com.pelvolix.mlds.business.offline.bean.upload.OfflineItemList;
import com.pelvolix.mlds.business.offline.bean.upload.OfflineUploadCourseString;
import com.pelvolix.mlds.business.offline.bean.upload.OfflineUploadSectionString;
import com.pelvolix.mlds.common.base.bean.UserBean;
import com.pelvolix.mlds.common.base.model.media.EPUBImpl;
import com.pelvolix.mlds.common.base.model.media.Html5Activity;
import com.pelvolix.mlds.common.base.model.media.Html5Impl;
import com.pelvolix.mlds.common.base.model.media.MediaBaseActivity;
import com.pelvolix.mlds.common.base.model.media.MediaPlayBean;
import com.pelvolix.mlds.common.base.model.media.PDFActivity;
import com.pelvolix.mlds.common.base.model.media.PDFImpl;
import com.pelvolix.mlds.common.base.model.media.VideoActivity;
import com.pelvolix.mlds.common.base.model.media.VideoImpl;
import com.pelvolix.mlds.common.base.model.media.vitamio.VitamioPlayerActivity;
import com.pelvolix.mlds.common.myview.dialog.MyDialog;
import com.pelvolix.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.FileCoderUtils;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.third.epub.EpubMainActivity;

import java.io.File;
import java.util.List;

import org.litepal.crud.DataSupport;

// 同一个课程下 离线

@SuppressLint("HandlerLeak")
public class CourseOfflineStudyController implements VideoImpl, Html5Impl, PDFImpl, EPUBImpl{
	
	/**
	 * Host screen that supplies the loading dialog, the TabBottomController and the list adapter
	 * that is refreshed when a section is marked studied.
	 */
	private DetailDloadActivity activity;
	/**开始播放时网络是否已断开**/
	private boolean isBeginDisNetWork;
	/**
	 * Taken from the host activity once, in the constructor; it parses the server play reply and
	 * sends progress requests.
	 */
	private TabBottomController tabBottomController;
	
	/**播放视频ViewBean**/
	private MediaPlayBean mediaPlayBean;
	/**浏览过的课程*/
	public static final String BROWSED = "browsed";
	/**
	 * Either "completed" or "incomplete", set by the playBack overloads and read later by
	 * disConnectSave and by the retry button of the failure dialog.
	 */
	private String lesson_status;
	/**
	 * Viewer that returned while the network was up; StudyOnlineHandler shows its dialogs and
	 * finishes it, so it must be set before a progress request is sent.
	 */
	private MediaBaseActivity mediaBaseActivity;
	/**实际学习模块的信息**/
	private OfflineCourseSectionBean current_sectionBean;
	/**
	 * Stored together with current_sectionBean so that enCryHandler can call study with the same
	 * pair once the background file work ends.
	 */
	private OfflineCourseChapterBean current_chapterBean;
	
	/**
	 * Completion threshold as a fraction: the constructor divides the user setting by 100, so "50"
	 * becomes 0.5. It stays 0 if parsing fails.
	 */
	private float total_playtime;
	/**
	 * Position threshold as a fraction, derived the same way from the user's progress_length; for
	 * example, "80" becomes 0.8.
	 */
	private float progress_length;
	/**
	 * Values from the last video callback, kept in fields because StudyOnlineHandler compares them
	 * with the thresholds after the server replies.
	 */
	private float vedioProgress;
	private float studyProgress;
	
	/**
	 * Shared dialog of the host activity, shown while the file is being prepared.
	 */
	private MyDialog dialog;
	
	/**
	 * Set to true when the user dismisses the loading dialog. isMediaUrlType then opens no
	 * mp4/mp3, PDF or EPUB viewer. Each aesDecriptOpen call resets it to false.
	 */
	private boolean cancleCrypt;
	/**
	 * Comma string "percent,position,totalTime,sessionSeconds" built for the last save and reused
	 * when the user retries a failed upload.
	 */
	private String suspendData;
	
	public CourseOfflineStudyController(DetailDloadActivity activity) {
		this.activity = activity;
		tabBottomController = (TabBottomController) activity.getController();
		dialog = activity.loadDialog.dialog;
		UserBean userBean = DataSupport.findLast(UserBean.class);
		try {
			// Progress threshold is parsed first, so if only the playtime string fails to parse,
			// progress_length is already set while total_playtime stays 0.
			float floatProgress_length = Float.parseFloat(userBean.getProgress_length());
			progress_length = floatProgress_length/100f;
			float floatTotal_playtime = Float.parseFloat(userBean.getTotal_playtime());
			total_playtime = floatTotal_playtime/100f;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**一阶段解密完成之后，准备播放**/
	public void aesDecriptOpen(
			final String course_id,
			final OfflineCourseChapterBean parentBean,
			final OfflineCourseSectionBean childBean,
			final int groupPosition,
			final int childPosition){
		
		// Remembered so that enCryHandler, which only gets a bundle, knows which chapter and
		// section to play.
		current_chapterBean = parentBean;
		current_sectionBean = childBean;
		
		// The dismiss listener is attached only when the dialog is not already showing. Dismissing
		// deletes the plain local file and raises cancleCrypt.
		if(dialog != null && ! dialog.isShowing()){
			dialog.setDismissImpl(new MyDialog.DialogDismissImpl() {
				@Override
				public void dismissControll() {
					File file = new File(childBean.getSavelocalUrl());
					if(file != null && file.exists()){
						file.delete();
					}
					cancleCrypt = true;
				}
			});
			dialog.setMessageText(ResourceUtils.getString(R.string.common_progressbar_loading));
			dialog.show();
		}
			
		// Reset before any thread starts, so that a cancel from an earlier open does not block
		// this play.
		cancleCrypt = false;
		// A record marked "decrypt" takes one of two routes. If the plain file exists with no
		// encrypted copy, it is encrypted first. Otherwise the thread waits for the record to read
		// "encrypt". Any other state goes straight to decryption.
		if(childBean.getCryptState().equals("decrypt")){
			
			
			final String saveLocalUrl = childBean.getSavelocalUrl();
			File file = new File(saveLocalUrl);
			// The encrypted copy sits next to the plain file, at the same path plus
			// FileCoderUtils.ENCRYPT_SUFFIX.
			File fileEnt = new File(saveLocalUrl + FileCoderUtils.ENCRYPT_SUFFIX);
			if(file != null && file.exists() && (fileEnt == null || !fileEnt.exists())){
				
				new Thread(new Runnable() {
					public void run() {
						try {
							FileCoderUtils.getInstance().doEncrypt(activity, saveLocalUrl);
							ContentValues values = new ContentValues();
							// Recording the new state lets the waiting loop in the other branch
							// stop, and makes later opens take the decrypt-only branch.
							values.put("cryptState", "encrypt");
							DataSupport.updateAll(OfflineCourseSectionBean.class, values,
									"orgName = ? and user_id = ? and child_id = ?", ZXYApplication.getLogin_Org() ,
									ZXYApplication.getUserId_2(), childBean.getChild_id());
							
							// The plain file is removed after encryption and before doDecrypt is
							// called on the same path.
							File file = new File(saveLocalUrl);
							if(file != null && file.exists()){
								file.delete();
							}
							//解密操作
							FileCoderUtils.getInstance().doDecrypt(activity, saveLocalUrl);
							
							// Message 0 tells enCryHandler to start play; the handler only checks
							// that the bundle is present and plays the current_* fields.
							Bundle bundle = new Bundle();
							bundle.putString("child_id", childBean.getChild_id());
							Message msg = new Message();
							msg.what = 0;
							msg.setData(bundle);
							enCryHandler.sendMessage(msg);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}).start();
			}
			else{
				new Thread(new Runnable() {
					public void run() {
						
						// Polls the section record until its cryptState reads "encrypt"; only then
						// is decryption attempted.
						do{
							
							// 等待数据库中的状态变为已加密
							List<OfflineCourseSectionBean> childBeans = DataSupport.where(
									"orgName = ? and user_id = ? and course_id = ? and child_id = ?",
									ZXYApplication.getLogin_Org(), ZXYApplication.getUserId_2(),
									course_id, childBean.getChild_id()).find(OfflineCourseSectionBean.class);
							if(childBeans!= null && childBeans.size() > 0 
									&& childBeans.get(0).getCryptState().equals("encrypt")){
								break;
							}
							
						}while(true);
						
						// Updates the in-memory list entry at childPosition so the adapter's copy
						// matches the database.
						OfflineCourseSectionBean offlineCourseSectionBean = parentBean.getItemlist().get(childPosition);
						offlineCourseSectionBean.setCryptState("encrypt");
						
						try {
							//解密操作
							FileCoderUtils.getInstance().doDecrypt(activity, saveLocalUrl);
							
							Bundle bundle = new Bundle();
							bundle.putString("child_id", childBean.getChild_id());
							Message msg = new Message();
							msg.what = 0;
							msg.setData(bundle);
							enCryHandler.sendMessage(msg);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}).start();
			}
		}
		else{
			// The record is not marked "decrypt", so the file is taken as encrypted and only
			// decrypted.
			new Thread(new Runnable() {
				public void run() {
					final String saveLocalUrl = childBean.getSavelocalUrl();
					try {
						FileCoderUtils.getInstance().doDecrypt(activity, saveLocalUrl);
						Bundle bundle = new Bundle();
						bundle.putString("child_id", childBean.getChild_id());
						Message msg = new Message();
						msg.what = 0;
						msg.setData(bundle);
						enCryHandler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
		}
	}
	
	/**
	 * The default Handler constructor binds to the looper of the thread that builds this
	 * controller, so study runs there and not on the worker threads that post here.
	 */
	Handler enCryHandler = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			Bundle bundle = msg.getData();
			switch (msg.what) {
			case 0:{
				if(bundle != null){
					try {
						// The most recent aesDecriptOpen call set these fields, so that section is
						// the one played, whatever child_id the bundle holds.
						study(current_chapterBean, current_sectionBean);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			break;
			}
		}
	};
	// 点击在线播放按钮
	private Handler studyHander = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(android.os.Message msg) {
			// Codes sent via continuStudyCourse: 1 shows the loading dialog, 3 carries the server
			// JSON, 4 and 7 fall back to local resume data.
			switch (msg.what) {
			case 1:
				activity.loadDialog.loadDialogShow();
				break;
			case 3:{
				//解析json -> Bean
				CoursePlayMsgBean courseMediaBean = tabBottomController.parseCoursePlayBean((String)msg.obj);
				// The server's lesson location becomes the resume point, then the viewer opens
				// with netType 1.
				mediaPlayBean.setSuspenddata(courseMediaBean.getLessonLocation());
				mediaPlayBean.setTotalTime(courseMediaBean.getTotalTime());
				isMediaUrlType(mediaPlayBean, 1);
				activity.loadDialog.loadDialogDismiss();
				break;
			}
			case 4:{
				activity.loadDialog.loadDialogDismiss();
				// Failure does not stop play; failSerive resumes from the locally saved point
				// instead.
				failSerive();
			}
			break;
			case 7:{
				activity.loadDialog.loadDialogDismiss();
				failSerive();
			}
			break;
			}
			return true;
		};
	});
	
	/**
	 * Finds cached OfflineItemList rows for this user, SCORM id and item. It resumes from the last
	 * row's suspenddata, or from "0" when none exist, then opens the viewer.
	 */
	private void failSerive() {
		//iteamList
		List<OfflineItemList> allMsgBeans = DataSupport.where(
				"user_id = ? and scromId = ? and itemId = ? " , 
				ZXYApplication.getUserId_2(), 
				mediaPlayBean.getScorm_id(), 
				mediaPlayBean.getItem_id()
				).find(OfflineItemList.class);
		
		if(allMsgBeans.size() > 0) {
			OfflineItemList lastMsgBean = allMsgBeans.get(allMsgBeans.size()-1);
			mediaPlayBean.setSuspenddata(lastMsgBean.getSuspenddata());
		}
		else {
			mediaPlayBean.setSuspenddata("0");
		}
		isMediaUrlType(mediaPlayBean, 0);
	}

	/**
	 * Returns true when the offline path was taken. Despite its name, the first parameter is the
	 * chapter and the second is the section.
	 */
	public boolean study(OfflineCourseChapterBean childBean,OfflineCourseSectionBean itemBean){
		
		boolean isOffstudy = false;
		// The network is checked once, when play starts. isBeginDisNetWork keeps that result for
		// playBack(VideoActivity).
		if(PhoneUtils.isNetworkOk(activity)){
			isBeginDisNetWork = false;
			play_ConnectNet(childBean, itemBean);
		}
		else{
			isOffstudy = true;
			isBeginDisNetWork = true;
			play_DisConnectNet(childBean, itemBean);
		}
		return isOffstudy;
	}
	
	// 网络正常播放
	private void play_ConnectNet(OfflineCourseChapterBean childBean,OfflineCourseSectionBean itemBean) {
		
		// A new bean for each play, so nothing from an earlier section carries over.
		mediaPlayBean = new MediaPlayBean();
		String child_type = itemBean.getType();
		int fileSize = itemBean.getSize();
		String course_id = childBean.getCourse_id();
		// The chapter's parent_id serves as the SCORM id for every request and database key below.
		String scorm_id = childBean.getParent_id();
		String item_id = itemBean.getChild_id();
		String mediaTitle = itemBean.getName();
		String mideaUrl = null;
		// Types mp4, mp3, "p" and "epub" use the saved local path, "h" uses the download URL, and
		// any other type leaves the URL null.
		if(child_type.equals("mp4")
				|| child_type.equals("mp3")
				|| child_type.equals("p")
				|| child_type.equals("epub")){
			mideaUrl = itemBean.getSavelocalUrl();
		}
		else if(child_type.equals("h")){
			mideaUrl = itemBean.getDown_url();
		}
		mediaPlayBean.setCourse_id(course_id);
		//课程报名ID
		mediaPlayBean.setRegisterId(childBean.getRegisterId());
		mediaPlayBean.setScorm_id(scorm_id);
		mediaPlayBean.setItem_id(item_id);
		/**课程视频播放地址**/
		mediaPlayBean.setMideaUrl(mideaUrl);
		/**课程名称**/
		mediaPlayBean.setMediaTitle(mediaTitle);
		/**课程类型，是MP4 或者 MP3 ... **/
		mediaPlayBean.setUrlType(child_type);
		
		mediaPlayBean.setTime(itemBean.getParam_string());
		
		mediaPlayBean.setMediaSize(fileSize);
		
		mediaPlayBean.setLesson_status(itemBean.getLesson_status());
		
		// Type "f" or an empty type only shows a toast. Any other type asks the server for resume
		// data, and the reply arrives on studyHander.
		if(child_type.equals("f") || child_type.equals("")){
			//当前不适合
			ToastUtils.show(activity, activity.preStr(R.string.course_detail_tab_dir_unfit));
		}
		else{
			((TabBottomController)activity.getController()).continuStudyCourse(course_id, scorm_id, item_id,studyHander);
		}
	}
	
	// 网络不可用，断网播放
	private void play_DisConnectNet(OfflineCourseChapterBean childBean,OfflineCourseSectionBean itemBean) {
		// The loading dialog is closed here because this path sends no server request that would
		// close it.
		activity.loadDialog.loadDialogDismiss();
		mediaPlayBean = new MediaPlayBean();
		String child_type = itemBean.getType();
		String course_id = childBean.getCourse_id();
		String scorm_id = childBean.getParent_id();
		String item_id = itemBean.getChild_id();
		String mediaTitle = itemBean.getName();
		String mideaUrl = null;
		if(itemBean.getType().equals("mp4")
				|| itemBean.getType().equals("mp3")
				|| itemBean.getType().equals("p")
				|| itemBean.getType().equals("epub")){
			mideaUrl = itemBean.getSavelocalUrl();
		}
		else if(itemBean.getType().equals("h")){
			mideaUrl = itemBean.getDown_url();
		}
		mediaPlayBean.setCourse_id(course_id);
		//课程报名ID
		mediaPlayBean.setRegisterId(childBean.getRegisterId());
		mediaPlayBean.setScorm_id(scorm_id);
		mediaPlayBean.setItem_id(item_id);
		/**课程视频播放地址**/
		mediaPlayBean.setMideaUrl(mideaUrl);
		/**课程名称**/
		mediaPlayBean.setMediaTitle(mediaTitle);
		/**课程类型，是MP4 或者 MP3 ... **/
		mediaPlayBean.setUrlType(child_type);
		
		mediaPlayBean.setTime(itemBean.getParam_string());
		
		mediaPlayBean.setMediaSize(itemBean.getSize());
		
		mediaPlayBean.setLesson_status(itemBean.getLesson_status());
		
		//iteamList
		List<OfflineItemList> allMsgBeans = DataSupport.where(
				"user_id = ? and scromId = ? and itemId = ? " , 
				ZXYApplication.getUserId_2(), 
				scorm_id, 
				item_id
				).find(OfflineItemList.class);
		
		// Same lookup as failSerive: the latest cached suspenddata, or "0" to start from the
		// beginning.
		if(allMsgBeans.size() > 0) {
			OfflineItemList lastMsgBean = allMsgBeans.get(allMsgBeans.size()-1);
			mediaPlayBean.setSuspenddata(lastMsgBean.getSuspenddata());
		}
		else {
			mediaPlayBean.setSuspenddata("0");
		}
		isMediaUrlType(mediaPlayBean, 0);
	}
	
	/**
	 * Chooses the viewer by urlType. Each branch first puts this controller into the viewer's
	 * static callback field so that its playBack calls return here. Only the HTML5 branch ignores
	 * cancleCrypt. A null type shows a toast.
	 */
	private void isMediaUrlType(MediaPlayBean mediaPlayBean , int netType){
		
		String urlType = mediaPlayBean.getUrlType();
		if(urlType != null){
			
			if(urlType.equals("mp4") || urlType.equals("mp3")){
				// 视频/ 音乐
				if(!cancleCrypt){
					Intent MP4Intent = null;
					VitamioPlayerActivity.videoImpl = this;
					MP4Intent = new Intent(activity, VitamioPlayerActivity.class);
					Bundle bundle = new Bundle();
					bundle.putBoolean("isCarchLoad", true);
					bundle.putSerializable("serializeEntity", mediaPlayBean);
					MP4Intent.putExtras(bundle);
					activity.startActivity(MP4Intent);
				}
			}
			else if(urlType.equals("p")){
				
				if(!cancleCrypt){
					
					PDFActivity.pdfImpl = this;
					Intent PDFIntent = null;
					// pdf
					PDFIntent = new Intent(activity, PDFActivity.class);
					
					Bundle bundle = new Bundle();
					bundle.putSerializable("serializeEntity", mediaPlayBean);
					PDFIntent.putExtras(bundle);
					PDFIntent.setAction(Intent.ACTION_VIEW);
					activity.startActivity(PDFIntent);
				}
			}
			else if(urlType.equals("h")){
				Html5Activity.html5Impl = this;
				Intent HTML5Intent = new Intent(activity, Html5Activity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("serializeEntity", mediaPlayBean);
				HTML5Intent.putExtras(bundle);
				activity.startActivity(HTML5Intent);
			}
			else if(urlType.equals("epub")){
				
				if(!cancleCrypt){
					EpubMainActivity.epubImpl = this;
					Intent EpubIntent = new Intent(activity, EpubMainActivity.class);
					// The EPUB viewer receives only the file path and not the bean, so
					// playBack(EpubMainActivity) works from this controller's own mediaPlayBean.
					EpubIntent.putExtra("path", mediaPlayBean.getMideaUrl());
					activity.startActivity(EpubIntent);
				}
			}
		}
		else{
			ToastUtils.show(activity, activity.preStr(R.string.course_detail_tab_dir_unfit));
		}
	}
	
	/**
	 * Video return: re-encrypts the file, works out lesson_status, writes it to the section
	 * record, then sends progress online or saves it offline.
	 */
	@Override
	public void playBack(VideoActivity activity) {
		studyProgress = activity.getStudyProgress();
		vedioProgress = activity.getProgress();
		// 加密本地文件
		deleteOfflineDescry(activity);
		// && binds tighter than ||. With progress_length 0.8 and total_playtime 0.5, values of 0.9
		// and 0.6 give "completed", while 0.9 and 0.4 give "incomplete" unless the bean was
		// already completed.
		if(vedioProgress > progress_length && studyProgress > total_playtime
				|| activity.getMediaPlayBean().getLesson_status().equals("completed")){
			lesson_status = "completed";
		}
		else{
			lesson_status = "incomplete";
		}
		
		// 如果网络从开始就不通
		if(isBeginDisNetWork && !PhoneUtils.isNetworkOk(activity)
				&& !activity.getMediaPlayBean().getLesson_status().equals("completed")){
			// 累计本地已存储的学习时长
			try {
				// When play began offline and is still offline, studyTime from all stored offline
				// sessions of this item is added up and taken as a share of the video length. For
				// example, 120 + 200 seconds over a 400-second video gives 0.8.
				List<OfflineUploadSectionString> sectionStrings = DataSupport.where(
						"orgName = ? and user_id = ? and courseId = ? and scormId = ? and scormItemId = ? ",
						ZXYApplication.getLogin_Org(), ZXYApplication.getUserId_2(), mediaPlayBean.getCourse_id(),
						mediaPlayBean.getScorm_id(), mediaPlayBean.getItem_id()).find(OfflineUploadSectionString.class);
				if(!ListUtils.isEmpty(sectionStrings)){
					long allStudyTime = 0;
					for (OfflineUploadSectionString enityBean : sectionStrings) {
						long studyTime = Long.parseLong(enityBean.getStudyTime());
						allStudyTime += studyTime;
					}
					// Any parse failure in this block is caught and leaves lesson_status as
					// decided above.
					float studyProcess = allStudyTime/Float.parseFloat(activity.getVedioTime());
					if(vedioProgress > progress_length && studyProcess > total_playtime){
						lesson_status = "completed";
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		try {
			ContentValues values = new ContentValues();
			values.put("lesson_status", lesson_status);
			// The status is written to the section row keyed by course and item id, whichever path
			// follows.
			DataSupport.updateAll(OfflineCourseSectionBean.class, values,
					" orgName = ? and user_id = ? and course_id = ? and child_id = ? ", 
					ZXYApplication.getLogin_Org() ,
					ZXYApplication.getUserId_2(), 
					activity.getMediaPlayBean().getCourse_id(),
					activity.getMediaPlayBean().getItem_id());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The network is checked again here, so the save path can differ from the play path chosen
		// at the start.
		if(PhoneUtils.isNetworkOk(activity)){
			mediaBaseActivity = activity;
			saveStudyProgress(activity.getMediaPlayBean(),
					activity.getVideoViewCurrentPosition(), activity.getInTime(),lesson_status,
					vedioProgress,
					activity.getMediaPlayBean().getVedioTime());
		}
		else{
			
			// 当学习进度完成之后，向数据库中更改当前学习的状态
			if(!current_sectionBean.getIsStudy().equals("studyed")){
				// A section is marked studied at most once; both thresholds must be passed.
				if(vedioProgress > progress_length && studyProgress > total_playtime){
					refreshOfflineStudyProgress();
				}
			}
			
			disConnectSave(activity.getInTime(),activity.getVideoViewCurrentPosition(),
					activity.getStudyTime(), vedioProgress,
					activity.getMediaPlayBean().getVedioTime());
			// Offline, the viewer closes at once; online, StudyOnlineHandler closes it after the
			// server reply.
			ActivityUtils.finishActivity(activity);
		}
	}

	@Override
	public void playBack(PDFActivity activity) {
		// A PDF counts as completed whenever its viewer returns, so it is marked studied before
		// anything is saved.
		vedioProgress = activity.getProgress();
		refreshOfflineStudyProgress();
		// 加密本地文件
		deleteOfflineDescry(activity);
		lesson_status = "completed";
		if(PhoneUtils.isNetworkOk(activity)){
			mediaBaseActivity = activity;
			 saveStudyProgress(activity.getMediaPlayBean(),
					activity.getVideoViewCurrentPosition(), activity.getInTime(),lesson_status,
					vedioProgress,"");
		}
		else{
			// Non-video viewers report 0 study time and an empty total time.
			disConnectSave(activity.getInTime(),activity.getVideoViewCurrentPosition(),0,
					vedioProgress,"");
		}
	}

	@Override
	public void playBack(Html5Activity activity) {
		// Unlike PDF and EPUB, this does not call deleteOfflineDescry.
		vedioProgress = activity.getProgress();
		refreshOfflineStudyProgress();
		lesson_status = "completed";
		if(PhoneUtils.isNetworkOk(activity)){
			mediaBaseActivity = activity;
			 saveStudyProgress(activity.getMediaPlayBean(),
					activity.getVideoViewCurrentPosition(), activity.getInTime(),lesson_status,
					vedioProgress,"");
		}
		else{
			disConnectSave(activity.getInTime(),activity.getVideoViewCurrentPosition(),0,
					vedioProgress,"");
		}
	}
	
	
	// 网络正常的保存进度
	private void saveStudyProgress(MediaPlayBean mediaPlayBean,int currentPostion,long intTime, 
			String lesson_status,float progress,String totalTime){
		// Sets the result on the host list screen, not on the viewer.
		activity.setResult(Activity.RESULT_OK);
		String suspenddata = String.valueOf(currentPostion);
		// intTime is in seconds. Entering at second 1000 and returning at 1300 gives a session of
		// "300".
		String sessionTimeInt = String.valueOf(System.currentTimeMillis()/1000 - intTime);
		// Fraction to whole percent, truncated: 0.756 gives 75.
		int studyProgress = (int) (progress * 100);
		/**本地保存journal信息**/
		saveLastPlay(suspenddata, sessionTimeInt);
		
		// Example result: "75,123000,600,300"; it is kept so a retry can send the same string.
		suspendData = studyProgress  + "," + suspenddata + ","
				+ totalTime + "," + sessionTimeInt;
		// The outcome comes back on StudyOnlineHandler as code 3 on success or 4, 7 or 8 on
		// failure.
		tabBottomController.requestStudyOnlineProgress(
				mediaPlayBean,suspenddata, sessionTimeInt,
				lesson_status,StudyOnlineHandler,suspendData);
	}
	
	/**按本地的session来存**/
	private void saveLastPlay(String suspenddata,String sessionTimeInt){
		// Upserts the resume point. It finds the first row by organisation, user and item; if none
		// exists it inserts one, otherwise it updates by that row's SCORM and item id. The status
		// is always BROWSED.
		List<OfflineItemList> carchItemLists = DataSupport.where(
				"orgName = ? and user_id = ? and itemId = ?" ,
				ZXYApplication.getLogin_Org(),
				ZXYApplication.getUserId_2(), 
				mediaPlayBean.getItem_id())
				.find(OfflineItemList.class);
		if(carchItemLists.size() == 0){
			OfflineItemList carchItemList = new OfflineItemList(
					ZXYApplication.getLogin_Org(),
					ZXYApplication.getUserId_2(),
					mediaPlayBean.getScorm_id(),
					mediaPlayBean.getItem_id(),
					suspenddata,BROWSED);
			carchItemList.save();
		}
		else{
			OfflineItemList carchItemList = carchItemLists.get(0);
			ContentValues values = new ContentValues();
			values.put("suspenddata", suspenddata);
			values.put("lessonStatus", BROWSED);
			DataSupport.updateAll(OfflineItemList.class, values,
					" orgName = ? and user_id = ? and scromId = ? and itemId = ?",
					ZXYApplication.getLogin_Org(),
					ZXYApplication.getUserId_2(), 
					carchItemList.getScromId(),
					carchItemList.getItemId());
		}
	}
	
	// 网络不通的保存进度
	private void disConnectSave(long intTime,int currentPostion,long studyTime,
			float progress,String totalTime){
		// Each call appends a new OfflineUploadSectionString row rather than replacing one, which
		// lets playBack(VideoActivity) add up earlier offline sessions. It also creates one
		// OfflineUploadCourseString per registration and course when missing.
		String sessionTimeInt = String.valueOf(System.currentTimeMillis()/1000 - intTime);
		String suspenddata = String.valueOf(currentPostion);
		
		suspendData = (int) (progress * 100)  + "," + suspenddata + ","
				+ totalTime + "," + sessionTimeInt;
		OfflineUploadSectionString carchHItemList = new OfflineUploadSectionString(
				ZXYApplication.getLogin_Org() ,
				ZXYApplication.getUserId_2(), 
				mediaPlayBean.getCourse_id(), 
				sessionTimeInt, 
				mediaPlayBean.getItem_id(), 
				lesson_status, 
				suspenddata, 
				mediaPlayBean.getScorm_id(), 
				"" + studyTime,suspendData);
		carchHItemList.save();
		
		//保存注册ID
		List<OfflineUploadCourseString> carchOffLineStrings = DataSupport.where(
				"orgName = ? and userId = ? and registerId = ? and courseId = ?" ,
				ZXYApplication.getLogin_Org(), 
				ZXYApplication.getUserId_2(), 
				mediaPlayBean.getRegisterId(), 
				mediaPlayBean.getCourse_id()).find(OfflineUploadCourseString.class);
		if(carchOffLineStrings.size() == 0){
			OfflineUploadCourseString carchOffLineString = new OfflineUploadCourseString(
					ZXYApplication.getLogin_Org() ,
					ZXYApplication.getUserId_2(), 
					mediaPlayBean.getRegisterId(), 
					mediaPlayBean.getCourse_id(), 
					null);
			carchOffLineString.save();
		}
		/**本地保存journal信息**/
		saveLastPlay(suspenddata, sessionTimeInt);
	}
	
	/**
	 * Calls doEncrypt on the bean's media path; any failure is only logged and play carries on.
	 */
	private void deleteOfflineDescry(MediaBaseActivity activity){
		// 加密本地文件
		try {
			FileCoderUtils.getInstance().doEncrypt(activity, activity.getMediaPlayBean().getMideaUrl());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// 重新发送数据，显示比较友好的错误弹框
	private Handler StudyOnlineHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(android.os.Message msg) {
			// Code 1 shows a hint while uploading. Code 3 means success: video sessions may be
			// marked studied and the viewer closes. Codes 4, 7 and 8 open the retry dialog.
			switch (msg.what) {
			case 1:
				mediaBaseActivity.loadDialog.loadHint(ResourceUtils.getString(R.string.course_detail_tab_dir_loadcarch_hit));
				mediaBaseActivity.loadDialog.loadDialogShow();
				break;
			case 3:
				// Only video sessions need this check here; the other viewers already marked the
				// section studied in their playBack.
				if(mediaBaseActivity != null && mediaBaseActivity instanceof VideoActivity){
					if(!current_sectionBean.getIsStudy().equals("studyed")){
						if(vedioProgress > progress_length && studyProgress > total_playtime){
							refreshOfflineStudyProgress();
						}
					}
				}
				mediaBaseActivity.loadDialog.loadDialogDismiss();
				mediaBaseActivity.loadDialog.loadHint(ResourceUtils.getString(R.string.common_progressbar_loading));
				ActivityUtils.finishActivity(mediaBaseActivity);
				break;
			case 4:
			case 7:
			case 8:
				// 显示dialog
				mediaBaseActivity.loadDialog.loadDialogDismiss();
				mediaBaseActivity.loadDialog.loadHint(ResourceUtils.getString(R.string.common_progressbar_loading));
				showFailLoadCarchDialog(mediaBaseActivity);
				break;
			}
			return true;
		}
	
	});
	
	// 上传失败时弹框：重新上传或取消
	private void showFailLoadCarchDialog(
			MediaBaseActivity mediaBaseActivity) {
		// The left button re-sends progress; the right button closes the viewer without saving
		// online.
		final CenterPopupWindow popupWindow = new CenterPopupWindow(mediaBaseActivity,true);
		popupWindow.showPopup(popupWindow.getContentView());
		popupWindow.getTitle().setText(ResourceUtils.getString(R.string.common_center_popup_title_txt));
		popupWindow.getContent().setText(ResourceUtils.getString(R.string.course_detail_tab_dir_loadcarch_fail));
		popupWindow.getLeftBtn().setText(ResourceUtils.getString(R.string.course_detail_tab_dir_loadcarch_reload));
		popupWindow.getRightBtn().setText(ResourceUtils.getString(R.string.course_detail_tab_dir_loadcarch_cancle));
		final MediaBaseActivity media = mediaBaseActivity;
		popupWindow.getLeftBtn().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				String suspenddata = String.valueOf(media.getVideoViewCurrentPosition());
				// Position and session time are read again at the click, so the session includes
				// time spent on the dialog, while suspendData keeps the earlier values.
				String sessionTimeInt = String.valueOf(System.currentTimeMillis()/1000 - media.getInTime());
				tabBottomController.requestStudyOnlineProgress(
						media.getMediaPlayBean(),suspenddata, sessionTimeInt,
						lesson_status,StudyOnlineHandler,suspendData);
			}
		});
		
		popupWindow.getRightBtn().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				ActivityUtils.finishActivity(media);
			}
		});
	}

	/**
	 * Marks the current section as studied in memory, in the database and in the adapter; without
	 * a current section it does nothing.
	 */
	private void refreshOfflineStudyProgress() {
		
		if(current_sectionBean != null){
			
			current_sectionBean.setIsStudy("studyed");
			ContentValues values = new ContentValues();
			values.put("isStudy", current_sectionBean.getIsStudy());
			DataSupport.updateAll(OfflineCourseSectionBean.class, values,
					" orgName = ? and user_id = ? and child_id = ?", ZXYApplication.getLogin_Org() ,
					ZXYApplication.getUserId_2(), current_sectionBean.getChild_id());
			activity.getAdapter().setIsStudy(current_sectionBean.getChild_id());
		}
	}

	@Override
	public void playBack(EpubMainActivity activity) {
		
		vedioProgress = activity.getProgress();
		refreshOfflineStudyProgress();
		// 加密本地文件
		deleteOfflineDescry(activity);
		lesson_status = "completed";
		if(PhoneUtils.isNetworkOk(activity)){
			mediaBaseActivity = activity;
			 // Passes the controller's mediaPlayBean rather than the activity's, because the EPUB
			 // viewer received only a path.
			 saveStudyProgress(mediaPlayBean,
					activity.getVideoViewCurrentPosition(), activity.getInTime(),lesson_status,
					vedioProgress,"");
		}
		else{
			disConnectSave(activity.getInTime(),activity.getVideoViewCurrentPosition(),0,
					vedioProgress,"");
		}
	
	}
}
