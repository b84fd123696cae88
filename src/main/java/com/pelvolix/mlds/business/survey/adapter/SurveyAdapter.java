/*
 * Fills one row of a survey list. SimpleListAdapter inflates the survey_item_base_survey layout
 * named by getLayout and passes each list element to initEvent, which writes the logo, title,
 * goal, start and end times, and creator name into the row's views.
 */
package com.pelvolix.mlds.business.survey.adapter;

import android.content.Context;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.survey.bean.SurveyBean;
import com.pelvolix.mlds.common.base.adapter.SimpleListAdapter;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.TimeUtil;

import java.util.List;

public class SurveyAdapter extends SimpleListAdapter{

    public SurveyAdapter(Context context, List<?> list) {
        super(context, list);
    }

    @Override
    public int getLayout() {
        return R.layout.survey_item_base_survey;
    }

    @Override
    public void initEvent(Object object) {
        // Every element of the adapter's list must be a SurveyBean, or this cast throws
        // ClassCastException.
        SurveyBean bean = (SurveyBean)object;
        // default_survey is the fallback drawable used alongside the bean's image path.
        ImageLoadDefault(R.id.more_survey_logo_Img,R.drawable.default_survey, bean.getImage_path());
        TitleTest(bean.getName());
        ContentTest(bean.getPaper_goal());
        //设置开始 结束时间
        TextView(R.id.survey_begin_time).setText(ResourceUtils.getString(R.string.trian_questionnaire_start_time)+TimeUtil.strToDate(bean.getBegin_time()));
        TextView(R.id.survey_end_time).setText(ResourceUtils.getString(R.string.trian_questionnaire_end_time)+ TimeUtil.strToDate(bean.getEnd_time()));

        TextView(R.id.survey_show_name).setText(bean.getCreate_user_name());
    }

}
