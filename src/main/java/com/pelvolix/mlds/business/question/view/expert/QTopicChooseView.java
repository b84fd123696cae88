/*
 * Custom RelativeLayout that draws topic choices as clickable text tags in a flow layout. The
 * constructor inflates the layout and finds the FlowLayout, then sets up an empty list and a
 * margin size. Each setDatas call replaces the callback and rebuilds every tag from a copy of the
 * data without its first entry. A tag's selected state comes from the topic's isCurrentSelect, and
 * a tap passes that topic to the callback's requestTopicList.
 */
package com.pelvolix.mlds.business.question.view.expert;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.question.base.QChooseTopicInteface;
import com.pelvolix.mlds.business.question.bean.QTopicBean;
import com.pelvolix.mlds.common.myview.layout.FlowLayout;
import com.pelvolix.mlds.common.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class QTopicChooseView extends RelativeLayout {
    private Context context;
    /**
     * Computed once in initEvent as 10dp converted to pixels; a tag gets half of it on each side
     * and the full amount above and below.
     */
    private int marginSize;
    private List<QTopicBean> topicBeanList;
    private FlowLayout topicFlowLayout;
    private QChooseTopicInteface topicInteface;
    public QTopicChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        // Attaching to this view makes the layout's children children of this view, so
        // findViewById in initView can find the FlowLayout.
        LayoutInflater.from(context).inflate(R.layout.question_fragment_choose_topic_layout,this,true);
        initView();
        initEvent();
    }

    private void initView(){
        topicFlowLayout=(FlowLayout)findViewById(R.id.topicFlowLayout);
    }
    private void initEvent(){
        topicBeanList=new ArrayList<>();
        marginSize=DisplayUtils.dip2px(context,10);
    }

    public void setDatas(final QChooseTopicInteface topicInteface, List<QTopicBean> dataList){
        this.topicInteface=topicInteface;
        topicBeanList.clear();
        topicBeanList.addAll(dataList);
        // The first entry is removed only from the copy, so the caller's list keeps all its items;
        // an empty dataList throws IndexOutOfBoundsException here.
        topicBeanList.remove(0);
        // Clearing first makes each call replace the tags instead of adding to them.
        topicFlowLayout.removeAllViews();
        for (final QTopicBean topicBean :topicBeanList){
            // Inflated without a parent, so the layout params are created and set here.
            TextView tagView=(TextView) LayoutInflater.from(context).inflate(R.layout.question_fragment_qexpert_topic_expan_list_item_layout,null);
            MarginLayoutParams layoutParams=new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            tagView.setLayoutParams(layoutParams);
            // This changes the params object the view already holds; with a marginSize of 20, each
            // tag gets 10 on the left and right and 20 on the top and bottom.
            layoutParams.setMargins(marginSize/2, marginSize, marginSize/2, marginSize);
            tagView.setText(topicBean.getName());
            tagView.setSelected(topicBean.isCurrentSelect());
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback is read from the field at tap time, so a later setDatas call
                    // changes which callback gets the topic.
                    if (topicInteface!=null){
                        topicInteface.requestTopicList(topicBean);
                    }
                }
            });
            topicFlowLayout.addView(tagView);
        }
    }
}
