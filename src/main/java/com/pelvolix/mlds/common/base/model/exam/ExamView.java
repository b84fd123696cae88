/*
 * Hosts the exam screen: the top bar, the question pager, the answer sheet, the result view and
 * the previous/next buttons. setExamView must be called after construction. It copies exam_id and
 * the result style into static fields, looks up the children, and binds the top bar before the
 * pager. The pager then reaches the answer sheet and top bar through this view's getters, so the
 * lookups must come first. The back key repeats the top bar's leave-or-save logic, and button
 * clicks just move the pager.
 */
package com.pelvolix.mlds.common.base.model.exam;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.utils.ActivityUtils;

/**
 * 考试视图
 *
 */
public class ExamView extends RelativeLayout implements View.OnClickListener{
	/**
	 * Possible result display styles; showResultStyle starts at ONLYSHOWSCORE's value and is
	 * overwritten in setExamView.
	 */
	public static final String ONLYSHOWSCORE = "1";	//只显示考试分数的状态
	public static final String SHOWRIGHTANSWER = "3";	//已显示正确答案
	public static final String SHOWMYANSWER = "2";		//只有显示我的答案的状态
	/**
	 * Static, so it is shared by all instances and keeps its value after this view is gone;
	 * exam_id is handled the same way.
	 */
	public static String showResultStyle = "1";
	private ExamPagerActivity activity ;
	
	private ExamTopView examTopView ;
	private ExamViewPager examViewPager ;
	//展开或者隐藏答案界面
	private ExamAnswerView examAnswerView ;
	//考试结果中我的答案的界面
	private ExamResultView examResultView ;
	
	private ImageView preQuestionBtn ;  //上一题
	private ImageView nextQuestionBtn ; //下一题
	
	/**
	 * This view's own open flag, which ExamTopView's click handlers read through the getter.
	 */
	private boolean isOpenExamAnswerView ;
	
	public static String exam_id;
	public ExamView(Context context) {
		this(context, null);
	}
	
	public ExamView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public ExamView(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
		// Inflation happens only inside ExamPagerActivity; elsewhere activity stays null and
		// setExamView cannot run.
		if(context instanceof ExamPagerActivity){
			this.activity = (ExamPagerActivity) context ;
			LayoutInflater.from(context).inflate(R.layout.common_exam_view, this, true);
		}
	}
	
	public void setExamView(){
		exam_id = activity.getMainInfoBean().getExam_id();
		showResultStyle = activity.getMainInfoBean().getShowResultStyle();
		examTopView = (ExamTopView) findViewById(R.id.examTopView);
		examViewPager = (ExamViewPager) findViewById(R.id.examViewPager);
		examAnswerView = (ExamAnswerView) findViewById(R.id.examAnswerView);
		examResultView = (ExamResultView) findViewById(R.id.examResultView);
		preQuestionBtn = (ImageView) findViewById(R.id.preQuestionBtn);
		nextQuestionBtn = (ImageView) findViewById(R.id.nextQuestionBtn);
		//绑定数据
		examTopView.showView(this);
		examViewPager.showView(this);
		
		preQuestionBtn.setOnClickListener(this);
		nextQuestionBtn.setOnClickListener(this);
	}
	public boolean isOpenExamAnswerView() {
		return isOpenExamAnswerView;
	}

	public void setOpenExamAnswerView(boolean isOpenExamAnswerView) {
		this.isOpenExamAnswerView = isOpenExamAnswerView;
	}

	public ExamTopView getExamTopView() {
		return examTopView;
	}
	public ExamViewPager getExamViewPager() {
		return examViewPager;
	}
	public ExamAnswerView getExamAnswerView() {
		return examAnswerView;
	}
	public ExamResultView getExamResultView() {
		return examResultView;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back closes an open answer sheet in answering mode. Otherwise it follows the same
			// branches as ExamTopView's saveExamDatas(true), so an unsubmitted identity "0"
			// session always gets the save dialog.
			if(isOpenExamAnswerView && ExamPagerActivity.isShowRightAnswer.equals("show_exam")){
				examAnswerView.hideExamAnswerView();
			}else{
				//1.判断考试的状态(考试时间内且没有提交) 2.进入考试的类型（培训班/考试库）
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
						if(activity.getCarchMyAnswerBean()!=null){
							activity.getCarchMyAnswerBean().delete();
						}
						if(!activity.isHasSubMit()){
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
				}
			}
		}
	
		// Returns false even after handling the back key, so the event is reported as not
		// consumed.
		return false;
	}
	public ImageView getPreQuestionBtn() {
		return preQuestionBtn;
	}
	
	public ImageView getNextQuestionBtn() {
		return nextQuestionBtn;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.preQuestionBtn:
			//上一题的操作
			examViewPager.setPreExamPager();
			break;
		case R.id.nextQuestionBtn:
			//下一题的操作
			examViewPager.setNextExamPager();
			break;
		}
		
	}
}
