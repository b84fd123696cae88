/*
 * Shows survey results: a vertical LinearLayout that adds one inflated item per question in the
 * list, at construction. For single and multiple choice questions the item shows a numbered title
 * with its type label and one row per answer. Each answer row has a letter, the answer text, its
 * share of the question total as a percentage, and a matching progress bar. A line with the
 * participant count and score follows. Other question types still add an item, with its title,
 * answers and count hidden.
 */
package com.pelvolix.mlds.business.live.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gensee.vote.VotePlayerAnswer;
import com.gensee.vote.VotePlayerQuestion;
import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.utils.DisplayUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;

import java.util.List;

/**
 * Silences the lint warning for inflating with a null parent, which both inflate calls here do.
 */
@SuppressLint("InflateParams")
public class LiveSurveyAnswerAdapter extends LinearLayout {
    private Context context;
    /**
     * 5 dp in pixels, used as the top and bottom margin of every answer row.
     */
    private int topOrBottomPadding;

    public LiveSurveyAnswerAdapter(Context context, List<?> list) {
        super(context);
        this.context = context;
        this.setOrientation(LinearLayout.VERTICAL);
        this.setBackgroundColor(ResourceUtils.getColor(R.color.exam_pager_bg));
        topOrBottomPadding = DisplayUtils.dip2px(context, 5);
        int index = 0;
        for (Object object : list) {
            // The index numbers the titles; it counts every element, so questions of other types
            // still use up a number.
            initEvent(index++, object);
        }
    }

    public void initEvent(int index, Object object) {
        LinearLayout itemLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.live_activity_survey_pager, null);
        // Each list element must be a VotePlayerQuestion with a non-null type, or the cast or
        // equals call throws.
        VotePlayerQuestion questionBean = (VotePlayerQuestion) object;
        String questionType = questionBean.getM_strType();
        LinearLayout contentLayout = (LinearLayout) itemLayout.findViewById(R.id.contentTxt);
        TextView infoCount = (TextView) itemLayout.findViewById(R.id.infoCount);
        TextView titleTxt = (TextView) itemLayout.findViewById(R.id.more_survey_titleTxt);
        contentLayout.removeAllViews();

        if (questionType.equals("single") || questionType.equals("multi")) {
            String txtType;
            if (questionType.equals("single")){
                txtType = ResourceUtils.getString(R.string.live_detail_survey_single_lab);
            }else {
                txtType = ResourceUtils.getString(R.string.live_detail_survey_multi_lab);
            }

            View childView;
            childView = new LinearLayout(context);
            ((LinearLayout) childView).setOrientation(LinearLayout.VERTICAL);

            int count = 0;
            for (VotePlayerAnswer answerBean : questionBean.getM_answers()) {
                View optionsView = LayoutInflater.from(context).inflate(R.layout.live_activity_survey_item_answer, null);
                TextView optionContent = (TextView) optionsView.findViewById(R.id.optionTxt);
                TextView percentOptionTxt = (TextView) optionsView.findViewById(R.id.percentOptionTxt);
                ProgressBar percentOptionProcess = (ProgressBar) optionsView.findViewById(R.id.percentOptionProcess);

                // Option letters come from character codes: count 0 gives 65, which is 'A', then
                // 'B', 'C' and so on.
                optionContent.setText(String.valueOf((char) (count + 65)) + "." + answerBean.getM_strText());
                // The integer percent is truncated: 3 votes of a total of 7 gives 42.857, shown as
                // 42%. With both totals zero the float division yields NaN, which the int cast
                // turns into 0.
                int percentCount = (int) ((answerBean.getTotal() / (float) questionBean.getTotal()) * 100);
                percentOptionTxt.setText(percentCount+"%");
                percentOptionProcess.setProgress(percentCount);

                LinearLayout.LayoutParams layoutParams =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0,topOrBottomPadding,0,topOrBottomPadding);
                ((LinearLayout) childView).addView(optionsView,layoutParams);
                count++;
            }
           // Plain text replacement on the string resource: every %s becomes the question total,
           // then every ss in that result becomes the score.
           String person1 = ResourceUtils.getString(R.string.live_person_and_score).replace("%s", ""+questionBean.getTotal());
           String person2 = person1.replace("ss", ""+questionBean.getM_nScore());
            infoCount.setText(person2);
            contentLayout.addView(childView);
            // Titles are numbered from 1.
            titleTxt.setText((index + 1) + "." + questionBean.getM_strText()+txtType);
            titleTxt.setVisibility(View.VISIBLE);
            infoCount.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.VISIBLE);
        } else {
            titleTxt.setVisibility(View.GONE);
            contentLayout.setVisibility(View.GONE);
            infoCount.setVisibility(View.GONE);
        }
            addView(itemLayout);
    }
}
