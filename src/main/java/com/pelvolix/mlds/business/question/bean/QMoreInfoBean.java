/*
 * Stores message and follow counts and several check flags as strings. It extends LitePal's
 * DataSupport, so it can be kept in the local database. Each count getter and each check_ getter
 * turns an empty value into "0". cate_type, indicate_status, save_cache_user_id, save_cache_org
 * and expert_id return exactly what was set.
 */
package com.pelvolix.mlds.business.question.bean;

import com.pelvolix.mlds.common.utils.StringUtils;

import org.litepal.crud.DataSupport;

public class QMoreInfoBean extends DataSupport{
    /**
     * These five fields have no default on read, so expert_id in particular returns null until it
     * is set.
     */
    private String cate_type, indicate_status, save_cache_user_id, save_cache_org, expert_id;
    /**
     * Each of these reads as "0" when empty. For example, a never-set message_num yields "0",
     * while a set value of "7" yields "7".
     */
    private String check_expert, message_num, follow_question_num, follow_topic_num, follow_expert_num;
    /**
     * check_topic_admin also falls back to "0". The default applies only in the getter, and the
     * stored field keeps whatever the setter received.
     */
    private String check_topic_admin;
    public String getFollow_question_num() {
        return StringUtils.isEmpty(follow_question_num)?"0":follow_question_num;
    }

    public void setFollow_question_num(String follow_question_num) {
        this.follow_question_num = follow_question_num;
    }

    public String getFollow_topic_num() {
        return StringUtils.isEmpty(follow_topic_num)?"0":follow_topic_num;
    }

    public void setFollow_topic_num(String follow_topic_num) {
        this.follow_topic_num = follow_topic_num;
    }

    public String getFollow_expert_num() {
        return StringUtils.isEmpty(follow_expert_num)?"0":follow_expert_num;
    }

    public void setFollow_expert_num(String follow_expert_num) {
        this.follow_expert_num = follow_expert_num;
    }

    public String getMessage_num() {
        return StringUtils.isEmpty(message_num)?"0":message_num;
    }

    public void setMessage_num(String message_num) {
        this.message_num = message_num;
    }

    public String getCheck_topic_admin() {
        return StringUtils.isEmpty(check_topic_admin)?"0":check_topic_admin;
    }

    public void setCheck_topic_admin(String check_topic_admin) {
        this.check_topic_admin = check_topic_admin;
    }

    public String getCheck_expert() {
        return StringUtils.isEmpty(check_expert)?"0":check_expert;
    }

    public void setCheck_expert(String check_expert) {
        this.check_expert = check_expert;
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

    public String getExpert_id() {
        return expert_id;
    }

    public void setExpert_id(String expert_id) {
        this.expert_id = expert_id;
    }
}
