/*
 * Holds one feed record as strings plus a nested list. It extends LitePal's DataSupport, so
 * instances can be saved to and loaded from the local database through LitePal. Setters store
 * values unchanged, and some getters replace an empty value with a default on read, so the stored
 * field and what callers see can differ. Count and check getters, close_status and share_type fall
 * back to "0", and trends_type falls back to "". The rest return the field as set, including null.
 */
package com.pelvolix.mlds.business.question.bean;

import com.pelvolix.mlds.common.utils.StringUtils;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 首页_bean
 */
public class QHomeAllBean extends DataSupport{
    /**
     * The counts discuss_num, praise_num and reply_num are kept as strings, and their getters turn
     * an empty value into "0". share_type also reads as "0", while title, content, question_id and
     * discuss_id have no fallback.
     */
    private String trends_type, discuss_id, question_id, discuss_num, praise_num, reply_num, content, share_type, title;
    /**
     * check_follow, check_collect, check_praise and close_status read as "0" when empty.
     * check_jing has no fallback and can come back null.
     */
    private String create_name, head_photo, url, thumbnail_url, create_time, check_follow, check_collect, check_jing, check_praise, create_userid, close_status;
    /**
     * cate_type, indicate_status, save_cache_user_id and save_cache_org pass through with no
     * default. The same four names appear in QMoreInfoBean and QQuestionBean.
     */
    private String cate_type, indicate_status, save_cache_user_id, save_cache_org;
    /**
     * my_id has no fallback here, unlike QQuestionBean, where an empty my_id reads as question_id.
     */
    private String my_id;
    public String getMy_id() {
        return my_id;
    }

    public void setMy_id(String my_id) {
        this.my_id = my_id;
    }
    /**
     * The getter returns the stored list reference itself, so edits a caller makes to it show up
     * in this bean; it is null until setFrom_list is called.
     */
    private List<QHomeAllSourceBean> from_list;

    public String getTrends_type() {
        // Returns "" rather than null when trends_type is empty, so callers can compare or switch
        // on it without a null check. Switching on a null String would throw NullPointerException.
        return StringUtils.isEmpty(trends_type)?"":trends_type;
    }

    public void setTrends_type(String trends_type) {
        this.trends_type = trends_type;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getDiscuss_id() {
        return discuss_id;
    }

    public void setDiscuss_id(String discuss_id) {
        this.discuss_id = discuss_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDiscuss_num()
    {
        // With discuss_num never set or set empty, this returns "0"; with "15" set, it returns
        // "15". The field itself is not changed and still holds the empty value.
        return StringUtils.isEmpty(discuss_num) ? "0" : discuss_num;
    }

    public void setDiscuss_num(String discuss_num) {
        this.discuss_num = discuss_num;
    }

    public String getReply_num() {
        return StringUtils.isEmpty(reply_num) ? "0" : reply_num;
    }

    public void setReply_num(String reply_num) {
        this.reply_num = reply_num;
    }

    public String getPraise_num() {
        return StringUtils.isEmpty(praise_num) ? "0" : praise_num;
    }

    public void setPraise_num(String praise_num) {
        this.praise_num = praise_num;
    }

    public String getCheck_follow() {
        return StringUtils.isEmpty(check_follow) ? "0" : check_follow;
    }

    public void setCheck_follow(String check_follow) {
        this.check_follow = check_follow;
    }

    public String getCheck_praise() {
        return StringUtils.isEmpty(check_praise) ? "0" : check_praise;
    }

    public void setCheck_praise(String check_praise) {
        this.check_praise = check_praise;
    }

    public String getCreate_userid() {
        return create_userid;
    }

    public void setCreate_userid(String create_userid) {
        this.create_userid = create_userid;
    }

    public String getCreate_name() {
        return create_name;
    }

    public void setCreate_name(String create_name) {
        this.create_name = create_name;
    }

    public String getHead_photo() {
        return head_photo;
    }

    public void setHead_photo(String head_photo) {
        this.head_photo = head_photo;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }

    public void setThumbnail_url(String thumbnail_url) {
        this.thumbnail_url = thumbnail_url;
    }

    public List<QHomeAllSourceBean> getFrom_list() {
        return from_list;
    }

    public void setFrom_list(List<QHomeAllSourceBean> from_list) {
        this.from_list = from_list;
    }

    public String getCate_type() {
        return cate_type;
    }

    public void setCate_type(String cate_type) {
        this.cate_type = cate_type;
    }

    public String getIndicate_status() {
        return indicate_status;
    }

    public void setIndicate_status(String indicate_status) {
        this.indicate_status = indicate_status;
    }

    public String getSave_cache_user_id() {
        return save_cache_user_id;
    }

    public void setSave_cache_user_id(String save_cache_user_id) {
        this.save_cache_user_id = save_cache_user_id;
    }

    public String getSave_cache_org() {
        return save_cache_org;
    }

    public void setSave_cache_org(String save_cache_org) {
        this.save_cache_org = save_cache_org;
    }

    public String getCheck_collect() {
        return StringUtils.isEmpty(check_collect) ? "0" : check_collect;
    }

    public void setCheck_collect(String check_collect) {
        this.check_collect = check_collect;
    }

    public String getCheck_jing() {
        // Unlike the other check_ getters in this class, this one applies no "0" fallback.
        return check_jing;
    }

    public void setCheck_jing(String check_jing) {
        this.check_jing = check_jing;
    }

    public String getClose_status() {
        return StringUtils.isEmpty(close_status) ? "0" : close_status;
    }

    public void setClose_status(String close_status) {
        this.close_status = close_status;
    }

    public String getShare_type() {
        return StringUtils.isEmpty(share_type)?"0":share_type;
    }

    public void setShare_type(String share_type) {
        this.share_type = share_type;
    }
}
