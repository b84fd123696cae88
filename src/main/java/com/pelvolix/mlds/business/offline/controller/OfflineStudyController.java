/*
 * Plays downloaded course items and records the learner's progress. aesDecriptOpen decrypts the
 * local file on a background thread, and enCryHandler then calls study, which picks online or
 * offline playback by network state and launches the viewer that matches the item type. Online
 * playback asks the course controller for resume data through studyHander; offline playback
 * resumes from the last OfflineItemList row. When a viewer returns, one of the playBack methods
 * re-encrypts the file and saves progress: online it reports to the server through
 * StudyOnlineHandler, and offline it queues OfflineUploadSectionString rows. current_sectionBean
 * and mediaPlayBean are shared state that the callbacks read, so aesDecriptOpen or study must run
 * before any playBack.
 */
package com.pelvolix.mlds.business.offline.controller;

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
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.offline.bean.OfflineCourseChapterBean;
import com.pelvolix.mlds.business.offline.bean.OfflineCourseSectionBean;
import com.pelvolix.mlds.business.offline.bean.upload.OfflineItemList;
import com.pelvolix.mlds.business.offline.bean.upload.OfflineUploadCourseString;
import com.pelvolix.mlds.business.offline.bean.upload.OfflineUploadSectionString;
import com.pelvolix.mlds.business.offline.view.OfflineCourseListActivity;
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

/**
 * Each viewer gets this instance through a static field (videoImpl, pdfImpl, epubImpl, html5Impl),
 * set just before the viewer starts, and calls back into the matching playBack overload.
 */
public class OfflineStudyController implements VideoImpl,Html5Impl,PDFImpl,EPUBImpl{
	
	private OfflineCourseListActivity activity;
	/**
	 * Written as lessonStatus on every OfflineItemList row that saveLastPlay creates or updates.
	 */
	public static final String BROWSED = "browsed";
	private MyDialog dialog;
	/**
	 * Set by aesDecriptOpen and read later by enCryHandler, refreshOfflineStudyProgress and
	 * playBack(VideoActivity), so it always refers to the most recently opened item.
	 */
	private OfflineCourseChapterBean current_chapterBean;
	private OfflineCourseSectionBean current_sectionBean;
	
	/**
	 * Both values come from the video viewer in playBack(VideoActivity) and are compared later in
	 * StudyOnlineHandler, so they must stay set until the server replies.
	 */
	private float studyProgress;
	private float vedioProgress;
	/**
	 * Recomputed on each return from a viewer, and reused unchanged by the retry button in
	 * showFailLoadCarchDialog.
	 */
	private String lesson_status;
	
