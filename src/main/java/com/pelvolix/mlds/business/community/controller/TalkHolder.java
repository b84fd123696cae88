/*
 * Holds the widgets, the action popup and the photo and reply adapters for one talk row. The
 * constructor stores the context and user, and initWidget then finds every view in the row layout.
 * initWidget also builds the four-action popup (forward, comment, praise, collect) and attaches
 * adapters to lists that the holder owns. The Talk*Dao helpers write into these fields. Until
 * initWidget has run, all widget, adapter and list fields are null.
 */
package com.pelvolix.mlds.business.community.controller;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.community.adapter.TalkPhotoAdapter;
import com.pelvolix.mlds.business.community.adapter.TalkReplyAdapter;
import com.pelvolix.mlds.business.community.bean.CommunityTalkParamBean;
import com.pelvolix.mlds.business.community.bean.FriendReplyBean;
import com.pelvolix.mlds.business.community.bean.ImageBean;
import com.pelvolix.mlds.business.community.bean.PopupWindowItem;
import com.pelvolix.mlds.business.community.bean.PopupWindowTitle;
import com.pelvolix.mlds.common.base.bean.UserBean;
import com.pelvolix.mlds.common.myview.listview.NoScrollListView;
import com.pelvolix.mlds.common.myview.listview.NoScrollGridView;
import com.pelvolix.mlds.common.myview.textview.CollapsibleTextView;
import com.pelvolix.mlds.common.utils.DisplayUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 广场界面的ViewHolder
 */
public class TalkHolder {

    /**
     * top is the set/cancel-top button shown to identity "2"; top2 is the read-only top marker
     * shown to others.
     */
    public ImageView logo,delImg,top,top2,userType;
    public TextView praiseLine;
    public TextView time,praiseView;
    public CollapsibleTextView content;
    public NoScrollGridView gv;
    public NoScrollListView commentsLv;
    public TextView name;

    //道具栏
    public RelativeLayout popu;
    /**
     * Action popup shared by the forward, comment, praise and collect handlers. It also holds the
     * +1/-1 praise animation label.
     */
    public PopupWindowTitle titlePopup;

    /**
     * Needed before initWidget, which uses it to size the popup and build the adapters.
     */
    public Context context;
    public UserBean userBean;

    public TalkHolder(Context context,UserBean userBean) {
        this.context = context;
        this.userBean = userBean;
    }

    // 赞的总布局 ， 评论的总布局
    public LinearLayout praiseViewlayout,praiseCommentsLayout;
    //评论列表
    public RelativeLayout xyqCommentsLayout;
    /**
     * Backing list for photoAdapter. TalkImgsDao refills this same object instead of replacing it.
     */
    public List<ImageBean> imgList;
    public TalkPhotoAdapter photoAdapter;
    /**
     * Backing list for replyAdapter, refilled in place by TalkCommentDao.setAdapter.
     */
    public List<FriendReplyBean> replyList;//评论
    public TalkReplyAdapter replyAdapter;

    /**
     * 初始化
     * @param convertView
     */
    public void initWidget(View convertView,CommunityTalkParamBean communityTalkParamBean,int position){
        logo = (ImageView)convertView.findViewById(R.id.headImage);
        delImg = (ImageView)convertView.findViewById(R.id.del_msg);
        top = (ImageView)convertView.findViewById(R.id.iv_top);
        top2 = (ImageView)convertView.findViewById(R.id.iv_top2);
        praiseLine = (TextView)convertView.findViewById(R.id.tv_praise_line);
        userType = (ImageView)convertView.findViewById(R.id.user_type_tag);

        popu = (RelativeLayout)convertView.findViewById(R.id.popu);
        name = (TextView)convertView.findViewById(R.id.more_live_tv_name);
        time = (TextView)convertView.findViewById(R.id.xyq_item_time);
        content = (CollapsibleTextView)convertView.findViewById(R.id.ctv_content);

        gv = (NoScrollGridView)convertView.findViewById(R.id.sg_gridview);
        praiseView = (TextView)convertView.findViewById(R.id.xyq_praise_view);
        commentsLv = (NoScrollListView)convertView.findViewById(R.id.xyq_comments_listView);

        // The popup is 300 by 30 dp, converted to pixels for this context.
        titlePopup = new PopupWindowTitle(context,DisplayUtils.dip2px(context, 300),DisplayUtils.dip2px(context, 30));

        // Actions are added in the order forward, comment, praise, collect.
        titlePopup.addAction(new PopupWindowItem(context,ResourceUtils.getString(R.string.forwarding), R.drawable.common_icon_forward));
        titlePopup.addAction(new PopupWindowItem(context,ResourceUtils.getString(R.string.comment), R.drawable.common_icon_comment));
        titlePopup.addAction(new PopupWindowItem(context,ResourceUtils.getString(R.string.praise), R.drawable.common_icon_praise));
        titlePopup.addAction(new PopupWindowItem(context,ResourceUtils.getString(R.string.collect), R.drawable.common_icon_collection));

        praiseViewlayout = (LinearLayout)convertView.findViewById(R.id.layout_xyq_praise_view);
        praiseCommentsLayout = (LinearLayout)convertView.findViewById(R.id.praise_comments_layout);
        xyqCommentsLayout = (RelativeLayout)convertView.findViewById(R.id.xyq_comments_layout);

        imgList = new ArrayList<>();
        photoAdapter = new TalkPhotoAdapter(context, imgList,0);
        gv.setAdapter(photoAdapter);

        replyList = new ArrayList<>();
        // The reply adapter is bound to the position given here. A holder reused for another row
        // keeps this position.
        replyAdapter = new TalkReplyAdapter(context,communityTalkParamBean, replyList,position);
        commentsLv.setAdapter(replyAdapter);
    }

}
