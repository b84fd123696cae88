/*
 * Renders a single-choice question: the constructor inflates the choice layout, and showView
 * writes the title, adds one lettered row per option and picks a mode from
 * ExamPagerActivity.isShowRightAnswer. In exam mode ("show_exam") rows may restore a cached answer
 * through setMyAnswer and, for identity type "0", get an OnItemClick that records the chosen
 * option on the question bean. Otherwise setRightAnswer marks the user's pick and the correct
 * option, and a hint says whether they match. Option i, row i and chooseView child i are assumed
 * to line up throughout.
 */
package com.pelvolix.mlds.common.base.model.exam;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.base.model.exam.bean.ExamOptionBean;
import com.pelvolix.mlds.common.base.model.exam.bean.ExamQuestionBean;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;

import java.util.List;

import org.json.JSONObject;

public class ExamSingleView extends ExamShowItem{

	private ExamQuestionBean examQuestionBean;
	private List<ExamOptionBean> options;
	private LinearLayout chooseView;//选择view
	private TextView titleView;//单选题标题
	private TextView titleLabel;
	private ExamPagerActivity activity;
	private LinearLayout answerHintLayout;//答案说明view
	private TextView answerItemTxt;//正确答案标签
	private TextView answerhintTxt;//回答正确与否
 
