/*
 * Fills one course item for the HomeBaseTwoAdapter layout from a HomeCourseBean. It sets the cover
 * with the default course placeholder, the title and the rating, and a study count line with its
 * leading part highlighted, before the base adapter gets the item.
 */
package com.pelvolix.mlds.business.home.adapter;

import android.content.Context;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.home.base.HomeBaseTwoAdapter;
import com.pelvolix.mlds.business.home.bean.HomeCourseBean;
import com.pelvolix.mlds.business.maket.view.SkinTextView;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;

import java.util.List;

public class CourseTwoAdapter extends HomeBaseTwoAdapter {

	public CourseTwoAdapter(Context c, List<?> data) {
		super(c, data);
	}

	@Override
	public int getLayout() {
		return R.layout.main_model_course_two_item;
	}

	@Override
	public void initEvent(Object itemData) {
		HomeCourseBean data	=	(HomeCourseBean) itemData;
		ImageLoadDefault(R.id.more_survey_logo_Img, R.drawable.default_course,data.getCover());
		
		TextView(R.id.more_survey_titleTxt).setText(data.getName());

		RatingBar(R.id.scoreBar).setRating(data.getComposite_avg_score());
		
		// displayNum of the study count fills "%s", and setPartText highlights from 0 up to where
		// the common_person2 text begins: "120 people" with that text "people" gives 0 to 4.
		String studyNumStr=ResourceUtils.getString(R.string.new_home_model_study_num).replace("%s", StringUtils.displayNum(""+data.getStudy_person_num()));
		SkinTextView studyNumTxt=(SkinTextView) View(R.id.studyNumTxt);
		studyNumTxt.setText(studyNumStr);
		studyNumTxt.setPartText(0, studyNumStr.indexOf(ResourceUtils.getString(R.string.common_person2)));

		super.initEvent(itemData);
	}

}
