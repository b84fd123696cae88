/*
 * Supplies the exam ViewPager with one page per question. The constructor builds every page up
 * front. instantiateItem and destroyItem only attach the prebuilt page to the pager and detach it
 * again, so each page keeps its state while off screen. Each page holds one view per question type
 * and shows only the view whose tag matches the question's type id.
 */
package com.pelvolix.mlds.common.base.model.exam;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.base.model.exam.bean.ExamQuestionBean;

import java.util.ArrayList;
import java.util.List;

public class ExamPagerAdapter extends PagerAdapter {
	private List<ExamItemView> itemViews = new ArrayList<ExamItemView>();
	
	/**
	 * Pages are built eagerly, so each question's showView runs once, here, rather than each time
	 * the pager re-creates a page.
	 */
	public ExamPagerAdapter(Context context, List<ExamQuestionBean> examQuestionBeans, ExamViewPager examViewPager) {
		for(int i=0; i<examQuestionBeans.size(); i++){
			ExamItemView itemView = new ExamItemView(context, examQuestionBeans.get(i), examViewPager); 
			itemViews.add(itemView);
		}
	}
	
	@Override
	public int getCount() {
		return itemViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	/**
	 * Adds the same instance every time, so selections made on a page survive it being destroyed
	 * and instantiated again.
	 */
	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager)container).addView(itemViews.get(position));
		return itemViews.get(position);
	}
	
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager)container).removeView(itemViews.get(position));
	}
	
	public class ExamItemView extends RelativeLayout{
		
		private List<ExamShowItem> examItemViews;
		
		private ExamShowItem singleView, multiView, judgeView, questionView;
		private ExamQuestionBean examQuestionBean;
		private ExamViewPager examViewPager;
		
		public ExamItemView(Context context, ExamQuestionBean examQuestionBean, ExamViewPager examViewPager) {
			super(context);
			this.examQuestionBean = examQuestionBean;
			this.examViewPager = examViewPager;
			LayoutInflater.from(context).inflate(R.layout.common_exam_item_view, this, true);
			initView();
		}
		
		private void initView(){
			
			singleView = (ExamShowItem) findViewById(R.id.singleView);
			multiView = (ExamShowItem) findViewById(R.id.multiView);
			judgeView = (ExamShowItem) findViewById(R.id.judgeView);
			questionView = (ExamShowItem) findViewById(R.id.questionView);
			singleView.setExamViewPager(examViewPager);
			multiView.setExamViewPager(examViewPager);
			judgeView.setExamViewPager(examViewPager);
			questionView.setExamViewPager(examViewPager);
			
			// Tags must equal the values ExamQuestionBean.getTypeId() returns for each question
			// type.
			singleView.setTag("1");
			multiView.setTag("2");
			judgeView.setTag("3");
			questionView.setTag("5");
			
			examItemViews = new ArrayList<ExamShowItem>();
			examItemViews.add(singleView);
			examItemViews.add(multiView);
			examItemViews.add(judgeView);
			examItemViews.add(questionView);
			showItemView();
		}
		
		private void showItemView(){
			for (ExamShowItem view : examItemViews) {
				// A question whose type id matches no tag leaves all four views hidden, and none
				// of them is filled.
				view.setVisibility(view.getTag().equals(examQuestionBean.getTypeId()) ? View.VISIBLE : View.GONE);
				if(view.getVisibility() == View.VISIBLE){
					view.showView(examQuestionBean);
				}
			}
		}
		
	}
	
}
