/*
 * Immutable holder of a talk index, a reply index and the reply bean, each set once by the
 * constructor.
 */
package com.pelvolix.mlds.business.community.bean;

public class ReplyParams {

    /**
     * Neither index is range-checked here.
     */
    private final int talkIndex;
    private final int replyIndex;
    /**
     * The reference is final, but the FriendReplyBean it points to can still be changed.
     */
    private final FriendReplyBean replyBean;

    public ReplyParams(int talkIndex, int replyIndex, FriendReplyBean replyBean) {
        this.talkIndex = talkIndex;
        this.replyIndex = replyIndex;
        this.replyBean = replyBean;
    }

    public int getTalkIndex() {
        return talkIndex;
    }

    public int getReplyIndex() {
        return replyIndex;
    }

    public FriendReplyBean getReplyBean() {
        return replyBean;
    }
}
