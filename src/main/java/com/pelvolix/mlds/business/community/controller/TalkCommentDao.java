/*
 * Fills a talk's reply list, opens the reply input for a talk, and reports whether a talk has
 * replies. Reply data is copied into the holder's own list and its adapter is notified.
 */
package com.pelvolix.mlds.business.community.controller;

import android.view.View;

import com.pelvolix.mlds.business.community.base.BaseCommunityTalkFragment;
import com.pelvolix.mlds.business.community.bean.CommunityTalkBean;
import com.pelvolix.mlds.business.community.bean.FriendReplyBean;
import com.pelvolix.mlds.business.community.bean.ReplyParams;
import com.pelvolix.mlds.common.utils.InputMethodManagerUtils;
import com.pelvolix.mlds.common.utils.ListUtils;

import java.util.List;

/**
 * 评论相关
 */
public class TalkCommentDao {

    /**
     * 填充评论数据
     * @param replyList
     */
    public static void setAdapter(List<FriendReplyBean> replyList,TalkHolder holder){

        // A null or empty list hides the comments block and leaves the holder's old reply list as
        // it was.
        if (ListUtils.isEmpty(replyList)){
            holder.xyqCommentsLayout.setVisibility(View.GONE);
        }else {
            holder.xyqCommentsLayout.setVisibility(View.VISIBLE);

            // The holder's list is cleared and refilled, not replaced, because the adapter built
            // in initWidget keeps a reference to this same list object.
            holder.replyList.clear();
            holder.replyList.addAll(replyList);
            holder.replyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 评论
     * */
    public static void commentClickListener(final BaseCommunityTalkFragment talkFragment,int position,TalkHolder holder){
        talkFragment.optLayout.setVisibility(View.VISIBLE);
        // Tags the send button with a ReplyParams built from the position, -1 and null, so the
        // send handler can read it back.
        talkFragment.send_comments.setTag(new ReplyParams(position, -1, null));

        // Toggles the soft keyboard, then focuses the reply field so typed text goes there.
        InputMethodManagerUtils.toggleSoftInput(talkFragment.getActivity());
        talkFragment.replyContent.setFocusable(true);
        talkFragment.replyContent.requestFocus();

    }

    /**
     * 是否没有评论
     * @param item
     * @return
     */
    public static boolean isEmptyReply(CommunityTalkBean item) {
        // A null item counts as having no replies.
        return item==null?true:ListUtils.isEmpty(item.getReplylist());
    }
}
