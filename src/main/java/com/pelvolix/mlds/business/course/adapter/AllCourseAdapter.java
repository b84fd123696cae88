/*
 * Binds one CourseBean per list row: cover image with a default course drawable, name,
 * description, star rating from the composite average score, and the study-person count.
 */
package com.pelvolix.mlds.business.course.adapter;

import android.content.Context;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.course.bean.CourseBean;
import com.pelvolix.mlds.common.base.adapter.SimpleListAdapter;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;

import java.util.List;

public class AllCourseAdapter extends SimpleListAdapter{
	
	public AllCourseAdapter(Context context, List<?> listData) {
		super(context, listData);
	}

	@Override
	public int getLayout() {
		return R.layout.course_item_all_course;
	}

	@Override
	public void initEvent(Object object) {
		// Every element of the list handed to the constructor must be a CourseBean, or this cast
		// throws ClassCastException when the row is bound.
		CourseBean courseBean=(CourseBean)object;		
		
		ImageLoadDefault(R.id.more_survey_logo_Img,R.drawable.default_course,courseBean.getCover());//封面图
		//标题、描述
		TitleTest(courseBean.getName());
		ContentTest(courseBean.getDescription());	
		//星级评分
		RatingBar(R.id.course_star).setRating(courseBean.getComposite_avg_score());
		// The study-person count is turned into a string by concatenating it with an empty string,
		// then passed with a resource label and the orange skin colour into the target TextView.
		StringUtils.recommenMoreSetText(ResourceUtils.getString(R.string.more_detatis_course_stu_num), courseBean.getStudy_person_num()+"", TextView(R.id.course_person), 0, 1, R.color.skin_orige_color);			

	}

}
