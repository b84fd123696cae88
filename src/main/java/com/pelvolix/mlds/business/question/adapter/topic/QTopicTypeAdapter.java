/*
 * Shows only the name of each QTopicBean in the topic category list.
 */
package com.pelvolix.mlds.business.question.adapter.topic;

import android.content.Context;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.question.bean.QTopicBean;
import com.pelvolix.mlds.common.base.adapter.SimpleBaseAdapter;

import java.util.List;

/**
 * 专家话题分类-适配器
 * 
 * @Package com.pelvolix.mlds.business.question.adapter.topic
 */
public class QTopicTypeAdapter extends SimpleBaseAdapter{

    public QTopicTypeAdapter(Context mContext, List<?> list ) {
        super(mContext, list);
    }

    @Override
    public int getLayout() {
        return R.layout.question_fragment_qexpert_topic_list_item_layout;
    }

    @Override
    public void initEvent(Object object) {
        // Every list item must be a QTopicBean; any other type throws ClassCastException here.
        QTopicBean bean = (QTopicBean) object;
        TextView(R.id.more_survey_titleTxt).setText(bean.getName());
    }
}
