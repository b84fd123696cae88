/*
 * Holds one reply under a talk: its id and text, the replying user's id and name, and the target
 * user's id and name plus a target reply id. Only plain getters and setters are present, so every
 * field is a String that may be null and nothing is validated.
 */
package com.pelvolix.mlds.business.community.bean;

import com.pelvolix.mlds.common.base.bean.BaseBean;

import java.io.Serializable;

public class FriendReplyBean extends BaseBean implements Serializable {

    /**
     * Fixed at 1 so that stored instances stay readable.
     */
    private static final long serialVersionUID = 1L;

    private String reply_id;
    private String content;
    /**
     * The to_ fields describe the side being replied to and the reply_user_ fields the side
     * writing; nothing here checks that they differ.
     */
    private String to_user_id;
    private String to_reply_id;
    private String to_user_name;
    private String reply_user_id;
    private String reply_user_name;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTo_user_id() {
        return to_user_id;
    }

    public void setTo_user_id(String to_user_id) {
        this.to_user_id = to_user_id;
    }

    public String getReply_user_id() {
        return reply_user_id;
    }

    public void setReply_user_id(String reply_user_id) {
        this.reply_user_id = reply_user_id;
    }

    public String getReply_id() {
        return reply_id;
    }

    public void setReply_id(String reply_id) {
        this.reply_id = reply_id;
    }

    public String getTo_user_name() {
        return to_user_name;
    }

    public void setTo_user_name(String to_user_name) {
        this.to_user_name = to_user_name;
    }

    public String getTo_reply_id() {
        return to_reply_id;
    }

    public void setTo_reply_id(String to_reply_id) {
        this.to_reply_id = to_reply_id;
    }

    public String getReply_user_name() {
        return reply_user_name;
    }

    public void setReply_user_name(String reply_user_name) {
        this.reply_user_name = reply_user_name;
    }
}
