/*
 * Renders one exam-history row per record: answer time, pass state, coloured score, and a button
 * for viewing the result. Status "0" shows a red not-passed state and "1" a green passed state.
 * Status "2" hides both fields and turns the button into a waiting message. Clicking the button
 * shows a hint toast for status "2" and otherwise asks the DetailExamInfoActivity's controller to
 * fetch the result by its id.
 */
package com.pelvolix.mlds.business.course.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.course.bean.CourseExamHistoryBean;
import com.pelvolix.mlds.business.course.view.DetailExamInfoActivity;
import com.pelvolix.mlds.common.base.adapter.SimpleListAdapter;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

import java.util.List;

public class ExamHistoryAdapter extends SimpleListAdapter {

	public ExamHistoryAdapter(Context context, List<?> list) {
		super(context, list);
	}

	@Override
	public int getLayout() {
		return R.layout.course_activity_detail_exam_history_item;
	}

	@Override
	public void initEvent(Object object) {
		final CourseExamHistoryBean bean = (CourseExamHistoryBean) object;
		TextView(R.id.exam_time).setText(bean.getAnswer_time());

		// The score is put in place of %s in the template, and setTextView later colours the part
		// after the separator.
		final String getScore = ResourceUtils.getString(
				R.string.course_detail_exam_answer_detail_item_score).replace(
				"%s", String.valueOf(bean.getScore()));
		// Status must not be null, because equals is called on it; a value other than "0", "1" or
		// "2" leaves the status text and colour as they were.
		final String exam_status = bean.getExam_status();
		TextView txtExamStatus = TextView(R.id.exam_status);
		TextView txtExamScore = TextView(R.id.exam_score);
		TextView examLook = TextView(R.id.exam_look);

		// Both fields are made visible before the branches, since only status "2" hides them and
		// nothing else here shows them again.
		txtExamStatus.setVisibility(View.VISIBLE);
		txtExamScore.setVisibility(View.VISIBLE);

		// 判断考试回顾 txt
		if (exam_status.equals("0")) {
			txtExamStatus
					.setText(ResourceUtils
							.getString(R.string.course_detail_exam_answer_detail_item_nopass));
			txtExamStatus.setTextColor(ResourceUtils
					.getColor(R.color.exam_pager_red));
			setTextView(txtExamScore, getScore, R.color.exam_pager_red);

		} else if (exam_status.equals("1")) {
			txtExamStatus
					.setText(ResourceUtils
							.getString(R.string.course_detail_exam_answer_detail_item_pass));
			txtExamStatus.setTextColor(ResourceUtils
					.getColor(R.color.exam_pager_green));
			setTextView(txtExamScore, getScore, R.color.exam_pager_green);
		} else if (exam_status.equals("2")) {
			txtExamStatus.setVisibility(View.INVISIBLE);
			txtExamScore.setVisibility(View.INVISIBLE);
		}

		// 状态为2时显示等待提示，否则显示查看结果
		if (exam_status.equals("2")) {
			examLook.setText(ResourceUtils
					.getString(R.string.course_detail_exam_answer_detail_item_wait));
		} else {
			examLook.setText(ResourceUtils.getString(R.string.exam_detail_tab_exam_history_look));
		}

		examLook.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The status and bean are the ones captured for this row. The cast requires the
				// context to be a DetailExamInfoActivity.
				if (exam_status.equals("2")) {
					ToastUtils
							.show(context,
									preStr(R.string.course_detail_exam_answer_detail_item_wait_hint2));
				} else {
					((DetailExamInfoActivity) context).getController()
							.requestViewExamResult(bean.getResult_id(), 2,
									false);
				}
			}
		});

	}

	// 设置TextView 样式
	public void setTextView(TextView titleView, String strTitle, int color) {

		// Colours from just after the first separator to the end. Example: with the separator at
		// index 5 of an 8-character string, the span covers indices 6 to 8. If the separator is
		// missing, indexOf gives -1, the start becomes 0, and the whole string is coloured.
		SpannableStringBuilder style = new SpannableStringBuilder(strTitle);
		style.setSpan(
				new ForegroundColorSpan(ResourceUtils.getColor(color)),
				strTitle.indexOf(ResourceUtils
						.getString(R.string.common_maohao)) + 1,
				strTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		titleView.setText(style);
	}
}
