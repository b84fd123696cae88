/*
 * Fills each related-expert row from a QExpertBean: the cover image with a default expert picture,
 * the name, and one line that combines the answer count and the share count with their labels.
 */
package com.pelvolix.mlds.business.question.adapter.topic;

import android.content.Context;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.question.bean.QExpertBean;
import com.pelvolix.mlds.common.base.adapter.SimpleBaseAdapter;

import java.util.List;

/**
 * 话题的“相关专家”
 * 
 * @Package com.pelvolix.mlds.business.question.adapter.topic
 */
public class QTopicExpertAdapter extends SimpleBaseAdapter{

    public QTopicExpertAdapter(Context mContext, List<?> list ) {
        super(mContext, list);
    }

    @Override
    public int getLayout() {
        return R.layout.question_activity_topic_detail_expert_item;
    }

    @Override
    public void initEvent(Object object) {
        QExpertBean bean = (QExpertBean) object;
        ImageLoadDefault(R.id.more_survey_logo_Img, R.drawable.default_expert, bean.getCover());
        TextView(R.id.userNameTxt).setText(bean.getName());
        // No separator is added: the text runs answer count, answer label, share count, share
        // label, so any spacing must come from the string resources.
        TextView(R.id.shareAndNumTxt).setText(bean.getAnswer_num() + context.getString(R.string.question_topic_expert_answer_lab) 
                + bean.getShare_num() + context.getString(R.string.question_topic_expert_share_lab));
    }
}
