/*
 * Holds one question record as strings plus a from_list. It extends LitePal's DataSupport, so it
 * can be saved in the local database. Getters apply defaults on read: counts, statuses, share_type
 * and check flags fall back to "0", audit_status and type to "1", and create_name to "".
 * question_id and my_id fall back on each other, so either field alone lets both getters return an
 * id. Empty checks go through StringUtils, except audit_status and check_create, which use
 * StringUtil from com.gensee.utils.
 */
package com.pelvolix.mlds.business.question.bean;

import com.gensee.utils.StringUtil;
import com.pelvolix.mlds.common.utils.StringUtils;

import java.util.List;

import org.litepal.crud.DataSupport;

public class QQuestionBean extends DataSupport{
    private String cate_type, indicate_status, save_cache_user_id, save_cache_org;
    private String question_id, title, content, top_status, audit_status;
    public String getQuestion_id() {
        // Reads the my_id field directly, not through getMy_id, so the mutual fallback cannot
        // recurse. With question_id empty and my_id "42", this returns "42". With both empty, it
        // returns the raw my_id, which is null if it was never set.
        return StringUtils.isEmpty(question_id)?my_id:question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getCreate_id() {
        return create_id;
    }

    public void setCreate_id(String create_id) {
        this.create_id = create_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    /**
     * These fields are declared after their accessors. Field position in the class body does not
     * affect behaviour.
     */
    private String create_time, create_id;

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

    public String getDiscuss_num() {
        return StringUtils.isEmpty(discuss_num)?"0":discuss_num;
    }

    public void setDiscuss_num(String discuss_num) {
        this.discuss_num = discuss_num;
    }

    public String getCheck_follow() {
        return StringUtils.isEmpty(check_follow)?"0":check_follow;
    }

    public void setCheck_follow(String check_follow) {
        this.check_follow = check_follow;
    }

    private String discuss_num, check_follow;

    public String getCreate_name() {
        return StringUtils.isEmpty(create_name)?"":create_name;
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

    private String create_name, head_photo, url, thumbnail_url;
    /**
     * from_list has no fallback and is null until set. getFrom_list returns the stored reference,
     * not a copy.
     */
    private List<QHomeAllSourceBean> from_list;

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

    public String getClose_status() {
        return StringUtils.isEmpty(close_status)?"0":close_status;
    }

    public void setClose_status(String close_status) {
        this.close_status = close_status;
    }

    private String close_status;
    public String getEssence_status() {
        return StringUtils.isEmpty(essence_status)?"0":essence_status;
    }

    public void setEssence_status(String essence_status) {
        this.essence_status = essence_status;
    }

    public String getTop_status() {
        return StringUtils.isEmpty(top_status)?"0":top_status;
    }

    public void setTop_status(String top_status) {
        this.top_status = top_status;
    }

    public String getAudit_status() {
        // An empty audit_status reads as "1", not "0" like the other status getters here. The
        // check uses StringUtil rather than StringUtils.
        return StringUtil.isEmpty(audit_status)?"1":audit_status;
    }

    public void setAudit_status(String audit_status) {
        this.audit_status = audit_status;
    }

    private String essence_status;
    private String my_id, check_create, share_type, type;
    public String getMy_id() {
        // Mirrors getQuestion_id. With my_id empty and question_id "42", this returns "42", so
        // code that keys items by getMy_id still gets an id for records that carried only
        // question_id.
        return StringUtils.isEmpty(my_id)?question_id:my_id;
    }

    public void setMy_id(String my_id) {
        this.my_id = my_id;
    }

    public String getCheck_create() {
        // check_create reads as "0" when empty, tested through StringUtil.
        return StringUtil.isEmpty(check_create)?"0":check_create;
    }

    public void setCheck_create(String check_create) {
        this.check_create = check_create;
    }

    public String getShare_type() {
        return StringUtils.isEmpty(share_type)?"0":share_type;
    }

    public void setShare_type(String share_type) {
        this.share_type = share_type;
    }

    public String getType() {
        // type defaults to "1" when empty, so a record with no type set reads the same as one with
        // type "1".
        return StringUtils.isEmpty(type)?"1":type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
