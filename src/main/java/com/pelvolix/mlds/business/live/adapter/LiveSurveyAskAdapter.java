/*
 * Builds a vertical stack of survey question pages from a list of live-broadcast vote questions,
 * one page per question. Each page gets a numbered title and an answer widget chosen by the
 * question's type string: radio buttons, check boxes or a text box. The widgets write the user's
 * input straight back into the question and answer objects as it changes. Those objects then carry
 * the answers, and nothing has to be read back from the views.
 */
package com.pelvolix.mlds.business.live.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.gensee.vote.VotePlayerAnswer;
import com.gensee.vote.VotePlayerQuestion;
import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.utils.DisplayUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;

import java.util.List;

/**
 * 描         述：直播详情  调查问卷列表
 */
@SuppressLint("InflateParams")
public class LiveSurveyAskAdapter extends LinearLayout {

	private Context context;
	/**
	 * 5dp converted to pixels once in the constructor, then used as the top and bottom margin of
	 * every answer option.
	 */
	private int topOrBottomPadding;

	/**
	 * Every element of list must be a VotePlayerQuestion, because initEvent casts it. The running
	 * index passed along numbers the titles from 1.
	 */
	public LiveSurveyAskAdapter(Context context, List<?> list) {
		super(context);
		this.context = context;
		setOrientation(LinearLayout.VERTICAL);
		// 设置背景颜色
		setBackgroundColor(ResourceUtils.getColor(R.color.exam_pager_bg));

		topOrBottomPadding = DisplayUtils.dip2px(context, 5);
		int index = 0;
		for (Object bean : list) {
			initEvent(index++, bean);
		}
	}

	/**
	 * Inflates one question page, fills its content container with the answer widget for the
	 * question type, and appends the page to this layout in call order.
	 */
	public void initEvent(int index ,Object object) {
		LayoutInflater inflate = LayoutInflater.from(context);
		View view = inflate.inflate(R.layout.live_activity_survey_pager, null);

		VotePlayerQuestion voteQue = (VotePlayerQuestion) object;
		String str = voteQue.getM_strType();
		String type = "";
		View viewitem = null;
		LinearLayout containView = (LinearLayout) view.findViewById(R.id.contentTxt);
		// Only "single", "multi" and "text" produce an answer widget. Any other type leaves the
		// container empty and the type label blank.
		if (str.equals("single")) {
			type = ResourceUtils.getString(R.string.live_detail_survey_single_lab);
			// A RadioGroup keeps one button checked. Checking another unchecks the previous one
			// and fires its listener with false, so only the chosen answer keeps its flag true.
			viewitem = new RadioGroup(context);
			int aa = 0;
			for (VotePlayerAnswer answerBean : voteQue.getM_answers()) {
				RadioButton rb = new RadioButton(context);
				Drawable left = ResourceUtils.getDrawable(R.drawable.xyq_class_info_forwarding_checked);
				rb.setButtonDrawable(left);
				rb.setTextColor(ResourceUtils.getColor(R.color.brief_color));
				rb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				// The letter is built from 65 plus the option's position: position 0 gives 'A' and
				// 1 gives 'B', so the label reads "A.text".
				rb.setText((char) (aa + 65) + "." + answerBean.getM_strText());

				rb.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton btn, boolean isCheck) {
						// The checked state is stored directly on the answer object, so the
						// selection lives in the question's answer list.
						answerBean.setM_bCorrect(isCheck);
					}
				});

				RadioGroup.LayoutParams paramse = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.FILL_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
				paramse.setMargins(0, topOrBottomPadding, 0, topOrBottomPadding);
				((RadioGroup) viewitem).addView(rb, paramse);
				aa++;
			}
		} else if (str.equals("multi")) {
			type = ResourceUtils.getString(R.string.live_detail_survey_multi_lab);
			// Plain vertical layout with check boxes, so any number of options can be selected.
			// Each box mirrors its own answer's flag independently.
			viewitem = new LinearLayout(context);
			((LinearLayout) viewitem).setOrientation(LinearLayout.VERTICAL);
			int aa = 0;
			for (VotePlayerAnswer answerBean : voteQue.getM_answers()) {
				CheckBox cb = new CheckBox(context);
				Drawable left = ResourceUtils.getDrawable(R.drawable.xyq_class_info_forwarding_checked);
				cb.setButtonDrawable(left);
				cb.setTextColor(ResourceUtils.getColor(R.color.brief_color));
				cb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				cb.setText((char) (aa + 65) + "." + answerBean.getM_strText());
				cb.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton btn, boolean isCheck) {
						answerBean.setM_bCorrect(isCheck);
					}
				});
				LinearLayout.LayoutParams paramse = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				paramse.setMargins(0, topOrBottomPadding, 0, topOrBottomPadding);
				((LinearLayout) viewitem).addView(cb, paramse);
				aa++;
			}
		} else if (str.equals("text")) {
			type = ResourceUtils.getString(R.string.live_detail_survey_question_lab);
			viewitem = LayoutInflater.from(context).inflate(R.layout.live_activity_survey_item_edittext, null);
			EditText et=((EditText) viewitem);
			et.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// Runs on every edit and stores the trimmed text, so "  yes " is saved as
					// "yes".
					voteQue.setM_strAnwser(s.toString().trim());
				}
			});
		}

		// Clears whatever the inflated layout placed in the container before the answer widget is
		// added.
		containView.removeAllViews();
		if (viewitem != null) {
			containView.addView(viewitem);
		}

		final TextView titileTv = (TextView) view.findViewById(R.id.more_survey_titleTxt);
		// For example, index 0 with question text "Age" gives "1.Age" followed by the type label.
		titileTv.setText((index + 1) + "." + voteQue.getM_strText() + type);
		addView(view);
	}
}
