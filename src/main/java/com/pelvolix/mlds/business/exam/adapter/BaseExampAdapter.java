/*
 * Binds one ExamBean to an exam list row, where the row's content depends on which list the
 * adapter serves, named by fragmentTag. initEvent sets the cover and title, picks a status badge
 * by comparing the tag with string resources, fills in the start and end times, and shows the test
 * duration with its number colored. The private helpers choose badge text and background from
 * string status codes and hide the badge for unknown codes. setTxtStyle builds the colored
 * duration text.
 */
package com.pelvolix.mlds.business.exam.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.exam.bean.ExamBean;
import com.pelvolix.mlds.common.base.adapter.SimpleListAdapter;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.TimeUtils;

import java.util.List;

public class BaseExampAdapter extends SimpleListAdapter {

	private String fragmentTag;
	
	/**
	 * fragmentTag is compared against string resources on every bind, so it must be non-null.
	 */
	public BaseExampAdapter(Context context, List<?> list,String fragmentTag) {
		super(context, list);
		this.fragmentTag = fragmentTag;
	}
	
	@Override
	public int getLayout() {
		return R.layout.exam_item_base_exam;
	}
	/**
	 *修改考试界面内容显示
	 */
	@Override
	public void initEvent(Object object) {
		ExamBean bean = (ExamBean) object;
		ImageLoadDefault(R.id.more_survey_logo_Img, R.drawable.default_exam, bean.getCover());
		TitleTest(bean.getName());

		TextView obligView = TextView(R.id.obligView);
		TextView exam_state_View = TextView(R.id.more_exam_state_View);
		//公开考试
		if(fragmentTag.equals(ResourceUtils.getString(R.string.exam_fragment_tag_public_doing))){
			setPublicExamStatus(exam_state_View, bean.getExam_status());
		//我的考试
		}else if(fragmentTag.equals(ResourceUtils.getString(R.string.exam_fragment_tag_my_end))){
			setExamStatus(exam_state_View, bean.getStatus(),bean.getScore());
		}else{
			exam_state_View.setVisibility(8);
			obligView.setVisibility(8);
		}

		// Both templates carry a "%s" placeholder that is replaced by the formatted time.
		TextView(R.id.more_test_exam_begin_time).setText(preStr(R.string.exam_detail_head_start_time).replace("%s", TimeUtils.switchExamTime(bean.getBegin_time())));
		TextView(R.id.more_test_exam_end_time).setText(preStr(R.string.exam_detail_head_end_time).replace("%s", TimeUtils.switchExamTime(bean.getEnd_time())));
		//模拟考试不显示考试时间
		if(fragmentTag.equals(ResourceUtils.getString(R.string.exam_fragment_tag_simu_doing))||fragmentTag.equals(ResourceUtils.getString(R.string.exam_fragment_tag_simu_end))){
			// The else branch sets visibility 0, View.VISIBLE, so the duration row is shown for
			// every non-simulation tag.
			TextView(R.id.more_test_exam_all_time).setVisibility(8);
		}else {
			TextView(R.id.more_test_exam_all_time).setVisibility(0);
		}
		String examTime = preStr(R.string.exam_detail_head_test_time).replace("%s", bean.getTest_time());
		// The colored range runs from just after the last colon string to the start of the last
		// minute string; for "Duration:90min" with ":" and "min", begin is 8+1=9 and end is 11,
		// coloring "90". Both markers must occur with the colon first, since setSpan rejects a
		// reversed or negative range.
		TextView(R.id.more_test_exam_all_time).setText(setTxtStyle(examTime,
				examTime.lastIndexOf(ResourceUtils.getString(R.string.common_maohao))+1,
				examTime.lastIndexOf(ResourceUtils.getString(R.string.exam_pager_minue2)), R.color.skin_orige_color));
	}

	//公开考试正面文字
	private void setPublicExamStatus(TextView more_check_status_View, String exam_status){
		if(exam_status.equals("0")){
			more_check_status_View.setText(ResourceUtils.getString(R.string.exam_fragment_apply_status_enjoying));
			more_check_status_View.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.common_lab_origr));
		}else if(exam_status.equals("1")){
			more_check_status_View.setText(ResourceUtils.getString(R.string.exam_fragment_apply_status_examing));
			more_check_status_View.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.common_lab_origr));
		}else {
			more_check_status_View.setVisibility(8);
			return;
		}
		more_check_status_View.setVisibility(0);
	}

	private void setExamApplyStatus(TextView more_check_status_View, String apply_status){
		if(apply_status.equals("0")){
			more_check_status_View.setVisibility(8);
			return;
		}else if(apply_status.equals("1")){
			more_check_status_View.setText(ResourceUtils.getString(R.string.exam_fragment_apply_status_check));
			more_check_status_View.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.common_lab_orang));
		}else if(apply_status.equals("2")){
			more_check_status_View.setText(ResourceUtils.getString(R.string.exam_fragment_apply_status_refurse));
			more_check_status_View.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.common_lab_red));
		}else if(apply_status.equals("3")){
			more_check_status_View.setText(ResourceUtils.getString(R.string.exam_fragment_apply_status_enjoy));
			more_check_status_View.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.common_lab_green));
		}else{
			more_check_status_View.setVisibility(8);
			return;
		}
		more_check_status_View.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.common_lab_origr));
		more_check_status_View.setVisibility(0);

	}

	/**
	 * Status "0", "1" and "2" pick their text with score put in place of "%s", plus the
	 * common_lab_red, common_lab_green or common_lab_orang background; other values hide the
	 * badge.
	 */
	private void setExamStatus(TextView more_check_status_View, String status, String score){
		if(status.equals("0")){
			more_check_status_View.setText(ResourceUtils.getString(R.string.exam_fragment_status_nopass).replace("%s", score));
			more_check_status_View.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.common_lab_red));
		}else if(status.equals("1")){
			more_check_status_View.setText(ResourceUtils.getString(R.string.exam_fragment_status_pass).replace("%s", score));
			more_check_status_View.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.common_lab_green));
		}else if(status.equals("2")){
			more_check_status_View.setText(ResourceUtils.getString(R.string.exam_fragment_status_check).replace("%s", score));
			more_check_status_View.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.common_lab_orang));
		}else{
			more_check_status_View.setVisibility(8);
			return;
		}
		more_check_status_View.setVisibility(0);
	}
	
	/**
	 * Wraps strText with one foreground color span over [begin, end); color is a resource id
	 * resolved through ResourceUtils, and SPAN_EXCLUSIVE_EXCLUSIVE leaves text inserted at either
	 * edge uncolored.
	 */
	protected SpannableStringBuilder setTxtStyle(String strText,int begin,int end,int color){
		SpannableStringBuilder ssbuilder = new SpannableStringBuilder(strText); 
		ForegroundColorSpan span = new ForegroundColorSpan(ResourceUtils.getColor(color));
		ssbuilder.setSpan(span, begin, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ssbuilder;
	}
}
