/*
 * Fills each sub-category row with the topic's name and sets the title's selected state from the
 * bean's isCurrentSelect flag.
 */
package com.pelvolix.mlds.business.question.adapter.topic;

import android.content.Context;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.question.bean.QTopicBean;
import com.pelvolix.mlds.common.base.adapter.SimpleBaseAdapter;

import java.util.List;

/**
 * 专家话题分类-子-适配器
 * 
 * @Package com.pelvolix.mlds.business.question.adapter.topic
 */
public class QTopicTypeExpanAdapter extends SimpleBaseAdapter{

    public QTopicTypeExpanAdapter(Context mContext, List<?> list ) {
        super(mContext, list);
    }

    @Override
    public int getLayout() {
        return R.layout.question_fragment_qexpert_topic_expan_list_item_layout;
    }

    @Override
    public void initEvent(Object object) {
        QTopicBean bean = (QTopicBean) object;
        // Both branches set the state, so the title always matches the bean even if the view kept
        // a selected state from an earlier bind.
        if(bean.isCurrentSelect()){
            TextView(R.id.more_survey_titleTxt).setSelected(true);
        }else
            TextView(R.id.more_survey_titleTxt).setSelected(false);
        TextView(R.id.more_survey_titleTxt).setText(bean.getName());
    }
}
