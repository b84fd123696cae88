/*
 * Colours the part of a title that lies between the first occurrence of one marker and the last
 * occurrence of another, then sets the styled text on the view.
 */
package com.pelvolix.mlds.business.question.base;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.utils.ResourceUtils;

/**
 * 提问列表项工具类
 */
public class QuestionListItemUtils {

	public static void setTitleView(TextView titleView, String strTitle, String firstTitle, String lastTitle) {
		SpannableStringBuilder style = new SpannableStringBuilder(strTitle);
		// 给firstTitle与lastTitle之间的文字着色
		int firstIndex=strTitle.indexOf(firstTitle);
		// Both markers must be present, and the first must end no later than the last begins;
		// otherwise setSpan receives an invalid range.
		int lastIndex=strTitle.lastIndexOf(lastTitle);
		// Example: for "Re:[Topic]" with "[" and "]", firstIndex is 3, so the span runs from 4 to
		// lastIndex 9 and colours "Topic" but not the brackets.
		style.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.third_title_color)),
				firstIndex + firstTitle.length(), lastIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		titleView.setText(style);
	}
}
