/*
 * Pages through the exam's questions and keeps the screen's navigation in step. showView loads the
 * question list from the controller, sets the adapter, and seeds the answer sheet and the counter
 * label. After that, the page-change listener tracks currentIndex, toggles the previous and next
 * buttons, and updates the label.
 */
package com.pelvolix.mlds.common.base.model.exam;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.pelvolix.mlds.common.base.model.exam.bean.ExamQuestionBean;

import java.util.List;

/**
 * 考试的ViewPager展示页面
 *
 */
public class ExamViewPager extends ViewPager {
	
	private ExamPagerActivity activity ;
	
	private ExamView examView ;
	
	private List<ExamQuestionBean> allQuestionBeans ;
	
	/**
	 * Zero-based page index, updated only by the page-change listener; the next and previous moves
	 * rely on it.
	 */
	private int currentIndex ;
	
	public ExamViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		if(context instanceof ExamPagerActivity){
			this.activity = (ExamPagerActivity) context ;
		}
	}
	public void showView(ExamView examView){
		this.examView = examView ;
		setCurrentItem(0);
		setOnPageChangeListener(new ExamPageChangeListener());
		//获取所有试题信息
		allQuestionBeans = activity.getController().getExamQuestionData();
		// Only the next button is shown here; the previous button's visibility is left to the
		// listener.
		if(allQuestionBeans.size()>1){
			examView.getNextQuestionBtn().setVisibility(View.VISIBLE);
		}
		setAdapter(new ExamPagerAdapter(activity,allQuestionBeans,this));
		//初始化试题答案
		examView.getExamAnswerView().showView(examView,activity.getController().getAnswerData(allQuestionBeans));
		//设置当前的题目编号
		examView.getExamTopView().showAnswerBtnTxt(1, allQuestionBeans.size());
	}
	
	public class ExamPageChangeListener implements OnPageChangeListener{
		@Override
		public void onPageSelected(int position) {
			currentIndex = position ;
			if(currentIndex==0){
				examView.getPreQuestionBtn().setVisibility(View.GONE);
			}else{
				examView.getPreQuestionBtn().setVisibility(View.VISIBLE);
			}
			// Example: with 5 questions, page 4 hides the next button and the label shows "05/05".
			if(currentIndex == allQuestionBeans.size()-1){
				examView.getNextQuestionBtn().setVisibility(View.GONE);
			}else{
				examView.getNextQuestionBtn().setVisibility(View.VISIBLE);
			}
			examView.getExamTopView().showAnswerBtnTxt(position+1,allQuestionBeans.size());
		}
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	}
	/**
	 * 根据ID定位到当前的题目
	 * @param my_id
	 */
	public void setCurrentExamPager(String my_id){
		// getIndex is 1-based, so index 3 selects page 2. With no match the page stays where it
		// is; with duplicate ids the last match wins.
		for(ExamQuestionBean examPagerBean:allQuestionBeans){
			if(examPagerBean.getMy_id().equals(my_id)){
				setCurrentItem(examPagerBean.getIndex()-1);
			}
		}
	}
	/**
	 * 下一题
	 */
	public void setNextExamPager(){
		// Stays on the last question; setPreExamPager likewise stays on the first.
		if(currentIndex!=allQuestionBeans.size()-1){
			setCurrentItem(currentIndex+1);
		}
	}
	
	/**
	 * 上一题
	 */
	public void setPreExamPager(){
		if(currentIndex!=0){
			setCurrentItem(currentIndex-1);
		}
	}
	/**
	 * 所有试题的总数
	 * @return
	 */
	public int getExamQuestionCount(){
		return allQuestionBeans.size();
	}
}
