/*
 * Renders one multiple-choice exam question inside an ExamPagerActivity, in one of two modes
 * chosen by the activity's static isShowRightAnswer. In SHOW_EXAM mode, showView builds one
 * clickable row per option and restores any selection from the activity's cached answer bean. In
 * any other mode it grades the stored answer from the activity's answer map and colours rows to
 * show the student's picks and the correct options. OnItemClick toggles the same ExamOptionBean
 * selection flags that setMyAnswer restores, and recomputes the question's answered flag from
 * them.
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 多选的布局
 */
public class ExamMultiView extends ExamShowItem {

	private TextView titleView,titleLabel,answerItemTxt,answerhintTxt;
	private LinearLayout chooseView,answerHintLayout;
	/**
	 * Set only when the context is an ExamPagerActivity; in any other context nothing is inflated
	 * and every view field stays null.
	 */
	private ExamPagerActivity activity;
	/**
	 * Shared with OnItemClick, which reads and flips each option's selected flag to work out
	 * whether the question counts as answered.
	 */
	private List<ExamOptionBean> options;
	private ExamQuestionBean examQuestionBean;
	public ExamMultiView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if(context instanceof ExamPagerActivity){
			activity = (ExamPagerActivity) context;
			inflater.inflate(R.layout.common_exam_choose_view, this, true);
			titleView = (TextView) findViewById(R.id.titleView);
			titleLabel = (TextView) findViewById(R.id.titleLabel);
			answerItemTxt = (TextView) findViewById(R.id.answerItemTxt);
			answerhintTxt = (TextView) findViewById(R.id.answerhintTxt);
			chooseView = (LinearLayout) findViewById(R.id.chooseView);
			answerHintLayout= (LinearLayout) findViewById(R.id.answerHintLayout);
		}
	}
	
	@Override
	public void showView(ExamQuestionBean examQuestionBean) {
		this.examQuestionBean = examQuestionBean;
		options = examQuestionBean.getOptions();
		String label=ResourceUtils.getString(R.string.exam_pager_mutil_choose_title);
		titleLabel.setText(label);
		setTitleView(activity, titleView, label+examQuestionBean.getContent()+"（"+examQuestionBean.getScore()+ResourceUtils.getString(R.string.exam_pager_score)+"）", label.length());
		// SHOW_EXAM means the exam is still being taken, so no grading hint is shown.
		if(ExamPagerActivity.isShowRightAnswer.equals(ExamPagerActivity.SHOW_EXAM)){//未阅卷
			answerHintLayout.setVisibility(View.GONE);
		}else{
			// Each correct-answer index becomes a letter offset from characterA, so indexes [0,2]
			// give the first and third letters in option order.
			String charRight="";
			for (int i : examQuestionBean.getAnswer()) {
				charRight+=String.valueOf((char)(characterA+i));
			}
			answerItemTxt.setText(ResourceUtils.getString(R.string.exam_pager_result_exam_right_answer).replace("%s", charRight));
			String strMyAnswer="";
			try {
				try {
					// The inner catch keeps strMyAnswer as the empty string when the lookup fails,
					// so the counting and hint below still run instead of being skipped.
					strMyAnswer = (String) activity.getAnswerMapJson().get(examQuestionBean.getMy_id());
				} catch (Exception e) {
					e.printStackTrace();
				}
				String[] myanswers = strMyAnswer.split(",");
				// Counts how many correct option ids appear in the student's comma-separated
				// answer. With answer indexes [0,2] and option ids a1,a2,a3, the answer "a1,a3"
				// gives rightCount 2 and length 2 and is judged right. "a1" gives rightCount 1 and
				// is judged wrong.
				int rightCount=0;
				for (int i : examQuestionBean.getAnswer()) {
					String rightId=options.get(i).getMy_id();
					for (String myanswerId : myanswers) {
						if(rightId.equals(myanswerId)){
							rightCount++;
						}
					}
				}
				//题号id的集合和正确答案的id相等
				if(myanswers.length!=0&&myanswers.length==examQuestionBean.getAnswer().size()
							&&rightCount==examQuestionBean.getAnswer().size()){
					answerhintTxt.setText(ResourceUtils.getString(R.string.exam_pager_result_exam_right_hint));
					answerhintTxt.setTextColor(ResourceUtils.getColor(R.color.exam_pager_green));
					answerHintLayout.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.exam_correct_up_line));
				}else{
					//显示你错了
					answerhintTxt.setText(ResourceUtils.getString(R.string.exam_pager_result_exam_wrong_hint));
					answerhintTxt.setTextColor(ResourceUtils.getColor(R.color.exam_pager_orang));
					answerHintLayout.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.exam_error_up_line));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The hint layout is made visible even when grading threw, in which case its text
			// keeps whatever the layout had.
			answerHintLayout.setVisibility(View.VISIBLE);
		}
		// Relies on chooseView being empty on entry, so that getChildAt(i) is the row added in
		// this same iteration. Calling showView twice on one instance would attach listeners to
		// the earlier rows.
		for (int i = 0; i < options.size(); i++) {
			View baseView = inflater.inflate(R.layout.common_exam_choose_radiobtn, this, false);
			TextView chooseIndex = (TextView) baseView.findViewById(R.id.txtIndex);
			TextView chooseItem = (TextView) baseView.findViewById(R.id.txtItem);
			chooseIndex.setText(String.valueOf((char)(characterA+i)));
			setTitleView(activity, chooseItem, options.get(i).getOptionContent());
			chooseView.addView(baseView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			if(ExamPagerActivity.isShowRightAnswer.equals(ExamPagerActivity.SHOW_EXAM)){//未阅卷的时候
				// Restores selections saved for an exam that was left and reopened. setMyAnswer
				// also marks the matching ExamOptionBean objects selected.
				if(activity.getCarchMyAnswerBean() != null){
					setMyAnswer(baseView,options.get(i),i);
				}
				// Only identity type "0" may pick options; any other identity sees the rows
				// without click handling.
				if(!activity.getIdentity_type().equals("0")){//预览问卷不可点击
					chooseView.getChildAt(i).setOnClickListener(null);
				}else{
					chooseView.getChildAt(i).setOnClickListener(new OnItemClick(options.get(i)));
				}
			}else{//查看结果填充数据
				setRightAnswer(baseView,options.get(i),i);
			}
		}
	}
	
	
	/**
	 * Colours one option row for result mode. Options the student picked turn orange and all
	 * others grey, then correct options are overridden to green. A picked correct option therefore
	 * ends up green.
	 */
	private void setRightAnswer(View baseView,ExamOptionBean optionBean,int index){
		TextView chooseIndex = (TextView) baseView.findViewById(R.id.txtIndex);
		TextView chooseItem = (TextView) baseView.findViewById(R.id.txtItem);
		try {
			// If this question has no stored answer, the exception skips the picked/unpicked
			// colouring, but the green marking below still applies.
			String[] myanswerIds = ((String) activity.getAnswerMapJson().get(examQuestionBean.getMy_id())).split(",");
			List<String> myanswerIdList=new ArrayList<String>();
			for (String myanswerId : myanswerIds) {
				myanswerIdList.add(myanswerId);
			}
			if(myanswerIdList.contains(optionBean.getMy_id())){
				chooseIndex.setTextColor(ResourceUtils.getColor(com.gensee.rtmpresourcelib.R.color.white));
				chooseIndex.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.exam_multi_choose_item_bg));
				chooseItem.setTextColor(ResourceUtils.getColor(R.color.exam_pager_orang));
			}else{
				chooseIndex.setTextColor(ResourceUtils.getColor(R.color.brief_color));
				chooseIndex.setBackgroundColor(ResourceUtils.getColor(io.vov.vitamio.R.color.transparent));
				chooseItem.setTextColor(ResourceUtils.getColor(R.color.brief_color));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(examQuestionBean.getAnswer().contains(index)){
			//正确答案的背景和字体颜色
			chooseIndex.setTextColor(ResourceUtils.getColor(com.gensee.rtmpresourcelib.R.color.white));
			chooseIndex.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.exam_multi_right_item_bg));
			chooseItem.setTextColor(ResourceUtils.getColor(R.color.exam_pager_green));
		}
	}
	
	
	
	/**
	 * Restores one option row from the cached answer bean's JSON, whose value for this question's
	 * id is a comma-separated list of option ids.
	 */
	private void setMyAnswer(View baseView,ExamOptionBean optionBean,int index){
		TextView chooseIndex = (TextView) baseView.findViewById(R.id.txtIndex);
		TextView chooseItem = (TextView) baseView.findViewById(R.id.txtItem);
		try {
			String answerJson = activity.getCarchMyAnswerBean().getAnswerJson();
			JSONObject object = new JSONObject(answerJson);
			String[] myanswerIds = ((String) object.get(examQuestionBean.getMy_id())).split(",");
			List<String> myanswerIdList=new ArrayList<String>();
			for (String myanswerId : myanswerIds) {
				myanswerIdList.add(myanswerId);
			}
			if(myanswerIdList.contains(optionBean.getMy_id())){
				// Sets the model flags as well as the colours, so a later OnItemClick toggles from
				// the restored state.
				optionBean.setSelected(true);
				examQuestionBean.setAnswered(true);
				chooseIndex.setTextColor(ResourceUtils.getColor(com.gensee.rtmpresourcelib.R.color.white));
				chooseIndex.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.exam_multi_choose_item_bg));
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
	
	/**
	 * 点击事件
	 */
	class OnItemClick implements View.OnClickListener{
		/**
		 * The option this row stands for; its selected flag is the single source of truth for the
		 * row's highlight.
		 */
		private ExamOptionBean optionBean;
		public OnItemClick(ExamOptionBean optionBean) {
			this.optionBean = optionBean;
		}

		@Override
		public void onClick(View baseView) {
			TextView chooseIndex = (TextView) baseView.findViewById(R.id.txtIndex);
			TextView chooseItem = (TextView) baseView.findViewById(R.id.txtItem);
			if(!optionBean.isSelected()){
				optionBean.setSelected(true);
				chooseIndex.setTextColor(ResourceUtils.getColor(com.gensee.rtmpresourcelib.R.color.white));
				chooseIndex.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.exam_multi_choose_item_bg));
				chooseItem.setTextColor(ResourceUtils.getColor(R.color.exam_pager_orang));
			}else{
				optionBean.setSelected(false);
				chooseIndex.setTextColor(ResourceUtils.getColor(R.color.brief_color));
				chooseIndex.setBackgroundColor(ResourceUtils.getColor(io.vov.vitamio.R.color.transparent));
				chooseItem.setTextColor(ResourceUtils.getColor(R.color.brief_color));
			}
			// The loop leaves answered true as soon as it reaches a selected option, and false
			// when none is selected. With an empty option list, answered is not touched.
			for (ExamOptionBean option : options) {
				if(option.isSelected()){
					examQuestionBean.setAnswered(true);
					break;
				}
				examQuestionBean.setAnswered(false);
			}
		}
	}
}
