/*
 * Binds topic beans into rows with a cover, a name and a choose icon. The icon shows whether the
 * bean's my_id is a key in the caller's selectList map. The map is held by reference, so
 * selections the caller records there appear when rows are bound again.
 */
package com.pelvolix.mlds.business.question.adapter.search;

import android.content.Context;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.question.bean.QTopicBean;
import com.pelvolix.mlds.common.base.adapter.SimpleBaseAdapter;

import java.util.HashMap;
import java.util.List;

public class QChooseTopicAdapter extends SimpleBaseAdapter{

    /**
     * Keyed by my_id; only the keys are read here, never the stored beans.
     */
    private HashMap<String,QTopicBean> selectList;
    public QChooseTopicAdapter(Context context, List<?> list,HashMap<String,QTopicBean> selectList) {
        super(context, list);
        this.selectList=selectList;
    }

    @Override
    public int getLayout() {
        return R.layout.question_fragment_choose_topic_item_layout;
    }

    @Override
    public void initEvent(Object object) {
        QTopicBean bean= (QTopicBean) object;
        ImageLoadDefault(R.id.more_survey_logo_Img, R.drawable.default_topic,bean.getCover());
        TextView(R.id.more_survey_titleTxt).setText(bean.getName());
        // Picks the checked icon for a selected topic and the plain icon otherwise; setting it
        // every time keeps reused rows from keeping an old state.
        if(selectList.containsKey(bean.getMy_id())){
            ImageView(R.id.chooseImg).setBackgroundResource(R.drawable.new_topic_check_pre);
        }else{
            ImageView(R.id.chooseImg).setBackgroundResource(R.drawable.new_topic_check);
        }
    }
}
