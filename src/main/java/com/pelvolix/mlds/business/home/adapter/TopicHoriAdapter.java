/*
 * Binds HomeTopicBean items into the horizontal home strip: the cover with the special-topic
 * placeholder, the title, and a browse-count line whose leading number is coloured green. The base
 * class binding runs last.
 */
package com.pelvolix.mlds.business.home.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.home.base.HomeBaseHoriAdapter;
import com.pelvolix.mlds.business.home.bean.HomeTopicBean;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;

import java.util.List;

public class TopicHoriAdapter extends HomeBaseHoriAdapter {


    public TopicHoriAdapter(Context context, List<?> list) {
        super(context, list);
    }

    @Override
    public int getLayout() {
        return R.layout.main_model_topic_hori_item;
    }

    @Override
    public void initEvent(Object object) {
        HomeTopicBean homeTopicBean = (HomeTopicBean) object;
        ImageLoadDefault(R.id.more_survey_logo_Img,R.drawable.default_spceial,homeTopicBean.getCover());
        TextView(R.id.more_survey_titleTxt).setText(homeTopicBean.getTitle());
        TextView(R.id.studyNumTxt).setText(StringUtils.displayNum(homeTopicBean.getBrowse_count()+ResourceUtils.getString(R.string.new_home_model_study_num)));
        // The count is formatted by StringUtils.displayNum and written in place of "%s" in the
        // study-number template. The green span then runs from index 0 to the position of
        // common_person2 in that text. For a template that starts with %s and has the person text
        // right after it, a count shown as 12 gives a span over indices 0 to 2. The template must
        // contain that text, or indexOf returns -1 and setSpan throws.
        String data = ResourceUtils.getString(R.string.new_home_model_study_num).replace("%s", StringUtils.displayNum(""+homeTopicBean.getBrowse_count()));
        //初始化一个SpannableStringBuilder对象
        SpannableStringBuilder style=new SpannableStringBuilder(data);
        //设置文字的前景色，从开头到“人”字之前
        style.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.green_color)), 0,data.indexOf(ResourceUtils.getString(R.string.common_person2)),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //在TextView中显示
        TextView(R.id.studyNumTxt).setText(style);

        super.initEvent(object);
    }

}
