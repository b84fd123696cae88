/*
 * Fills each topic-management row from a QTopicBean: the cover image with a default picture, the
 * name, and the follower, expert and question counts, each followed by its label.
 */
package com.pelvolix.mlds.business.question.adapter.topic;

import android.content.Context;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.question.bean.QTopicBean;
import com.pelvolix.mlds.common.base.adapter.SimpleBaseAdapter;
import com.pelvolix.mlds.common.utils.ResourceUtils;

import java.util.List;

/**
 * 话题管理
 * 
 * @Package com.pelvolix.mlds.business.question.adapter.topic
 */
public class QTopicAdminAdapter extends SimpleBaseAdapter{

    public QTopicAdminAdapter(Context mContext, List<?> list ) {
        super(mContext, list);

    }

    @Override
    public int getLayout() {
        return R.layout.question_fragment_qmore_admin_topic_item_layout;
    }

    @Override
    public void initEvent(Object object) {
        QTopicBean bean = (QTopicBean) object;
        ImageLoadDefault(R.id.more_survey_logo_Img, R.drawable.default_topic, bean.getCover(), R.dimen.space_size_3);
        TextView(R.id.more_survey_titleTxt).setText(bean.getName());
        // Each count is joined as value, a space and the label; for example, 12 becomes "12" plus
        // a space plus the follower label. The order of the three counts matches the three text
        // views.
        TextView(R.id.attentionNumTxt).setText(bean.getCare_num() + " " + ResourceUtils
                .getString(R.string.question_topic_info_attion_lab));
        TextView(R.id.expertNumTxt).setText(bean.getExpert_num() + " " + ResourceUtils
                .getString(R.string.question_topic_info_expert_lab));
        TextView(R.id.questionNumTxt).setText(bean.getQuestion_num() + " " + ResourceUtils
                .getString(R.string.question_topic_info_question_lab));
    }
}
