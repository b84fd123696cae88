/*
 * Shows one true/false question with its option rows in one of two modes chosen by
 * ExamPagerActivity.isShowRightAnswer. In "show_exam" mode the rows are clickable and keep a
 * single selection on the shared question bean, and a cached answer from the activity is restored
 * first. In every other mode the view shows the correct letter, a right or wrong hint and row
 * colours, using the activity's answer map. The view only works inside an ExamPagerActivity.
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

public class ExamJudgeView extends ExamShowItem {
    private LinearLayout chooseView,answerHintLayout;
    private List<ExamOptionBean> options ;
    private ExamQuestionBean examQuestionBean;
    private TextView titleView,titleLabel,answerItemTxt,answerhintTxt;
    private ExamPagerActivity activity;

    public ExamJudgeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // In any other context the layout is not inflated and all view fields stay null.
        if(!(context instanceof ExamPagerActivity)){
            return;
        }
        activity = (ExamPagerActivity) context;

        inflater.inflate(R.layout.common_exam_choose_view, this, true);

        titleView = (TextView) findViewById(R.id.titleView);
        titleLabel = (TextView) findViewById(R.id.titleLabel);
        answerItemTxt = (TextView) findViewById(R.id.answerItemTxt);
        answerhintTxt = (TextView) findViewById(R.id.answerhintTxt);

        chooseView = (LinearLayout) findViewById(R.id.chooseView);
        answerHintLayout = (LinearLayout) findViewById(R.id.answerHintLayout);
    }


    @Override
    public void showView(ExamQuestionBean examQuestionBean) {
        // Options are kept so that the click handler can change selection state on the same beans
        // that getMyAnswer later reads.
        this.examQuestionBean = examQuestionBean;
        options = examQuestionBean.getOptions();

        String label = ResourceUtils.getString(R.string.exam_pager_right_wrong_title);
        titleLabel.setText(label);
        // The label length is passed along with the full title text, which is built as label,
        // content, then the score in brackets.
        setTitleView(activity,titleView, label + examQuestionBean.getContent() + "（" +
                examQuestionBean.getScore() + ResourceUtils.getString(R.string.exam_pager_score)+"）", label.length());

        if(ExamPagerActivity.isShowRightAnswer.equals("show_exam")){
            answerHintLayout.setVisibility(View.GONE);
        }else {
            //显示正确答案
            int characterA = this.characterA;

            // The correct letter is offset from characterA by the first answer index, so index 1
            // gives the letter one after characterA.
            String charRight = String.valueOf((char) (characterA + (Integer) examQuestionBean.getAnswer().get(0)));
            answerItemTxt.setText(ResourceUtils.getString(R.string.exam_pager_result_exam_right_answer).replace("%s", charRight));

            try {
                String strMyAnswer = "" ;
                try {
                    // A missing or non-string entry is caught here and leaves the answer empty,
                    // which counts as wrong below.
                    strMyAnswer = (String) activity.getAnswerMapJson().get(examQuestionBean.getMy_id());
                } catch (Exception e) {
                    e.printStackTrace();
                }


                //显示答题结果
                if(!StringUtils.isEmpty(strMyAnswer) && strMyAnswer.equals(options.get((Integer) examQuestionBean.getAnswer().get(0)).getMy_id())){
                    answerhintTxt.setText(ResourceUtils.getString(R.string.exam_pager_result_exam_right_hint));
                    answerhintTxt.setTextColor(ResourceUtils.getColor(R.color.exam_pager_green));
                    answerHintLayout.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.exam_correct_up_line));
                }else{
                    answerhintTxt.setText(ResourceUtils.getString(R.string.exam_pager_result_exam_wrong_hint));
                    answerhintTxt.setTextColor(ResourceUtils.getColor(R.color.exam_pager_orang));
                    answerHintLayout.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.exam_error_up_line));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            answerHintLayout.setVisibility(View.VISIBLE);
        }


        // Each option row is added to chooseView in order, so row i lines up with options.get(i);
        // OnItemClick depends on this alignment.
        for (int i = 0; i < options.size(); i ++) {
            View baseView = inflater.inflate(R.layout.common_exam_choose_radiobtn, this, false);
            TextView chooseIndex = (TextView) baseView.findViewById(R.id.txtIndex);
            TextView chooseItem = (TextView) baseView.findViewById(R.id.txtItem);
            chooseIndex.setText(String.valueOf((char) (characterA + i)));
            // The first option is always labelled with the true text and every later one with the
            // false text, whatever the option's own content.
            chooseItem.setText(i == 0?ResourceUtils.getString(R.string.exam_pager_answercar_judge_item_right):ResourceUtils.getString(R.string.exam_pager_answercar_judge_item_wrong));
            chooseView.addView(baseView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

            if(ExamPagerActivity.isShowRightAnswer.equals("show_exam")){
                //有缓存的答案时显示上次的作答
                if(activity.getCarchMyAnswerBean() != null){
                    // Restoring runs only when the activity holds a cached answer bean.
                    setMyAnswer(baseView,options.get(i),i);
                }

                //只有身份类型为"0"时允许作答
                if(!activity.getIdentity_type().equals("0")){
                    chooseView.getChildAt(i).setOnClickListener(null);
                }else {
                    chooseView.getChildAt(i).setOnClickListener(new OnItemClick(options.get(i)));
                }
            }else {
                setRightAnswer(baseView,options.get(i),i); //设置正确答案
            }
        }
    }



    /**
     * Colours the user's pick orange first, and then paints the correct row green. When the user
     * picked the correct row, green wins over orange.
     */
    private void setRightAnswer(View baseView,ExamOptionBean optionBean, int index){
        TextView chooseIndex = (TextView) baseView.findViewById(R.id.txtIndex);
        TextView chooseItem = (TextView) baseView.findViewById(R.id.txtItem);

        int rightIndex = (Integer) examQuestionBean.getAnswer().get(0);
        try {
                // A missing answer-map entry throws and is caught, leaving that row uncoloured by
                // the user's pick.
                if(activity.getAnswerMapJson().get(examQuestionBean.getMy_id()).equals(optionBean.getMy_id())){
                    chooseIndex.setTextColor(ResourceUtils.getColor(R.color.white));
                    chooseIndex.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.exam_single_choose_item_bg));
                    chooseItem.setTextColor(ResourceUtils.getColor(R.color.exam_pager_orang));
                }else {
                    chooseIndex.setTextColor(ResourceUtils.getColor(R.color.brief_color));
                    chooseIndex.setBackgroundColor(ResourceUtils.getColor(R.color.transparent));
                    chooseItem.setTextColor(ResourceUtils.getColor(R.color.brief_color));
                }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(index == rightIndex){
            chooseIndex.setTextColor(ResourceUtils.getColor(R.color.white));
            chooseIndex.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.exam_single_right_item_bg));
            chooseItem.setTextColor(ResourceUtils.getColor(R.color.exam_pager_green));
        }
    }

    /**
     * Parses the cached JSON again for each row. When the question's entry equals this option's
     * id, the option is marked selected and the question answered, as a click would do. A missing
     * key makes JSONObject.get throw, and the row is left unstyled.
     */
    private void setMyAnswer(View baseView,ExamOptionBean optionBean, int index){
        TextView chooseIndex = (TextView) baseView.findViewById(R.id.txtIndex);
        TextView chooseItem = (TextView) baseView.findViewById(R.id.txtItem);
        try {
            String answerJson = activity.getCarchMyAnswerBean().getAnswerJson();
            JSONObject object = new JSONObject(answerJson);
            if(object.get(examQuestionBean.getMy_id()).equals(optionBean.getMy_id())){
                optionBean.setSelected(true);
                examQuestionBean.setSelectOption(optionBean);
                if(!examQuestionBean.isAnswered()){
                    examQuestionBean.setAnswered(true);
                }
                chooseIndex.setTextColor(ResourceUtils.getColor(R.color.white));
                chooseIndex.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.exam_single_choose_item_bg));
                chooseItem.setTextColor(ResourceUtils.getColor(R.color.exam_pager_orang));
            }else {
                chooseIndex.setTextColor(ResourceUtils.getColor(R.color.brief_color));
                chooseIndex.setBackgroundColor(ResourceUtils.getColor(R.color.transparent));
                chooseItem.setTextColor(ResourceUtils.getColor(R.color.brief_color));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps a single selection: the clicked option is selected and styled, and every other option
     * is deselected and reset.
     */
    class OnItemClick implements View.OnClickListener{
        private ExamOptionBean optionBean ;
        public OnItemClick(ExamOptionBean optionBean){
            this.optionBean = optionBean;
        }
        @Override
        public void onClick(View v) {
            for(int index = 0 ; index < chooseView.getChildCount() ; index++){
                View baseView = chooseView.getChildAt(index);
                TextView chooseIndex = (TextView) baseView.findViewById(R.id.txtIndex);
                TextView chooseItem = (TextView) baseView.findViewById(R.id.txtItem);
                // Matching is by option my_id, not by position, so rows whose options share an id
                // would all be selected together.
                if(options.get(index).getMy_id().equals(optionBean.getMy_id())){
                    options.get(index).setSelected(true);
                    examQuestionBean.setSelectOption(options.get(index));
                    chooseIndex.setTextColor(ResourceUtils.getColor(R.color.white));
                    chooseIndex.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.exam_single_choose_item_bg));
                    chooseItem.setTextColor(ResourceUtils.getColor(R.color.exam_pager_orang));
                }else {
                    options.get(index).setSelected(false);
                    chooseIndex.setTextColor(ResourceUtils.getColor(R.color.brief_color));
                    chooseIndex.setBackgroundColor(ResourceUtils.getColor(R.color.transparent));
                    chooseItem.setTextColor(ResourceUtils.getColor(R.color.brief_color));
                }
            }

            // The question stays answered after the first click; clicks never clear it.
            if(!examQuestionBean.isAnswered()){
                examQuestionBean.setAnswered(true);
            }
        }
    }

}