	public ExamSingleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Views are looked up only when the context is an ExamPagerActivity; showView uses
		// activity and these views, so the item must be created with such a context.
		if(context instanceof ExamPagerActivity){
			activity = (ExamPagerActivity) context;
			inflater.inflate(R.layout.common_exam_choose_view, this, true);
			titleView = (TextView) findViewById(R.id.titleView);
			titleLabel = (TextView) findViewById(R.id.titleLabel);
			answerItemTxt = (TextView) findViewById(R.id.answerItemTxt);
			answerhintTxt = (TextView) findViewById(R.id.answerhintTxt);
			chooseView = (LinearLayout) findViewById(R.id.chooseView);
			answerHintLayout = (LinearLayout) findViewById(R.id.answerHintLayout);
		}
	}
	/*
	 * 显示单选题题目及选项
	 * isShowRightAnswer为"show_exam"时可作答，否则显示正确答案
	 */
	@Override
	public void showView(ExamQuestionBean examQuestionBean) {
		this.examQuestionBean = examQuestionBean;
		options = examQuestionBean.getOptions();

		String label = preStr(R.string.exam_pager_single_choose_title);
		titleLabel.setText(label);
		// The label is prefixed to the title and its length passed in, so the copy inside the
		// title is painted transparent while titleLabel shows it; a 3-character label hides
		// characters 0 to 2.
		setTitleView(activity,titleView, label+examQuestionBean.getContent()+"（"+examQuestionBean.getScore()+preStr(R.string.exam_pager_score)+"）",label.length());
		if(ExamPagerActivity.isShowRightAnswer.equals("show_exam")){
			answerHintLayout.setVisibility(View.GONE);
		}else{
			int start = characterA;
			// The first correct index becomes a letter: an answer of 1 gives 0x41 + 1, 'B', which
			// replaces %s in the right-answer string.
			String charRight = String.valueOf((char) (start + examQuestionBean.getAnswer().get(0)));
			answerItemTxt.setText(preStr(R.string.exam_pager_result_exam_right_answer).replace("%s", charRight));
			try {
				String strMyAnswer = "";
				// If the saved-answer lookup throws, strMyAnswer stays empty and the wrong-answer
				// hint is shown below.
				try {
					strMyAnswer = (String) activity.getAnswerMapJson().get(examQuestionBean.getMy_id());
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The user's saved option id is compared with the id of the option at the correct
				// index, not with the index itself.
				if(!StringUtils.isEmpty(strMyAnswer) && strMyAnswer.equals(options.get(examQuestionBean.getAnswer().get(0)).getMy_id())){
					answerhintTxt.setText(preStr(R.string.exam_pager_result_exam_right_hint));
					answerhintTxt.setTextColor(ResourceUtils.getColor(R.color.exam_pager_green));
					answerHintLayout.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.exam_correct_up_line));
				}else{
					answerhintTxt.setText(preStr(R.string.exam_pager_result_exam_wrong_hint));
					answerhintTxt.setTextColor(ResourceUtils.getColor(R.color.exam_pager_orang));
					answerHintLayout.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.exam_error_up_line));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			answerHintLayout.setVisibility(View.VISIBLE);
		}

		for (int i = 0; i < options.size(); i++) {
			View baseView = inflater.inflate(R.layout.common_exam_choose_radiobtn, this, false);
			TextView chooseIndex = (TextView) baseView.findViewById(R.id.txtIndex);
			TextView chooseItem = (TextView) baseView.findViewById(R.id.txtItem);
			
			chooseIndex.setText(String.valueOf((char) (characterA + i)));
			setTitleView(activity,chooseItem,options.get(i).getOptionContent());				
			
			chooseView.addView(baseView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			
			if(ExamPagerActivity.isShowRightAnswer.equals("show_exam")){
				// When the activity holds a cached answer bean, the row is styled and marked from
				// its saved JSON.
				if(activity.getCarchMyAnswerBean() != null){
					setMyAnswer(baseView,options.get(i),i);
				}
				// getChildAt(i) is the row just added only if chooseView was empty when showView
				// began; only identity type "0" may pick an option, others get a cleared listener.
				if(!activity.getIdentity_type().equals("0")){
					chooseView.getChildAt(i).setOnClickListener(null);
				}else{
					chooseView.getChildAt(i).setOnClickListener(new OnItemClick(options.get(i)));
				}
			}else{
				setRightAnswer(baseView,options.get(i),i);
			}
		}
	}
	
	/**
	 * Click handler bound to one option; selection is matched by option id, so the clicked row's
	 * position does not matter.
	 */
	class OnItemClick implements OnClickListener{
		
		private ExamOptionBean optionBean;
		
		public OnItemClick(ExamOptionBean mOptionBean) {
			this.optionBean = mOptionBean;
		}

		@Override
		public void onClick(View v) {
			for (int i = 0; i < chooseView.getChildCount(); i++) {
				View baseView = chooseView.getChildAt(i);
				TextView chooseIndex = (TextView) baseView.findViewById(R.id.txtIndex);
				TextView chooseItem = (TextView) baseView.findViewById(R.id.txtItem);
				// One row is highlighted when ids are unique; options sharing an id would all be
				// selected, and the last of them becomes the question's selectOption.
				if(options.get(i).getMy_id().equals(optionBean.getMy_id())){
					options.get(i).setSelected(true);
					examQuestionBean.setSelectOption(options.get(i));
					chooseIndex.setTextColor(ResourceUtils.getColor(com.gensee.rtmpresourcelib.R.color.white));
					chooseIndex.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.exam_single_choose_item_bg));
					chooseItem.setTextColor(ResourceUtils.getColor(R.color.exam_pager_orang));
				}else{
					options.get(i).setSelected(false);
					chooseIndex.setTextColor(ResourceUtils.getColor(R.color.brief_color));
					chooseIndex.setBackgroundColor(ResourceUtils.getColor(io.vov.vitamio.R.color.transparent));
					chooseItem.setTextColor(ResourceUtils.getColor(R.color.brief_color));
				}
			}
			// A click marks the question answered; changing the choice later leaves it answered.
			if (!examQuestionBean.isAnswered()) {
				examQuestionBean.setAnswered(true);
			}
		}
	}
	
	/**
	 * 显示正确答案及已选答案
	 * @param baseView（view）, optionBean（选项）, index（哪个选项）
	 */
	private void setRightAnswer(View baseView,ExamOptionBean optionBean,int index){
		TextView chooseIndex = (TextView) baseView.findViewById(R.id.txtIndex);
		TextView chooseItem = (TextView) baseView.findViewById(R.id.txtItem);
		// Only the first entry of the answer list is treated as correct for a single-choice
		// question.
		int rightIndex = examQuestionBean.getAnswer().get(0);
		// The user's choice is painted first and the correct option afterwards, so when they
		// coincide the green correct style overrides the orange one; if the lookup throws, only
		// the correct-answer check still runs.
		try {
			if(activity.getAnswerMapJson().get(examQuestionBean.getMy_id()).equals(optionBean.getMy_id())){
				chooseIndex.setTextColor(ResourceUtils.getColor(com.gensee.rtmpresourcelib.R.color.white));
				chooseIndex.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.exam_single_choose_item_bg));
				chooseItem.setTextColor(ResourceUtils.getColor(R.color.exam_pager_orang));
			}else{
				chooseIndex.setTextColor(ResourceUtils.getColor(R.color.brief_color));
				chooseIndex.setBackgroundColor(ResourceUtils.getColor(io.vov.vitamio.R.color.transparent));
				chooseItem.setTextColor(ResourceUtils.getColor(R.color.brief_color));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if(index == rightIndex){
			chooseIndex.setTextColor(ResourceUtils.getColor(com.gensee.rtmpresourcelib.R.color.white));
			chooseIndex.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.exam_single_right_item_bg));
			chooseItem.setTextColor(ResourceUtils.getColor(R.color.exam_pager_green));
		}
	}
	
	/**
	 * 自身作答后考试记录显示
	 * @param baseView
	 * @param optionBean
	 * @param index
	 */
	private void setMyAnswer(View baseView,ExamOptionBean optionBean,int index){
		TextView chooseIndex = (TextView) baseView.findViewById(R.id.txtIndex);
		TextView chooseItem = (TextView) baseView.findViewById(R.id.txtItem);
		
		try {
			// The cached JSON is parsed again for every row; a missing question key makes
			// JSONObject.get throw, which leaves the row in its inflated style.
			String answerJson = activity.getCarchMyAnswerBean().getAnswerJson();
			JSONObject object = new JSONObject(answerJson);
			if(object.get(examQuestionBean.getMy_id()).equals(optionBean.getMy_id())){
				// Restoring a match updates the beans the same way a click does, so the question
				// counts as answered without user input.
				optionBean.setSelected(true);
				examQuestionBean.setSelectOption(optionBean);
				if (!examQuestionBean.isAnswered()) {
					examQuestionBean.setAnswered(true);
				}
				chooseIndex.setTextColor(ResourceUtils.getColor(com.gensee.rtmpresourcelib.R.color.white));
				chooseIndex.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.exam_single_choose_item_bg));
				chooseItem.setTextColor(ResourceUtils.getColor(R.color.exam_pager_orang));
			}else{
				chooseIndex.setTextColor(ResourceUtils.getColor(R.color.brief_color));
				chooseIndex.setBackgroundColor(ResourceUtils.getColor(io.vov.vitamio.R.color.transparent));
				chooseItem.setTextColor(ResourceUtils.getColor(R.color.brief_color));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
