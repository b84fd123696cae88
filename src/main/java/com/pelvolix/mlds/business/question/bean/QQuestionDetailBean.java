/*
 * Holds the detail of one question as strings and lists: title, body and creator data, an attached
 * file, counts and status flags, share details, added content with its own time, photos and audit
 * status, and a list of FromListEntity id and name pairs. Unlike QHomeAllBean and QQuestionBean,
 * it does not extend DataSupport, so it is not a LitePal model. Getters apply defaults on read:
 * counts and most flags fall back to "0", audit_status to "1", and head_photo, file_name,
 * share_title and added_audit_status to "". The remaining fields are returned as set.
 */
package com.pelvolix.mlds.business.question.bean;

import com.gensee.utils.StringUtil;
import com.pelvolix.mlds.business.community.bean.ImageBean;
import com.pelvolix.mlds.common.utils.StringUtils;

import java.util.List;

public class QQuestionDetailBean{
    private String title, content, create_time, create_name, create_id, head_photo, file_url, file_name;
    /**
     * check_follow has no fallback here and can read as null, while QQuestionBean returns "0" for
     * the same empty field. discuss_num, care_num and close_status read as "0".
     */
    private String check_follow, discuss_num, care_num, added_content, added_content_time, close_status;
    /**
     * check_myself, top_status, essence_status and check_create read as "0" when empty, and
     * audit_status reads as "1". check_create and audit_status are tested with StringUtil, the
     * others with StringUtils.
     */
    private String check_myself, top_status, essence_status, check_create, audit_status;
    /**
     * share_title and added_audit_status read as "" when empty and share_type reads as "0".
     * share_object_id and share_has_cover return whatever was set, possibly null.
     */
    private String share_type, share_object_id, share_title, share_has_cover, added_audit_status;

    /**
     * my_id has no fallback here, unlike QQuestionBean.getMy_id, which falls back to question_id.
     */
    public String getMy_id() {
        return my_id;
    }

    public void setMy_id(String my_id) {
        this.my_id = my_id;
    }

    private String my_id;
    /**
     * photo_list and addphoto_list are separate ImageBean lists with no fallback, and each is null
     * until set. Their getters return the stored references, so a caller that edits a returned
     * list edits this bean's data.
     */
    private List<ImageBean> photo_list, addphoto_list;
    /**
     * from_list holds FromListEntity pairs, not the QHomeAllSourceBean items used in QHomeAllBean
     * and QQuestionBean.
     */
    private List<FromListEntity> from_list;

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

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getCheck_follow() {
        return check_follow;
    }

    public void setCheck_follow(String check_follow) {
        this.check_follow = check_follow;
    }

    public String getDiscuss_num() {
        return StringUtils.isEmpty(discuss_num)?"0":discuss_num;
    }

    public void setDiscuss_num(String discuss_num) {
        this.discuss_num = discuss_num;
    }

    public String getCare_num() {
        return StringUtils.isEmpty(care_num)?"0":care_num;
    }

    public void setCare_num(String care_num) {
        this.care_num = care_num;
    }


    public String getAdded_content() {
        return added_content;
    }

    public void setAdded_content(String added_content) {
        this.added_content = added_content;
    }

    public String getAdded_content_time() {
        return added_content_time;
    }

    public void setAdded_content_time(String added_content_time) {
        this.added_content_time = added_content_time;
    }

    public String getFile_url() {
        return file_url;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

    public List<ImageBean> getPhoto_list() {
        return photo_list;
    }

    public void setPhoto_list(List<ImageBean> photo_list) {
        this.photo_list = photo_list;
    }

    public List<FromListEntity> getFrom_list() {
        return from_list;
    }

    public void setFrom_list(List<FromListEntity> from_list) {
        this.from_list = from_list;
    }

    public List<ImageBean> getAddphoto_list() {
        return addphoto_list;
    }

    public void setAddphoto_list(List<ImageBean> addphoto_list) {
        this.addphoto_list = addphoto_list;
    }

    public String getHead_photo() {
        // Returns "" instead of null for an empty head_photo, so the value can be passed on as a
        // string without a null check.
        return StringUtils.isEmpty(head_photo)?"":head_photo;
    }

    public void setHead_photo(String head_photo) {
        this.head_photo = head_photo;
    }

    public String getCreate_name() {
        return create_name;
    }

    public void setCreate_name(String create_name) {
        this.create_name = create_name;
    }

    public String getCreate_id() {
        return create_id;
    }

    public void setCreate_id(String create_id) {
        this.create_id = create_id;
    }

    public String getClose_status() {
        return StringUtils.isEmpty(close_status)?"0":close_status;
    }

    public void setClose_status(String close_status) {
        this.close_status = close_status;
    }

    public String getAdded_audit_status() {
        return StringUtils.isEmpty(added_audit_status)?"":added_audit_status;
    }

    public void setAdded_audit_status(String added_audit_status) {
        this.added_audit_status = added_audit_status;
    }

    public String getFile_name() {
        return StringUtils.isEmpty(file_name)?"":file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }
    public String getCheck_myself() {
        return StringUtils.isEmpty(check_myself)?"0":check_myself;
    }

    public void setCheck_myself(String check_myself) {
        this.check_myself = check_myself;
    }

    public String getTop_status() {
        return StringUtils.isEmpty(top_status)?"0":top_status;
    }

    public void setTop_status(String top_status) {
        this.top_status = top_status;
    }

    public String getEssence_status() {
        return StringUtils.isEmpty(essence_status)?"0":essence_status;
    }

    public void setEssence_status(String essence_status) {
        this.essence_status = essence_status;
    }

    public String getCheck_create() {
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

    public String getShare_object_id() {
        return share_object_id;
    }

    public void setShare_object_id(String share_object_id) {
        this.share_object_id = share_object_id;
    }

    public String getAudit_status() {
        // For example, an audit_status that was never set gives "1", and one set to "0" gives "0".
        return StringUtil.isEmpty(audit_status)?"1":audit_status;
    }

    public void setAudit_status(String audit_status) {
        this.audit_status = audit_status;
    }

    public String getShare_title() {
        return StringUtils.isEmpty(share_title)?"":share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_has_cover() {
        return share_has_cover;
    }

    public void setShare_has_cover(String share_has_cover) {
        this.share_has_cover = share_has_cover;
    }

    /**
     * Holds an id and name pair for each from_list entry. Being a static nested class, it can be
     * created without an outer QQuestionDetailBean, and neither field has a default.
     */
    public static class FromListEntity {


        private String my_id;
        private String name;

        public String getMy_id() {
            return my_id;
        }

        public void setMy_id(String my_id) {
            this.my_id = my_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
