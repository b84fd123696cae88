/*
 * Builds and animates a hidden results panel from the enclosing ExamPagerActivity. setExamView
 * reads the exam view, the result score, the question list and the grouped answer data from the
 * activity, then rebuilds the panel: one score header, then one grid for each ExamCarBean group.
 * showExamAnswerView and hideExamAnswerView slide the panel in and out and keep the exam view's
 * open flag and the answer button's selected state in step. Call setExamView before either of
 * them, because it is what sets examView.
 */
package com.pelvolix.mlds.common.base.model.exam;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.base.model.exam.bean.ExamQuestionBean;

import java.util.List;

/**
 * 考试结果中我的答案：显示得分和每道题的对错（绿色答对，红色答错），点击题号定位到该题
 */
public class ExamResultView extends RelativeLayout implements View.OnClickListener {
	private ExamPagerActivity activity;
	private ExamView examView;
	private LinearLayout addCarView;

	public ExamResultView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (!(context instanceof ExamPagerActivity)) {
			return;
		}
		activity = (ExamPagerActivity) context;
		LayoutInflater.from(context).inflate(R.layout.common_exam_pager_answer_view, this, true);
		addCarView = (LinearLayout) findViewById(R.id.addCarView);
		findViewById(R.id.answerCloseBtn).setOnClickListener(this);
		// Starts hidden; showExamAnswerView reveals it.
		setVisibility(View.GONE);
	}

	/** 绑定考试结果数据 */
	public void setExamView() {
		examView = activity.getExamView();
		// Clearing first lets setExamView run again without stacking duplicate rows.
		addCarView.removeAllViews();
		TextView scoreTxt = new TextView(getContext());
		scoreTxt.setGravity(Gravity.CENTER);
		scoreTxt.setTextSize(18);
		scoreTxt.setPadding(0, 20, 0, 20);
		scoreTxt.setText(activity.getResultBean().getScore() + activity.getString(R.string.exam_pager_score));
		addCarView.addView(scoreTxt, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		LayoutInflater inflater = LayoutInflater.from(getContext());
		List<ExamQuestionBean> questions = activity.getController().getExamQuestionData();
		for (ExamCarBean carBean : activity.getController().getAnswerData(questions)) {
			// Inflated against this view only to get layout params, then attached to addCarView
			// below.
			View view = inflater.inflate(R.layout.common_exam_pager_answer_car_item, this, false);
			((TextView) view.findViewById(R.id.txtIndex)).setText(carBean.getTypeName());
			GridView gridView = (GridView) view.findViewById(R.id.itemGridview);
			// final so the click listener reads this group's list; the grid position indexes into
			// it.
			final List<ExamQuestionBean> beans = carBean.getExamBeans();
			gridView.setAdapter(new ResultAdapter(beans));
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Jumps by the question's my_id, not by grid position, so the pager finds the
					// question whichever group it is in.
					examView.getExamViewPager().setCurrentExamPager(beans.get(position).getMy_id());
					hideExamAnswerView();
				}
			});
			addCarView.addView(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		}
	}

	/** 该题是否得分 */
	private boolean isRight(ExamQuestionBean bean) {
		// A question missing from the score map reads 0 through optDouble and counts as wrong; a
		// score of 0.5 counts as right, while 0 counts as wrong. A null map makes every question
		// wrong.
		return activity.getQuestionScoreMapJson() != null
				&& activity.getQuestionScoreMapJson().optDouble(bean.getMy_id(), 0) > 0;
	}

	private class ResultAdapter extends BaseAdapter {
		private List<ExamQuestionBean> beans;

		ResultAdapter(List<ExamQuestionBean> beans) {
			this.beans = beans;
		}

		@Override
		public int getCount() {
			return beans.size();
		}

		@Override
		public Object getItem(int position) {
			return beans.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(
						R.layout.common_exam_pager_answer_car_choose_item, parent, false);
			}
			ExamQuestionBean bean = beans.get(position);
			TextView txtItem = (TextView) convertView.findViewById(R.id.txtItem);
			// Shows each question's own index, not its position in the grid.
			txtItem.setText(String.valueOf(bean.getIndex()));
			txtItem.setTextColor(getResources().getColor(isRight(bean) ? R.color.exam_pager_green : R.color.exam_pager_red));
			return convertView;
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.answerCloseBtn) {
			hideExamAnswerView();
		}
	}

	/** 显示我的答案 */
	public void showExamAnswerView() {
		examView.setOpenExamAnswerView(true);
		examView.getExamTopView().getAnswerBtn().setSelected(true);
		// Slides up from one panel height below its place to its final position over 300 ms.
		Animation animation = new TranslateAnimation(0, 0, getHeight(), 0);
		animation.setDuration(300);
		setVisibility(View.VISIBLE);
		startAnimation(animation);
	}

	/** 隐藏我的答案 */
	public void hideExamAnswerView() {
		examView.setOpenExamAnswerView(false);
		examView.getExamTopView().getAnswerBtn().setSelected(false);
		// Slides down by the panel's height. The view turns GONE only when the animation ends, so
		// the slide stays visible until then.
		Animation animation = new TranslateAnimation(0, 0, 0, getHeight());
		animation.setDuration(300);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				setVisibility(View.GONE);
			}
		});
		startAnimation(animation);
	}
}