	private String suspendData;		//在线学习的进度和线下学习的进度拼接的字段
	/**
	 * Completion thresholds stored as fractions, for example a stored "80" becomes 0.8; they stay
	 * 0 if parsing fails.
	 */
	private float progress_length;
	private float total_playtime;
	/**
	 * Set to true when the user dismisses the loading dialog, and checked by isMediaUrlType so a
	 * decryption that finishes afterwards does not open a viewer.
	 */
	private boolean cancleCrypt;
	
	
	/**
	 * Reads the newest UserBean; if there is no row or a value is not numeric, the exception is
	 * caught and both thresholds stay 0, so any positive progress counts as past them.
	 */
	public OfflineStudyController(OfflineCourseListActivity activity) {
		super();
		this.activity = activity;
		// The controller shares the list activity's loading dialog instead of creating its own.
		this.dialog = activity.loadDialog.dialog;
		UserBean userBean = DataSupport.findLast(UserBean.class);
		try {
			float floatProgress_length = Float.parseFloat(userBean.getProgress_length());
			progress_length = (floatProgress_length/100);
			float floatTotal_playtime = Float.parseFloat(userBean.getTotal_playtime());
			total_playtime = (floatTotal_playtime/100);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Set only on the online branches of playBack; StudyOnlineHandler and the retry dialog use it
	 * to control the viewer that is waiting for the server.
	 */
	private MediaBaseActivity mediaBaseActivity;

	@SuppressLint("HandlerLeak")
	public void aesDecriptOpen(final String course_id,final OfflineCourseChapterBean parentBean, final OfflineCourseSectionBean childBean, final int groupPosition, final int childPosition) {	
		// Stored first, because the handler that runs after decryption plays these beans rather
		// than looking up the id it is sent.
		current_chapterBean = parentBean;
		current_sectionBean = childBean;
		// The dismiss listener is installed only when the dialog is not already showing;
		// dismissing deletes the file at savelocalUrl and flags the open as cancelled.
		if(dialog != null && !dialog.isShowing()){
			dialog.setDismissImpl(new MyDialog.DialogDismissImpl() {
				
				@Override
				public void dismissControll() {
					File file = new File(childBean.getSavelocalUrl());
					if(file!=null && file.exists()){
						file.delete();
					}
					cancleCrypt = true;
				}
			});
			dialog.setMessageText(ResourceUtils.getString(R.string.main_login_loading_txt));
			dialog.show();
		}
		// Cleared on each open so that a cancellation from an earlier item does not block this
		// one.
		cancleCrypt = false;
		//如果CryptState为decrypt，说该课程已经进行过解密操作，应该在课程播放结束之后执行加密操作。
		if(childBean.getCryptState().equals("decrypt")){
			final String saveLocalUrl = childBean.getSavelocalUrl();
			final File file = new File(saveLocalUrl);
			final File fileEnt = new File(saveLocalUrl + FileCoderUtils.ENCRYPT_SUFFIX);
			// The plain file exists but no copy with ENCRYPT_SUFFIX does, so it is encrypted
			// first, the row is marked encrypt, the plain file is deleted, and only then is it
			// decrypted for playback; the database update comes before the delete.
			if(file!=null && file.exists() && (fileEnt==null ||(fileEnt!=null && !fileEnt.exists())) ){
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							FileCoderUtils.getInstance().doEncrypt(activity, saveLocalUrl);
							//加密完成更新数据库
							ContentValues values = new ContentValues();
							values.put("cryptState", "encrypt");
							DataSupport.updateAll(OfflineCourseSectionBean.class, values, "orgName = ? and user_id = ? and child_id = ?" , ZXYApplication.getLogin_Org(),ZXYApplication.getUserId_2(),childBean.getChild_id());
							
							//删除下载好的那个未加密文件
							File file = new File(saveLocalUrl);
							if(file!=null && file.exists()){
								file.delete();
							}
							//最后解密
							FileCoderUtils.getInstance().doDecrypt(activity, saveLocalUrl);
							Bundle bundle = new Bundle();
							bundle.putString("child_id", childBean.getChild_id());
							Message msg = new Message();
							msg.what = 0;
							msg.setData(bundle);
							// Every branch finishes by posting what 0 to enCryHandler, which moves
							// the start of playback off the worker thread.
							enCryHandler.sendMessage(msg);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}).start();
			}else{
				// Otherwise this item's encryption is taken to be running elsewhere, so the thread
				// re-queries its row until cryptState reads encrypt and then decrypts it.
				new Thread(new Runnable() {
					@Override
					public void run() {		
						//利用while循环判断这个课件是否已经完成加密了
						while(true){
							List<OfflineCourseSectionBean> childBeans = DataSupport.where("orgName = ? and user_id = ? and course_id = ? and child_id = ?",ZXYApplication.getLogin_Org(), ZXYApplication.getUserId_2(),course_id,childBean.getChild_id()).find(OfflineCourseSectionBean.class);
							if(childBeans!=null && childBeans.size()>0){
								if(childBeans.get(0).getCryptState().equals("encrypt")){
									break;
								}
							}
						}
						// Keeps the in-memory section list in step with the row that was just
						// observed as encrypted.
						parentBean.getItemlist().get(childPosition).setCryptState("encrypt");
						try {
							FileCoderUtils.getInstance().doDecrypt(activity,saveLocalUrl);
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
		}else{
			// For any cryptState other than decrypt, the stored file only needs decrypting before
			// playback.
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						String saveLocalUrl = childBean.getSavelocalUrl();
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
	
	@SuppressLint("HandlerLeak")
	Handler enCryHandler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle bundle = msg.getData();
			// Playback starts only for what 0 with a bundle attached; other messages are ignored.
			if(msg.what == 0 && bundle != null){
				try {
					study(current_chapterBean,current_sectionBean);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};
	
	/**
	 * Returns true when the offline path was taken, and records that in isBeginDisNetWork for
	 * playBack(VideoActivity).
	 */
	public boolean study(OfflineCourseChapterBean chapterBean, OfflineCourseSectionBean sectionBean){
		//离线状态下，点击播放时先判断是否有网络,如果有网络，需要判断这个课件的状态。如果没网络可直接播放
		if(PhoneUtils.isNetworkOk(activity)){
			isBeginDisNetWork = false;
			play_ConnectNet(chapterBean, sectionBean);
			return false;
		}else{
			isBeginDisNetWork = true;
			play_DisConnectNet(chapterBean, sectionBean);
			return true;
		}
	}
	
	private MediaPlayBean mediaPlayBean;
	private boolean isBeginDisNetWork;
	
	/**
	 * Builds the play bean for online playback. Local files are used for mp4, mp3, p and epub,
	 * while h uses the download URL; any other type leaves the URL null.
	 */
	private void play_ConnectNet(final OfflineCourseChapterBean chapterBean, final OfflineCourseSectionBean sectionBean){
		mediaPlayBean = new MediaPlayBean();
		String child_type = sectionBean.getType();
		int fileSize = sectionBean.getSize();
		
		String course_id = chapterBean.getCourse_id();
		String scorm_id = chapterBean.getParent_id();
		String item_id = sectionBean.getChild_id();
		String mediaTitle = sectionBean.getName();
		String mideaUrl = null;
		if(child_type.equals("mp4")||child_type.equals("mp3")||child_type.equals("p")||child_type.equals("epub")){
		    mideaUrl = sectionBean.getSavelocalUrl();
		}else if(child_type.equals("h")){
		    mideaUrl = sectionBean.getDown_url();
		}
		
		mediaPlayBean.setCourse_id(course_id);
		mediaPlayBean.setRegisterId(chapterBean.getRegisterId()); 		
		mediaPlayBean.setScorm_id(scorm_id);				
		mediaPlayBean.setItem_id(item_id);
		mediaPlayBean.setMideaUrl(mideaUrl);	
		mediaPlayBean.setMediaTitle(mediaTitle);
		mediaPlayBean.setUrlType(child_type);
		mediaPlayBean.setTime(sectionBean.getParam_string());
		mediaPlayBean.setMediaSize(fileSize);
		 
		 // Types "f" and "" are rejected with a toast; every other type, unknown ones included,
		 // goes to the server for play info, with the reply sent to studyHander.
		 if (child_type.equals("f") || child_type.equals("")) {
				ToastUtils.show(activity,activity.preStr(R.string.course_detail_tab_dir_unfit));
		 }else{
			((OfflineCourseController) activity.getController())
					.requestPlayInfoStartStudy(mediaPlayBean,studyHander);
		 }
	}
	
	/**
	 * Dismisses the loading dialog first, because no server round trip follows on this path.
	 */
	private void play_DisConnectNet(final OfflineCourseChapterBean chapterBean, final OfflineCourseSectionBean sectionBean){
		activity.loadDialog.loadDialogDismiss();
		mediaPlayBean = new MediaPlayBean();
		String child_type = sectionBean.getType();
		String course_id = chapterBean.getCourse_id();
		String scorm_id = chapterBean.getParent_id();
		String item_id = sectionBean.getChild_id();
		String mediaTitle = sectionBean.getName();
		String mideaUrl = null;
		if(sectionBean.getType().equals("mp4")||sectionBean.getType().equals("mp3")||sectionBean.getType().equals("p")||sectionBean.getType().equals("epub")){
		     mideaUrl = sectionBean.getSavelocalUrl();
		}else if(sectionBean.getType().equals("h")){
		   mideaUrl = sectionBean.getDown_url();
		}
		
		mediaPlayBean.setCourse_id(course_id);
		mediaPlayBean.setRegisterId(chapterBean.getRegisterId()); 		
		mediaPlayBean.setScorm_id(scorm_id);				
		mediaPlayBean.setItem_id(item_id);
		mediaPlayBean.setMideaUrl(mideaUrl);	
		mediaPlayBean.setMediaTitle(mediaTitle);
		mediaPlayBean.setUrlType(child_type);
		mediaPlayBean.setTime(sectionBean.getParam_string());
		mediaPlayBean.setMediaSize(sectionBean.getSize());
		
		// Resumes from the last matching cached row; with no row it starts from "0".
		List<OfflineItemList> allMsgBeans = DataSupport.where("user_id = ? and scromId = ? and itemId = ? ",ZXYApplication.getUserId_2(),scorm_id,item_id).find(OfflineItemList.class);
		if(allMsgBeans.size()>0){
			OfflineItemList lastMsgBean = allMsgBeans.get(allMsgBeans.size()-1);
			mediaPlayBean.setSuspenddata(lastMsgBean.getSuspenddata());
		}else{
			mediaPlayBean.setSuspenddata("0");
		}
		isMediaUrlType(mediaPlayBean, 0);
	}
	
	@SuppressLint("HandlerLeak")
	private Handler studyHander = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1:

				activity.loadDialog
						.loadDialogShow();
				break;

			case 3://拿下播放所需要的数据
				CoursePlayMsgBean courseMediaBean = ((OfflineCourseController) activity
						.getController()).parseCoursePlayBean((String) msg. obj);
				
				mediaPlayBean.setSuspenddata(courseMediaBean.getLessonLocation());
				mediaPlayBean.setTotalTime(courseMediaBean.getTotalTime());
				isMediaUrlType(mediaPlayBean, 1);
				activity.loadDialog.loadDialogDismiss();
				break;
			case 4: // 请求服务器失败
				activity.loadDialog.loadDialogDismiss();
				failSerive();
				break;
			case 7:
				activity.loadDialog.loadDialogDismiss();
				failSerive();
				break;
			}
			return true;
		}
	});
	
	/**
	 * Same lookup as the offline path, but it reads scorm and item ids from the current play bean.
	 */
	private void failSerive(){
		List<OfflineItemList> allMsgBeans = DataSupport.where("user_id = ? and scromId = ? and itemId = ? ",ZXYApplication.getUserId_2(),mediaPlayBean.getScorm_id(),mediaPlayBean.getItem_id()).find(OfflineItemList.class);
		if(allMsgBeans.size()>0){
			OfflineItemList lastMsgBean = allMsgBeans.get(allMsgBeans.size()-1);
			mediaPlayBean.setSuspenddata(lastMsgBean.getSuspenddata());
		}else{
			mediaPlayBean.setSuspenddata("0");
		}
		isMediaUrlType(mediaPlayBean, 0);
	}
	
	/**
	 * Chooses the viewer by urlType and assigns its static callback field before startActivity.
	 * mp4, mp3, p and epub are skipped once the open is cancelled, while h always launches. A null
	 * type shows a toast, and an unknown non-null type does nothing.
	 */
	private void isMediaUrlType(MediaPlayBean mediaPlayBean,int netType){
		String urlType = mediaPlayBean.getUrlType();
		if(urlType != null){
			if(urlType.equals("mp4")||urlType.equals("mp3")){
				//如果没有取消解密操作，才执行播放动作
				if(!cancleCrypt){
					VitamioPlayerActivity.videoImpl = this;
					Intent MP4Intent = new Intent(activity, VitamioPlayerActivity.class);
					Bundle bundle = new Bundle();
					bundle.putBoolean("isCarchLoad", true);//是否以缓存加载
					bundle.putSerializable("serializeEntity",mediaPlayBean);
					MP4Intent.putExtras(bundle);
					activity.startActivity(MP4Intent);
				}
			}else if(urlType.equals("p")){
            	//如果没有取消解密操作，才执行播放动作
				if(!cancleCrypt){
					PDFActivity.pdfImpl = this;
					Intent PDFIntent = new Intent(activity, PDFActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("serializeEntity",mediaPlayBean);
					PDFIntent.putExtras(bundle);
					PDFIntent.setAction("android.intent.action.VIEW");
					activity.startActivity(PDFIntent);
				}
            }else if(urlType.equals("epub")){
            	//如果没有取消解密操作，才执行播放动作
				if(!cancleCrypt){
					EpubMainActivity.epubImpl = this;
					Intent EpubIntent = new Intent(activity,EpubMainActivity.class);
					// The epub viewer receives only the file path, which is why
					// playBack(EpubMainActivity) saves through this controller's mediaPlayBean.
					EpubIntent.putExtra("path", mediaPlayBean.getMideaUrl());
					activity.startActivity(EpubIntent);
				}
            }else if(urlType.equals("h")){
            	Html5Activity.html5Impl = this;
            	Intent HTML5Intent = new Intent(activity,Html5Activity.class);
            	Bundle bundle = new Bundle();
				bundle.putSerializable("serializeEntity",mediaPlayBean);
            	HTML5Intent.putExtras(bundle);
				activity.startActivity(HTML5Intent);
            }
		}else{
			ToastUtils.show(activity,activity.preStr(R.string.course_detail_tab_dir_unfit));
		}
	}
	
	@Override
	public void playBack(VideoActivity activity) {
		// Re-encrypts the played file before any progress is saved.
		studyProgress = activity.getStudyProgress();
		vedioProgress = activity.getProgress();
		deleteOfflineDescry(activity);	 //加密离线文件
		mediaBaseActivity = activity;
		// Marked completed when both ratios beat their thresholds, or when the bean already says
		// completed. With thresholds 0.8 and 0.5, progress 0.85 with study 0.6 is completed, but
		// 0.85 with 0.4 is not.
		if(((vedioProgress>progress_length && studyProgress>total_playtime)||activity.getMediaPlayBean().getLesson_status().equals("completed"))){
			lesson_status = "completed";
		}else{
			lesson_status = "incomplete";
		}
		
		// If playback began offline and is still offline, it sums studyTime over all cached
		// sessions for this item and divides by the video length. For example, 120 + 200 over
		// "400" gives 0.8, which beats a 0.5 threshold if vedioProgress is also high enough.
		if(isBeginDisNetWork && !PhoneUtils.isNetworkOk(activity) && !activity.getMediaPlayBean().getLesson_status().equals("completed")){
			try {
				//断网时根据本地缓存的学习时长重新判断完成状态
				List<OfflineUploadSectionString> sectionStrings = DataSupport.where("orgName = ? and user_id = ? and courseId = ? and scormId = ? and scormItemId = ? ", ZXYApplication.getLogin_Org(),ZXYApplication.getUserId_2(),mediaPlayBean.getCourse_id(),mediaPlayBean.getScorm_id(),mediaPlayBean.getItem_id()).find(OfflineUploadSectionString.class);
				if(!ListUtils.isEmpty(sectionStrings)){
					long allStudyTime = 0L;
					for (OfflineUploadSectionString sectionString : sectionStrings) {
						long studyTime = Long.parseLong(sectionString.getStudyTime());
						allStudyTime += studyTime;
					}
					float studyProcess = allStudyTime/Float.parseFloat(activity.getVedioTime());
					if(vedioProgress>progress_length && studyProcess>total_playtime){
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
			// The status goes to every section row for this org, user, course and item; failures
			// are only printed.
			DataSupport.updateAll(OfflineCourseSectionBean.class, values, " orgName = ? and user_id = ? and course_id = ? and child_id = ? ",ZXYApplication.getLogin_Org(),ZXYApplication.getUserId_2(),activity.getMediaPlayBean().getCourse_id(),activity.getMediaPlayBean().getItem_id());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Online, the viewer is finished later by StudyOnlineHandler. Offline, the item may be
		// marked studied, the session is queued, and the viewer closes at once.
		if(PhoneUtils.isNetworkOk(activity)){
			saveStudyProgress(activity.getMediaPlayBean(),activity.getVideoViewCurrentPosition(),activity.getInTime(),lesson_status,vedioProgress,activity.getMediaPlayBean().getVedioTime());
		}else{
			if(!current_sectionBean.getIsStudy().equals("studyed")){
				// The offline studied mark uses studyProgress, not the summed ratio computed
				// above.
				if((vedioProgress>progress_length&& studyProgress>total_playtime)){
					refreshOfflineStudyProgress();
				}
			}
			disConnectSave(activity.getInTime(), activity.getVideoViewCurrentPosition(),activity.getStudyTime(),vedioProgress, activity.getMediaPlayBean().getVedioTime());
			ActivityUtils.finishActivity(activity);
		}
	}
	
	@Override
	public void playBack(PDFActivity activity) {
		vedioProgress = activity.getProgress();
		refreshOfflineStudyProgress();
		deleteOfflineDescry(activity); //加密
		lesson_status = "completed";
		if(PhoneUtils.isNetworkOk(activity)){
			mediaBaseActivity = activity;
			saveStudyProgress(activity.getMediaPlayBean(),activity.getVideoViewCurrentPosition(),activity.getInTime(),lesson_status,vedioProgress,"");
		}else{
			disConnectSave(activity.getInTime(),activity.getVideoViewCurrentPosition(),0,vedioProgress,"");
		}
	}
	
	
	
	@Override
	public void playBack(Html5Activity activity) {
		vedioProgress = activity.getProgress();
		refreshOfflineStudyProgress();
		lesson_status = "completed";
		if(PhoneUtils.isNetworkOk(activity)){
			mediaBaseActivity = activity;
			saveStudyProgress(activity.getMediaPlayBean(),activity.getVideoViewCurrentPosition(),activity.getInTime(),lesson_status,vedioProgress,"");
		}else{
			disConnectSave(activity.getInTime(),activity.getVideoViewCurrentPosition(),0,vedioProgress,"");
		}
	}
	
	/**
	 * Marks the list activity's result as OK and saves the position locally before the server
	 * request, so a failed upload still keeps the resume point.
	 */
	private void saveStudyProgress(MediaPlayBean mediaPlayBean,int currentPostion,long intTime,String lesson_status,float progress,String totalTime){
		activity.setResult(Activity.RESULT_OK);
		//浏览学习将位置持久化到本地
		String suspenddata = String.valueOf(currentPostion);
		String sessionTimeInt = String.valueOf((System.currentTimeMillis()/1000) - intTime);
		saveLastPlay(suspenddata, sessionTimeInt);
		
		// For example, progress 0.456, position 90000, total "600" and a 300-second session give
		// "45,90000,600,300", since the cast truncates 45.6 to 45.
		suspendData = (int)(progress*100)+","+suspenddata+","+totalTime+","+sessionTimeInt;
		((OfflineCourseController) activity.getController())
		.requestStudyOnlineProgress(mediaPlayBean,suspenddata,sessionTimeInt,lesson_status,StudyOnlineHandler,suspendData);
	}
	
	/**
	 * Keyed by org, user and itemId: it inserts a row if none exists, otherwise it updates all
	 * rows that match the found row's scromId and itemId.
	 */
	private void saveLastPlay(String suspenddata,String sessionTimeInt){
		//存储在本地的最后一次播放记录
		List<OfflineItemList> carchItemLists = DataSupport.where("orgName = ? and user_id = ? and itemId = ?", ZXYApplication.getLogin_Org(),ZXYApplication.getUserId_2(),mediaPlayBean.getItem_id()).find(OfflineItemList.class);
		if(carchItemLists.size() == 0){
			OfflineItemList carchItemList = new OfflineItemList(ZXYApplication.getLogin_Org(),ZXYApplication.getUserId_2(), mediaPlayBean.getScorm_id(), mediaPlayBean.getItem_id(), suspenddata, BROWSED);
			carchItemList.save();
		}else{
			OfflineItemList carchItemList = carchItemLists.get(0);
			ContentValues values = new ContentValues();
			values.put("suspenddata", suspenddata);
				values.put("lessonStatus", BROWSED);
			DataSupport.updateAll(OfflineItemList.class, values, "orgName = ? and user_id = ? and scromId = ? and itemId = ?",ZXYApplication.getLogin_Org(),ZXYApplication.getUserId_2(), carchItemList.getScromId(), carchItemList.getItemId());
		}
	}
	
	/**
	 * Appends one upload row per offline session and never merges them; playBack(VideoActivity)
	 * later sums their studyTime.
	 */
	private void disConnectSave(long inTime,int currentPostion,long studyTime,float progress,String totalTime){
		//缓存在本地数据库中
		String sessionTimeInt = String.valueOf((System.currentTimeMillis()/1000) - inTime);
		String suspenddata = String.valueOf(currentPostion);
		suspendData = (int)(progress*100)+","+suspenddata+","+totalTime+","+sessionTimeInt;
		OfflineUploadSectionString carchHItemList = new  OfflineUploadSectionString(ZXYApplication.getLogin_Org(),ZXYApplication.getUserId_2(),mediaPlayBean.getCourse_id(), sessionTimeInt, mediaPlayBean.getItem_id(), lesson_status, suspenddata, mediaPlayBean.getScorm_id(),studyTime+"",suspendData);
		carchHItemList.save();
		List<OfflineUploadCourseString> carchOffLineStrings = DataSupport.where("orgName = ? and userId = ? and registerId = ? and courseId = ?", ZXYApplication.getLogin_Org(),ZXYApplication.getUserId_2(),mediaPlayBean.getRegisterId(),mediaPlayBean.getCourse_id()).find(OfflineUploadCourseString.class);
		// Ensures exactly one course-level upload marker exists for this registration and course;
		// the last argument is always null here.
		if(carchOffLineStrings.size()==0){
			OfflineUploadCourseString carchOffLineString = new OfflineUploadCourseString(ZXYApplication.getLogin_Org(),ZXYApplication.getUserId_2(), mediaPlayBean.getRegisterId(),mediaPlayBean.getCourse_id(), null);
			carchOffLineString.save();
		}
		saveLastPlay(suspenddata, sessionTimeInt);
	}
	
	//再次回到主页面时，加密已经下载好的那个课件
	private void deleteOfflineDescry(MediaBaseActivity activity){
		//播放结束或者中途退出时，重新加密该课件
		try {
			FileCoderUtils.getInstance().doEncrypt(activity, activity.getMediaPlayBean().getMideaUrl());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@SuppressLint("HandlerLeak")
	private Handler StudyOnlineHandler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				mediaBaseActivity.loadDialog.loadHint(ResourceUtils.getString(R.string.course_detail_tab_dir_loadcarch_hit));
				mediaBaseActivity.loadDialog.loadDialogShow();
				break;

			case 3:
				if(mediaBaseActivity!=null && mediaBaseActivity instanceof VideoActivity){
					if(!current_sectionBean.getIsStudy().equals("studyed") && (vedioProgress>progress_length&& studyProgress>total_playtime)){
						refreshOfflineStudyProgress();
					}
				}
				mediaBaseActivity.loadDialog.loadDialogDismiss();
				mediaBaseActivity.loadDialog.loadHint(ResourceUtils.getString(R.string.common_progressbar_loading));
				ActivityUtils.finishActivity(mediaBaseActivity);
				break;
				
			case 4: // 请求服务器失败
				mediaBaseActivity.loadDialog.loadDialogDismiss();
				mediaBaseActivity.loadDialog.loadHint(ResourceUtils.getString(R.string.common_progressbar_loading));
				showFailLoadCarchDialog(mediaBaseActivity);
				break;
			case 7:
				mediaBaseActivity.loadDialog.loadDialogDismiss();
				mediaBaseActivity.loadDialog.loadHint(ResourceUtils.getString(R.string.common_progressbar_loading));
				showFailLoadCarchDialog(mediaBaseActivity);
				break;
				
			case 8:
				mediaBaseActivity.loadDialog.loadDialogDismiss();
				mediaBaseActivity.loadDialog.loadHint(ResourceUtils.getString(R.string.common_progressbar_loading));
				showFailLoadCarchDialog(mediaBaseActivity);
				break;
			}
			return true;

		}
	});
	
	/**
	 * The left button retries with a fresh position and session time but reuses lesson_status and
	 * suspendData from the failed attempt. The right button closes the viewer, keeping only the
	 * local last-play record saved earlier.
	 */
	private void showFailLoadCarchDialog(final MediaBaseActivity mediaBaseActivity){
		try {
			final CenterPopupWindow popupWindow = new CenterPopupWindow(mediaBaseActivity, true);
			popupWindow.showPopup(popupWindow.getContentView());
			popupWindow.getTitle().setText(ResourceUtils.getString(R.string.common_center_popup_title_txt));
			popupWindow.getContent().setText(ResourceUtils.getString(R.string.course_detail_tab_dir_loadcarch_fail));
			popupWindow.getLeftBtn().setText(ResourceUtils.getString(R.string.course_detail_tab_dir_loadcarch_reload));
			popupWindow.getRightBtn().setText(ResourceUtils.getString(R.string.course_detail_tab_dir_loadcarch_cancle));
			popupWindow.getLeftBtn().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					popupWindow.dismiss();
					String suspenddata = String.valueOf(mediaBaseActivity.getVideoViewCurrentPosition());
					String sessionTimeInt = String.valueOf((System.currentTimeMillis()/1000) - mediaBaseActivity.getInTime());
					((OfflineCourseController) OfflineStudyController.this.activity.getController()).requestStudyOnlineProgress(mediaBaseActivity.getMediaPlayBean(),suspenddata,sessionTimeInt,lesson_status,StudyOnlineHandler,suspendData);
				}
			});
			popupWindow.getRightBtn().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					popupWindow.dismiss();
					ActivityUtils.finishActivity(mediaBaseActivity);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Does nothing if no item was opened; otherwise it updates the bean, its database row and the
	 * list adapter, in that order.
	 */
	private void refreshOfflineStudyProgress(){
		if(current_sectionBean != null){
			current_sectionBean.setIsStudy("studyed");
			ContentValues values = new ContentValues();
			values.put("isStudy", current_sectionBean.getIsStudy());
			DataSupport.updateAll(OfflineCourseSectionBean.class, values, "orgName = ? and user_id = ? and child_id = ?" , ZXYApplication.getLogin_Org(),ZXYApplication.getUserId_2(),current_sectionBean.getChild_id());
			activity.getAdapter().setIsStudy(current_sectionBean.getChild_id());
		}
	}

	@Override
	public void playBack(EpubMainActivity activity) {
		vedioProgress = activity.getProgress();
		refreshOfflineStudyProgress();
		deleteOfflineDescry(activity); //加密
		lesson_status = "completed";
		if(PhoneUtils.isNetworkOk(activity)){
			mediaBaseActivity = activity;
			saveStudyProgress(mediaPlayBean,activity.getVideoViewCurrentPosition(),activity.getInTime(),lesson_status,vedioProgress,"");
		}else{
			disConnectSave(activity.getInTime(),activity.getVideoViewCurrentPosition(),0,vedioProgress,"");
		}
	}
}
