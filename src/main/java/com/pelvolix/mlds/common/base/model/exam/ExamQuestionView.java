/*
 * Shows one essay question. showView writes the labelled title, then either wires the answer box
 * to the question bean or fills the box with the stored answer. Typed text goes straight into the
 * bean through OnAnswerChange, so the bean, not the view, holds the answer. Both the layout and
 * the data come from an enclosing ExamPagerActivity.
 */
package com.pelvolix.mlds.common.base.model.exam;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.base.model.exam.bean.ExamQuestionBean;

/**
 * 问答题的布局
 */
public class ExamQuestionView extends ExamShowItem {

	private ExamQuestionBean examQuestionBean;
	private TextView titleView;//问答题标题
	private TextView titleLabel;
	private EditText answerEdit;//作答内容
	private ExamPagerActivity activity;

	public ExamQuestionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The layout is inflated only inside an ExamPagerActivity; anywhere else the child views
		// stay null and showView cannot be used.
		if(context instanceof ExamPagerActivity){
			activity = (ExamPagerActivity) context;
			inflater.inflate(R.layout.common_exam_question_view, this, true);
			titleView = (TextView) findViewById(R.id.titleView);
			titleLabel = (TextView) findViewById(R.id.titleLabel);
			answerEdit = (EditText) findViewById(R.id.answerEdit);
		}
	}

	/*
	 * 显示问答题题目及作答框
	 * isShowRightAnswer为"show_exam"时可作答，否则显示所作的回答
	 */
	@Override
	public void showView(ExamQuestionBean examQuestionBean) {
		this.examQuestionBean = examQuestionBean;

		String label = preStr(R.string.exam_pager_question_title);
		titleLabel.setText(label);
		// label.length() tells setTitleView where the label ends inside the joined title; with a
		// 3-character label the question text starts at index 3.
		setTitleView(activity,titleView, label+examQuestionBean.getContent()+"（"+examQuestionBean.getScore()+preStr(R.string.exam_pager_score)+"）",label.length());
		if(ExamPagerActivity.isShowRightAnswer.equals("show_exam")){
			// The stored answer is reset to an empty string before typing begins, so it is not
			// null while the question is being answered.
			examQuestionBean.setQuestionContent("");
			answerEdit.addTextChangedListener(new OnAnswerChange());
		}else{
			try {
				// Any failure here, such as a missing map or a value that is not a String, is
				// printed, and the box keeps its current text.
				answerEdit.setText((String) activity.getAnswerMapJson().get(examQuestionBean.getMy_id()));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		//只有作答时且身份类型为"0"时允许输入
		answerEdit.setEnabled(ExamPagerActivity.isShowRightAnswer.equals("show_exam") && activity.getIdentity_type().equals("0"));
	}

	/**
	 * 输入的内容即为该题的回答
	 */
	class OnAnswerChange implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			examQuestionBean.setQuestionContent(s.toString());
			// Deleting all the text sets answered back to false, so only a non-empty answer
			// counts.
			examQuestionBean.setAnswered(s.length() > 0);
		}
	}
}
