/*
 * Binds HomeTopicBean items into the two-column home layout: the cover with its placeholder, the
 * title, and a browse-count line where SkinTextView styles the text before the person word
 * separately.
 */
package com.pelvolix.mlds.business.home.adapter;

import android.content.Context;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.home.base.HomeBaseTwoAdapter;
import com.pelvolix.mlds.business.home.bean.HomeTopicBean;
import com.pelvolix.mlds.business.maket.view.SkinTextView;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;

import java.util.List;

public class TopicTwoAdapter extends HomeBaseTwoAdapter {


    public TopicTwoAdapter(Context context, List<?> list) {
        super(context, list);
    }

    @Override
    public int getLayout() {
        return R.layout.main_model_topic_two_item;
    }

    @Override
    public void initEvent(Object object) {
        HomeTopicBean homeTopicBean = (HomeTopicBean) object;

        ImageLoadDefault(R.id.more_survey_logo_Img,R.drawable.default_spceial,homeTopicBean.getCover());
        TextView(R.id.more_survey_titleTxt).setText(homeTopicBean.getTitle());
        // The cast requires studyNumTxt to be a SkinTextView in the layout, because setPartText
        // belongs to that class and not to a plain TextView.
        SkinTextView skinTextView = (SkinTextView) View(R.id.studyNumTxt);
        //单独设置从开头到“人”字之前的文字样式
        String studyNum = ResourceUtils.getString(R.string.new_home_model_study_num).replace("%s", StringUtils.displayNum(""+homeTopicBean.getBrowse_count()));
        skinTextView.setText(studyNum);
        // The styled range starts at 0 and ends where common_person2 begins. For a template
        // beginning with %s, a count shown as 12 gives the range 0 to 2, which covers the number
        // alone.
        skinTextView.setPartText(0,studyNum.indexOf(ResourceUtils.getString(R.string.common_person2)));

        super.initEvent(object);
    }


}
