/*
 * Holds one community talk post as plain fields: its text, creation time, author id, name and head
 * photo, organisation name, several flags kept as strings, and lists of images, praises and
 * replies. It extends BaseBean and is Serializable, so a whole post, lists included, can travel
 * through Java serialization. Each setter stores the given reference as is and each getter returns
 * it, so changes made to a returned list show up in the bean.
 */
package com.pelvolix.mlds.business.community.bean;

import com.pelvolix.mlds.common.base.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/* 朋友圈   说说*/
public class CommunityTalkBean extends BaseBean implements Serializable {

    /**
     * Fixed at 1; changing it makes instances serialized under the old value fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String content;

    /**
     * Kept as a raw string; the bean does no parsing or formatting of the time.
     */
    private String create_time;

    private String user_id;
    private String head_photo;//用户头像

    private String name;

    /**
     * Like the other flag fields, this is a String rather than a boolean, and the bean gives no
     * meaning to its values.
     */
    private String is_top;

    private String is_praise;//是否点赞
    private String is_favorite;//是否收藏

    /**
     * Held apart from user_id; no code here relates the two or keeps them in step.
     */
    private String my_id;

    private String permission;

    private String org_name;
    private String is_talent;

    /**
     * No list is initialised, so each list field is null until set and callers must check before
     * iterating.
     */
    private List<ImageBean> imglist;

    private List<PraiseBean> praiselist;

    private List<FriendReplyBean> replylist;

    public String getMy_id() {
        return my_id;
    }

    public void setMy_id(String my_id) {
        this.my_id = my_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ImageBean> getImglist() {
        return imglist;
    }

    public void setImglist(List<ImageBean> imglist) {
        this.imglist = imglist;
    }

    public List<PraiseBean> getPraiselist() {
        return praiselist;
    }

    public void setPraiselist(List<PraiseBean> praiselist) {
        this.praiselist = praiselist;
    }

    public List<FriendReplyBean> getReplylist() {
        return replylist;
    }

    public void setReplylist(List<FriendReplyBean> replylist) {
        this.replylist = replylist;
    }

    public String getHead_photo() {
        return head_photo;
    }

    public void setHead_photo(String head_photo) {
        this.head_photo = head_photo;
    }

    public String getIs_top() {
        return is_top;
    }

    public void setIs_top(String is_top) {
        this.is_top = is_top;
    }

    public String getIs_praise() {
        return is_praise;
    }

    public void setIs_praise(String is_praise) {
        this.is_praise = is_praise;
    }

    public String getIs_favorite() {
        return is_favorite;
    }

    public void setIs_favorite(String is_favorite) {
        this.is_favorite = is_favorite;
    }

    public String getOrg_name() {
        return org_name;
    }

    public void setOrg_name(String org_name) {
        this.org_name = org_name;
    }

    public String getIs_talent() {
        return is_talent;
    }

    public void setIs_talent(String is_talent) {
        this.is_talent = is_talent;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }
}
