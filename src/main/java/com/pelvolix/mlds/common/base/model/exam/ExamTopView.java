/*
 * Drives the exam screen's top bar: back, submit, an answer-sheet toggle and a countdown clock.
 * ExamView calls showView once. It reads the remaining time from the activity, shows it, and
 * starts a java.util.Timer. Each one-second tick goes to mHandler, which lowers the seconds and
 * redraws through showTimeBtn. Reaching 00:00 calls timeOver, which submits once through the pager
 * controller or opens a failure dialog. The submit dialog pauses the clock with stopExamTime and
 * resumes it with continueExamTime, and the isOpenSubmitCardDialog flag gates both, so the order
 * of those calls matters.
 */
package com.pelvolix.mlds.common.base.model.exam;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.InputMethodManagerUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 考试页面的顶部操作布局
 *
 */
@SuppressLint("HandlerLeak")
public class ExamTopView extends RelativeLayout implements View.OnClickListener{
	/**
	 * Set only when the context is an ExamPagerActivity; every other method uses it without a null
	 * check.
	 */
	private ExamPagerActivity activity ;
	private ImageView backBtn ;  //返回按钮
	private TextView commitBtn ;  //提交按钮
	private TextView timeBtn ;    //倒计时提示
	private TextView answerBtn ; //答题卡按钮
	private TextView titleTxt ;	//标题
	//考试倒计时定时器
	private Timer timer ;
	/**
	 * Remaining whole minutes of the countdown, paired with secondTime; the handler changes both
	 * on every tick, and 0 in both means time is up.
	 */
	private int minuTime ;
	private int secondTime = 0 ;
	//交卷是否被取消
	private boolean isCancleSubmitExam ;
	//交卷弹出框的状态
	private boolean isOpenSubmitCardDialog ;
	//是否需要保存考试数据
	private boolean isNeedSaveExamDatas ;
	//定时器是否已停止,true:已停止
	private boolean isStopTime ;
	//是否提交考试了
	private boolean isSubmitExamed ;
	private boolean isOpenExamAnswerView ;
	private ExamView examView ;
	public ExamTopView(Context context) {
		this(context, null);
	}
	public ExamTopView(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}
	/**
	 * The child views are inflated and looked up only inside ExamPagerActivity; with any other
	 * context they stay null, so showView must only run in that activity.
	 */
	public ExamTopView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if(context instanceof ExamPagerActivity){
			this.activity = (ExamPagerActivity) context ;
			LayoutInflater.from(context).inflate(R.layout.common_exam_top_view, this, true);
			backBtn = (ImageView) findViewById(R.id.common_activity_backImage);
			commitBtn = (TextView) findViewById(R.id.commitBtn);
			timeBtn = (TextView) findViewById(R.id.timeBtn);
			answerBtn = (TextView) findViewById(R.id.answerBtn);
			titleTxt = (TextView) findViewById(R.id.more_survey_titleTxt);
		}
	}
	/**
	 * 展示试题的Top视图
	 * @param examView
	 */
	public void showView(ExamView examView){
		backBtn.setOnClickListener(this);
		commitBtn.setOnClickListener(this);
		answerBtn.setOnClickListener(this);
		// Default from exam_time; in answering mode for identity "0" it is replaced below by the
		// remaining time.
		minuTime = activity.getMainInfoBean().getExam_time();
		timer = new Timer(); 
		this.examView = examView ;
		if(ExamPagerActivity.isShowRightAnswer.equals("show_exam")){
//			判断是否需要隐藏时间
			if(activity.getIdentity_type().equals("0")){
				// surplusTime is in seconds. It is split into minutes and seconds, stored on the
				// cached answer bean as "m:s", then parsed back. Example: 125 gives "2:5", so
				// minuTime is 2 and secondTime is 5.
				int surplusTime = activity.getMainInfoBean().getSurplusTime();
				String min = String.valueOf((surplusTime/60));
				String second = String.valueOf((surplusTime%60));
				if(activity.getCarchMyAnswerBean()!=null){
					activity.getCarchMyAnswerBean().setCanUsedTime(min+":"+second);
				}
			
				String canUsedTime = min+":"+second;
				String strMinuTime = canUsedTime.substring(0, canUsedTime.indexOf(":"));
				String strSecondTime = canUsedTime.substring(canUsedTime.indexOf(":")+1, canUsedTime.length());
				// Drops one leading zero and restores "0" if nothing is left, so a value of "0"
				// still parses as 0.
				if(strMinuTime.startsWith("0")){
					strMinuTime = strMinuTime.substring(1, strMinuTime.length());
					if(StringUtils.isEmpty(strMinuTime)){
						strMinuTime = "0" ;
					}
				}
				if(strSecondTime.startsWith("0")){
					strSecondTime = strSecondTime.substring(1, strSecondTime.length());
					if(StringUtils.isEmpty(strSecondTime)){
						strSecondTime = "0" ;
					}
				}
				minuTime =  Integer.parseInt(strMinuTime);
				secondTime = Integer.parseInt(strSecondTime);
				// Passing false only draws the time and never submits. At a whole minute it also
				// rolls 2:00 into 1:60, so the first tick shows 01:59.
				showTimeBtn(false);
				// With no time left no countdown starts; setSubmitExam can still submit when both
				// parts are 0.
				if(minuTime != 0 || secondTime != 0){
					scheduleTimer();
				}
			}else{
				// Identities other than "0" see neither the clock nor the submit button.
				timeBtn.setVisibility(View.GONE);
				commitBtn.setVisibility(View.GONE);
			}
			
			titleTxt.setVisibility(View.GONE);
		}else{
			timeBtn.setVisibility(View.GONE);
			commitBtn.setVisibility(View.GONE);
			titleTxt.setVisibility(View.VISIBLE);
		}
		// isShowTime only hides the clock; a countdown started above keeps running.
		if(!ExamPagerActivity.isShowTime){
			timeBtn.setVisibility(View.GONE);
		}
	}
	/**
	 * 倒计时结束后强制提交考试
	 */
	public void setSubmitExam(String myanswer){
		// Submits only when the countdown is at 0:0 in answering mode; timeOver uses myanswer if
		// it is non-empty, otherwise the controller's current answers.
		if(ExamPagerActivity.isShowRightAnswer.equals("show_exam")){
			if(minuTime == 0 && secondTime == 0){
				if(ExamPagerActivity.isShowRightAnswer.equals("show_exam")){
					timeOver(myanswer);
				}
			}
		}
	}
	/**
	 * Pads the current number to two digits, and the total only when both are single digits.
	 * Examples: (3, 5) gives "03/05", (3, 12) gives "03/12" and (10, 12) gives "10/12".
	 */
	public void showAnswerBtnTxt(int current,int allCount){
		if(current<=9){
			if(allCount<=9){
				answerBtn.setText("0"+current+"/0"+allCount);
			}else{
				answerBtn.setText("0"+current+"/"+allCount);
			}
		}else{
			answerBtn.setText(current+"/"+allCount);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_activity_backImage:
			// Back first closes an open answer sheet in answering mode; otherwise
			// saveExamDatas(true) saves behind a dialog or leaves.
			if(examView.isOpenExamAnswerView() && ExamPagerActivity.isShowRightAnswer.equals("show_exam")){
				examView.getExamAnswerView().hideExamAnswerView();
			}else{
				saveExamDatas(true);
			}
			break;
		//答题卡按钮的点击事件
		case R.id.answerBtn:
				// In review mode the button toggles the result view of the user's own answers,
				// otherwise the answerable sheet; both decide by ExamView's open flag.
				if(ExamPagerActivity.isShowRightAnswer.equals("show_answer")){
					//查看自己的答案
					if(examView.isOpenExamAnswerView()){
						examView.getExamResultView().hideExamAnswerView();
					}else{
						examView.getExamResultView().showExamAnswerView();
					}
				}else{
					//答题(可以答题的)
					if(examView.isOpenExamAnswerView()){
						examView.getExamAnswerView().hideExamAnswerView();
					}else{
						examView.getExamAnswerView().showExamAnswerView();
					}
				}
			break;
		//提交按钮
		case R.id.commitBtn:
				//提交试卷给服务器
				if(examView.isOpenExamAnswerView()){
					examView.getExamAnswerView().hideExamAnswerView();
				}
				// The selected state stays on while the dialog is up; the dialog's dismiss handler
				// clears it.
				commitBtn.setSelected(true);
				showCommitExamPup();
			break;
		}
	}
	//1.判断考试的状态(考试时间内且没有提交) 2.进入考试的类型（培训班/考试库）
	private void saveExamDatas(boolean isShowDialog){
		// This branch covers other exam types or non-answering modes. An unsubmitted answering
		// session of identity "0" gets the save dialog; every other case returns the pager
		// controller's result data and closes the activity.
		if(!(activity.getExam_type().equals("exam_exam")||activity.getExam_type().equals("train_exam")) || !ExamPagerActivity.isShowRightAnswer.equals("show_exam")){
			if(activity.getIdentity_type().equals("0")){
				if(ExamPagerActivity.isShowRightAnswer.equals("show_exam") && !activity.isHasSubMit()){
					activity.getController().saveMyAnswerBeanDialog();
				}else{
					Intent data = activity.getController().getPagerController().getResultData();
					activity.setResult(Activity.RESULT_OK,data);
					ActivityUtils.finishActivity(activity);
				}
			}else{
				Intent data = activity.getController().getPagerController().getResultData();
				activity.setResult(Activity.RESULT_OK,data);
				ActivityUtils.finishActivity(activity);
			}
		}else{
			if(activity.getIdentity_type().equals("0")){
				// For exam and train exams the cached answer bean is deleted before saving.
				// isShowDialog chooses between asking the user and saving at once, which is what
				// the failed-submit dialog uses.
				if(activity.getCarchMyAnswerBean()!=null){
					activity.getCarchMyAnswerBean().delete();
				}
				if(!activity.isHasSubMit()){
					if(isShowDialog)
						activity.getController().saveMyAnswerBeanDialog();
					else
						activity.getController().saveExamDatas();
				}else{
					Intent data = activity.getController().getPagerController().getResultData();
					activity.setResult(Activity.RESULT_OK,data);
					ActivityUtils.finishActivity(activity);
				}
			}else{
				Intent data = activity.getController().getPagerController().getResultData();
				activity.setResult(Activity.RESULT_OK,data);
				ActivityUtils.finishActivity(activity);
			}
		}	
	}
	
	/**
	 * 展示提交考试的弹出框
	 */
	public void showCommitExamPup(){
		// Starts as cancelled and only the confirm button clears it, so any other dismissal
		// resumes the clock.
		isCancleSubmitExam = true ;
		InputMethodManagerUtils.hideSoftInput(activity,examView);
		final CenterPopupWindow popupWindow = new CenterPopupWindow(activity,true);
		//标题
		popupWindow.getTitle().setText(ResourceUtils.getString(R.string.common_center_popup_title_txt));
		//内容
		popupWindow.getContent().setText(ResourceUtils.getString(R.string.exam_pager_commit_hint));
		//左边按钮
		popupWindow.getLeftBtn().setText(ResourceUtils.getString(R.string.exam_pager_commit_cancle_hint));
		//右边按钮
		popupWindow.getRightBtn().setText(ResourceUtils.getString(R.string.exam_pager_commit_sure_hint));
		// Replaced by the handler set after showPopup, which also resets the dialog flag and
		// resumes timing.
		popupWindow.setDismissControll(new CenterPopupWindow.DismissControll() {
			@Override
			public void controllHandler() {
				commitBtn.setSelected(false);
			}
		});
		//左边按钮：取消
		popupWindow.getLeftBtn().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		//右边按钮，提交答案(同意交卷了)
		popupWindow.getRightBtn().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without network a toast is shown and the dialog stays open for another try.
				if(PhoneUtils.isNetworkOk(activity)){
					isCancleSubmitExam = false ;
					popupWindow.dismiss();
					activity.getController().getPagerController().requestSubmitExam(activity.getMainInfoBean().getExam_id(), 
							activity.getMainInfoBean().getPaper_id(),activity.getController().getMyAnswer());
				}else{
					ToastUtils.show(activity, ResourceUtils.getString(R.string.common_network_wrong));				}
				
			}
		});
		// Must run before isOpenSubmitCardDialog is set, because stopExamTime does nothing while
		// that flag is true.
		stopExamTime();
		popupWindow.showPopup(popupWindow.getContentView());
		isOpenSubmitCardDialog = true;
		popupWindow.setDismissControll(new CenterPopupWindow.DismissControll() {
			@Override
			public void controllHandler() {
				// Cleared before continueExamTime, which also refuses to restart while the flag is
				// true.
				isOpenSubmitCardDialog = false;
				commitBtn.setSelected(false);
				if(isCancleSubmitExam){
					continueExamTime();
				}
			}
		});
	}
	
	//设置定时器
	private void scheduleTimer() {

		// The first tick comes after one second, then one every second. The task runs on the
		// Timer's own thread, so it only posts a message and the handler changes the fields. At
		// 0:1 or 0:0 the timer cancels itself but still posts this last tick.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				if (minuTime == 0 && secondTime <= 1) {
					
					timer.cancel();
				}
				Message message = new Message();
				message.what = 1;
				mHandler.sendMessage(message);
			}
		}, 1000, 1000);
	}

	/**
	 * Built with the no-argument Handler constructor, it handles messages on the thread that
	 * constructed the view.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				synchronized (ExamTopView.this) {
					// Decrements before drawing, so the 60 set by showTimeBtn shows as 59; a
					// negative value is not drawn.
					secondTime--;
				}
				if (secondTime >=0) {
					showTimeBtn(true);
				}

				break;
			}
		}
	};

	private void showTimeBtn(boolean isNeedSubMitExam) {
		String strTime = null;
		// Pads both parts to two digits, so 5 minutes 7 seconds shows "05:07".
		if (secondTime <=9) {
			if (minuTime <=9) {
				strTime = "0" + minuTime + ":" + "0" + secondTime;
			} else {
				strTime = minuTime + ":" + "0" + secondTime;
			}
		} else {
			if (minuTime <=9) {
				strTime = "0" + minuTime + ":" + secondTime;
			} else {
				strTime = minuTime + ":" + secondTime;
			}
		}
		timeBtn.setText(strTime);

		// At 0 seconds a minute rolls over: 3:00 becomes 2:60, and the next tick shows 02:59. At
		// 0:0 in answering mode a tick submits through timeOver.
		if (secondTime ==0) {
			if (minuTime ==0) {
				//强制提交
				if(ExamPagerActivity.isShowRightAnswer.equals("show_exam")){
					if(isNeedSubMitExam){
							timeOver(null);
					}
				} 
			} else {
				secondTime = 60;
				synchronized (this) {
					minuTime--;
				}
				
			}
			
		}
	}
	private void timeOver(String myanswer) {
		
		try {
			//如果没有交卷的情况下提交，否则已经交卷了不需要在提交
			if(!isSubmitExamed){
				isSubmitExamed = true ;
				InputMethodManagerUtils.hideSoftInput(activity,examView);
				if(PhoneUtils.isNetworkOk(activity)){
					// An empty or null myanswer falls back to the controller's current answers.
					if(StringUtils.isEmpty(myanswer)){
						activity.getController().getPagerController().requestSubmitExam(activity.getMainInfoBean().getExam_id(), 
								activity.getMainInfoBean().getPaper_id(),activity.getController().getMyAnswer());
					}else{
						activity.getController().getPagerController().requestSubmitExam(activity.getMainInfoBean().getExam_id(), 
								activity.getMainInfoBean().getPaper_id(),myanswer);
					}
				}else{
					ToastUtils.show(activity, R.string.common_network_wrong);
					showFailSubMitExam();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 展示交卷失败的弹出框
	 */
	public void showFailSubMitExam(){
		// True means closing the dialog should save answers locally; the resubmit button clears
		// it.
		isNeedSaveExamDatas = true;
		InputMethodManagerUtils.hideSoftInput(activity,examView);
		final CenterPopupWindow popupWindow = new CenterPopupWindow(activity,true);
		//标题
		popupWindow.getTitle().setText(ResourceUtils.getString(R.string.common_center_popup_title_txt));
		//内容
		popupWindow.getContent().setText(ResourceUtils.getString(R.string.exam_pager_exam_submit_fail_hint));
		//左边按钮
		popupWindow.getLeftBtn().setText(ResourceUtils.getString(R.string.exam_pager_exam_submit_fail_resubmit_hint));
		//右边按钮
		popupWindow.getRightBtn().setText(ResourceUtils.getString(R.string.exam_pager_exam_submit_fail_exit_hint));
		//左边按钮，重新提交答案
		popupWindow.getLeftBtn().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				isNeedSaveExamDatas = false;
				if(PhoneUtils.isNetworkOk(activity)){
					popupWindow.dismiss();
					activity.getController().getPagerController().requestSubmitExam(activity.getMainInfoBean().getExam_id(), 
							activity.getMainInfoBean().getPaper_id(),activity.getController().getMyAnswer());
				}else{
					ToastUtils.show(activity, ResourceUtils.getString(R.string.common_network_wrong));				}
				
			}
		});
		//右边按钮，退出
		popupWindow.getRightBtn().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		popupWindow.setDismissControll(new CenterPopupWindow.DismissControll() {
			@Override
			public void controllHandler() {
				// The exit button dismisses with the flag still true, so unsubmitted answers are
				// saved through saveExamDatas(false), without the save dialog.
				if(isNeedSaveExamDatas){
					//保存本地数据(想要保存本地数据)
					if(!activity.isHasSubMit()){
					saveExamDatas(false);
					}
				}
				
			}
		});
		popupWindow.showPopup(popupWindow.getContentView());
	}
	public boolean isOpenExamAnswerView() {
		return isOpenExamAnswerView;
	}
	public void setOpenExamAnswerView(boolean isOpenExamAnswerView) {
		this.isOpenExamAnswerView = isOpenExamAnswerView;
	}
	
	public TextView getAnswerBtn() {
		return answerBtn;
	}
	public boolean isStopTime() {
		return isStopTime;
	}
	/**
	 * Does nothing while the submit dialog is open, so showCommitExamPup must call it before
	 * raising that flag.
	 */
	public void stopExamTime(){
		try {
		 if(!isOpenSubmitCardDialog){
			 if(timer!=null ){
				 timer.cancel();
				 isStopTime = true;
			 }
		 }	 
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void continueExamTime(){
		if(!isOpenSubmitCardDialog){
			isStopTime = false;
			timer = null;
			// A java.util.Timer cannot be scheduled again after cancel, so a new one is made;
			// counting resumes from the current minutes and seconds.
			timer = new Timer(); 
			scheduleTimer(); 
		}
	}
	public TextView getTimeBtn() {
		return timeBtn;
	}
	public boolean isOpenSubmitCardDialog() {
		return isOpenSubmitCardDialog;
	}
	public void setOpenSubmitCardDialog(boolean isOpenSubmitCardDialog) {
		this.isOpenSubmitCardDialog = isOpenSubmitCardDialog;
	}
	
}
