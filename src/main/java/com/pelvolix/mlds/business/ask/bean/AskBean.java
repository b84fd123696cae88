/*
 * Question record that is both the JSON target of the detail reply and a LitePal row through
 * DataSupport, and is Serializable so it can be handed to another activity. save_cache_user_id,
 * save_cache_org, cate_type and indicate_status are not display data; BaseAskFragment stamps them
 * before saving to mark which user, org, menu and pager a cached row belongs to. Several getters
 * replace an empty value with a default so views get something to show. The user id, head photo
 * and create time become "", the answer and browse counts and the anonymous flag become "0", and
 * the user name becomes a localized string resource. The rest return the stored value as is.
 */
package com.pelvolix.mlds.business.ask.bean;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.community.bean.ImageBean;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

import org.litepal.crud.DataSupport;

public class AskBean extends DataSupport implements Serializable{
    // ======== 与数据库绑定的属性 ========
    private String my_id,save_cache_user_id,save_cache_org,cate_type, indicate_status;

    /**
     * Question id; the list fragment sends it in the detail request when an item is tapped.
     */
    public String getMy_id() {
        return my_id;
    }

    public void setMy_id(String my_id) {
        this.my_id = my_id;
    }

    public String getUser_id() {
        return StringUtils.isEmpty(user_id) ? "" : user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    private String user_id;

    /**
     * Counts are kept as strings; an empty value reads as "0".
     */
    public String getAnswer_count() {
        return StringUtils.isEmpty(answer_count) ? "0" : answer_count;
    }

    public void setAnswer_count(String answer_count) {
        this.answer_count = answer_count;
    }

    private String answer_count;

    public String getUser_name() {
        // An empty name falls back to the R.string.unknown resource text.
        return StringUtils.isEmpty(user_name)?ResourceUtils.getString(R.string.unknown): user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    private String user_name;

    public String getHead_photo() {
        return StringUtils.isEmpty(head_photo)?"":head_photo;
    }

    public void setHead_photo(String head_photo) {
        this.head_photo = head_photo;
    }

    private String head_photo;

    public String getCreate_time() {
        return StringUtils.isEmpty(create_time)?"":create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    private String create_time;

    public String getBrowse_count() {
        return StringUtils.isEmpty(browse_count)?"0":browse_count;
    }

    public void setBrowse_count(String browse_count) {
        this.browse_count = browse_count;
    }

    private String browse_count;

    private String content;

    public String getContent() {
        return content;
    }

    /**
     * Writes the same field as setContent, so the two setters are interchangeable.
     */
    public void setcontent(String content) {
        this.content = content;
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

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * 采纳积分的数量
     */
    private int score;

    /**
     * An int that stays 0 when never set.
     */
    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getIs_favourited() {
        return is_favourited;
    }

    public void setIs_favourited(String is_favourited) {
        this.is_favourited = is_favourited;
    }

    private String is_favourited;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    private String status;

    private List<ImageBean> imglist;//问题对应的图片列表

    /**
     * Returns the stored list reference, which is null when the list was never set.
     */
    public List<ImageBean> getImglist() {
        return imglist;
    }

    public void setImglist(List<ImageBean> imglist) {
        this.imglist = imglist;
    }

    public List<AskTagBean> getTaglist() {
        return taglist;
    }

    public void setTaglist(List<AskTagBean> taglist) {
        this.taglist = taglist;
    }

    private List<AskTagBean> taglist;//问题对应的标签列表

    public List<SupplyQuestionBean> getSupplyquestionlist() {
        return supplyquestionlist;
    }

    public void setSupplyquestionlist(List<SupplyQuestionBean> supplyquestionlist) {
        this.supplyquestionlist = supplyquestionlist;
    }

    private List<SupplyQuestionBean> supplyquestionlist;//问题对应的补充说明列表

    /**
     * Sets only content and answer count; every other field stays null, so the defaulting getters
     * supply their fallbacks.
     */
    public AskBean(String content,String answerCount) {
        this.answer_count=answerCount;
        this.content=content;
    }

    public AskBean() {
    }
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private String title;//问题标题说明

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    private String description;//问题描述说明

    public String getAnonymous_flag() {
        // An empty flag reads as "0".
        return StringUtils.isEmpty(anonymous_flag)?"0": anonymous_flag;
    }

    public void setAnonymous_flag(String anonymous_flag) {
        this.anonymous_flag = anonymous_flag;
    }

    private String anonymous_flag;

    /**
     * A fixed serialVersionUID keeps serialized instances compatible as long as the value is
     * unchanged.
     */
    private static final long serialVersionUID = 1L;

}
