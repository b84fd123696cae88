/*
 * Binds each course in a list to a row view, picking one of two row layouts from the fragment tag
 * given at construction. getLayout and initEvent both compare fragmentTag with the
 * collected-course tag string, so one comparison decides both the layout and which fields are
 * filled. The collected layout gets formatted hours and credit, and the other layout gets the
 * description. Every row also gets cover, title, a type label from setType, completion values and
 * a label driven by release status and whether the course is required.
 */
package com.pelvolix.mlds.business.course.adapter;

import android.content.Context;
import android.view.View;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.course.bean.CourseBean;
import com.pelvolix.mlds.common.base.adapter.SimpleListAdapter;
import com.pelvolix.mlds.common.utils.ResourceUtils;

import java.text.DecimalFormat;
import java.util.List;

public class MyCourseAdapter extends SimpleListAdapter {
	
	/**
	 * Set once in the constructor and must be non-null, because both getLayout and initEvent call
	 * equals on it.
	 */
	private String fragmentTag;

	public MyCourseAdapter(Context context, List<?> beans, String fragmentTag) {
		super(context, beans);
		this.fragmentTag = fragmentTag;
	}
	
	@Override
	public int getLayout() {
		return fragmentTag.equals(ResourceUtils.getString(R.string.person_collect_course_fragment_tag)) 
				? R.layout.course_item_colloct_course : R.layout.course_item_my_course;
	}
	
	@Override
	public void initEvent(Object obj) {
		// The cast assumes every list element is a CourseBean; any other element type throws
		// ClassCastException here.
		CourseBean courseBean = (CourseBean) obj;
		
		//课程封面
		ImageLoadDefault(R.id.more_survey_logo_Img, 
				R.drawable.default_course,
				courseBean.getCover());
		//课程标题
		TitleTest(courseBean.getName());
		if(fragmentTag.equals(ResourceUtils.getString(R.string.person_collect_course_fragment_tag))) {
			// The pattern always gives exactly two decimals with no grouping, so 2.0 becomes
			// "2.00" and 1234.5 becomes "1234.50".
			DecimalFormat df = new DecimalFormat("######0.00");
			String courseHour = df.format(courseBean.getCourse_hour());
			// Drops a whole-number suffix, so 2.0 shows as "2" while 1.5 stays "1.50"; credit
			// below is handled the same way.
			if (courseHour.endsWith(".00")){
				courseHour = courseHour.substring(0, courseHour.length() - 3);
			}
			String courseCredit = df.format(courseBean.getCredit());
			if (courseCredit.endsWith(".00")){
				courseCredit = courseCredit.substring(0, courseCredit.length() - 3);
			}
			//课程学时
			TextView(R.id.courseHour).setText(
					preStr(R.string.person_centrality_colloct_course_time)
						.replace("%s", courseHour));
			//课程学分
			TextView(R.id.courseCredit).setText(
					preStr(R.string.person_centrality_colloct_course_score)
						.replace("%s", courseCredit));
		}else {
			//课程描述
			ContentTest(courseBean.getDescription());
		}
		//分类：微课程，视频等
		TextView(R.id.myCourse_froms).setText(
				preStr(R.string.course_fragment_item_froms)
					.replace("%s", setType(courseBean.getType())));
		//完成度
		TextView(R.id.myCourse_jindu).setText(
				courseBean.getCompleted_rate() + "%");
		TextView(R.id.myCourse_jindu).setVisibility(View.INVISIBLE);
		// Text and progress are filled first, then both views are set INVISIBLE, which keeps their
		// space in the layout without showing them.
		ProgressBar(R.id.progressCourse).setProgress(courseBean.getCompleted_rate());
		ProgressBar(R.id.progressCourse).setVisibility(View.INVISIBLE);
		//课程状态 是否必修
		if (courseBean.getRelease_status().equals("3")){
			TextView(R.id.obligView).setText(ResourceUtils.getString(R.string.course_nobug));
			View(R.id.obligView).setVisibility(View.VISIBLE);
			TextView(R.id.obligView).setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.common_lab_grey));
		}else{
			TextView(R.id.obligView).setText(ResourceUtils.getString(R.string.course_obligView));
			// getIs_required falls back to "1" when empty, so only an explicit "2" makes the label
			// visible; a missing value hides it.
			if(courseBean.getIs_required().equals("2")){
				View(R.id.obligView).setVisibility(View.VISIBLE);
			}else{
				View(R.id.obligView).setVisibility(View.GONE);
			}
			TextView(R.id.obligView).setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.common_lab_orang));
		}
		TextView(R.id.obligView).setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.common_lab_origr));
	}
	/**
	 * 根据类型ID设置显示文字
	 */
	private String setType(String str){
		if("1".equals(str)){
			return str = preStr(R.string.course_fragment_item_froms1);
		}
		if("2".equals(str)){
			return str = preStr(R.string.course_fragment_item_froms2);
		}
		if("3".equals(str)){
			return str = preStr(R.string.course_fragment_item_froms3);
		}
		if("4".equals(str)){
			return str = preStr(R.string.course_fragment_item_froms4);
		}
		if("5".equals(str)){
			return str = preStr(R.string.course_fragment_item_froms5);
		}
		if("6".equals(str)){
			return str = preStr(R.string.course_fragment_item_froms6);
		}
		if("7".equals(str)){
			return str = preStr(R.string.course_fragment_item_froms7);
		}
		if("8".equals(str)){
			return str = preStr(R.string.course_fragment_item_froms8);
		}
		return str;
	}
}
