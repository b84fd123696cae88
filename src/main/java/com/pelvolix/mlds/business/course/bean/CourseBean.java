/*
 * Holds one course entry for course lists and extends LitePal's DataSupport, so instances can be
 * saved to and read from the local database through that library. Several getters replace empty
 * values on read: name and type fall back to resource strings, cover and release status to "", and
 * is_required to "1". Description goes entirely through StringUtils.isEmptyDesc. Setters store
 * values unchanged, so the defaults apply only when fields are read.
 */
package com.pelvolix.mlds.business.course.bean;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;

import org.litepal.crud.DataSupport;

/**
 * 课程列表
 *
 */
public class CourseBean extends DataSupport {
    private String            name;
    private String            cover;
    private String            description;
    private String            indicate_status;                    //课程状态
    private String            release_status;                    //发布状态
    private String            type;                                //课程类型
    private float             composite_avg_score;                  //课程评分
    private int               study_person_num;                    //学习人数
    /**
     * MyCourseAdapter reads this both as text followed by "%" and as a progress value.
     */
    private int               completed_rate;                    //完成率
    private String            is_required;                        //是否必修
    /**
     * course_hour and credit are doubles that read 0.0 when unset; MyCourseAdapter rounds them to
     * two decimals and strips a ".00" suffix.
     */
    private double            course_hour;                        //课程学时
    private double            credit;                                //课程学分
    private String            cate_type;                            //课程分类
    private String            save_cache_user_id;                    //缓存用户id
    private String            save_cache_org;                        //缓存公司id
    private String            my_id;                                //本地保存id

    public CourseBean() {

    }

    public String getMy_id() {
        return my_id;
    }

    public void setMy_id(String my_id) {
        this.my_id = my_id;
    }

    public String getCover() {
        // An empty cover is returned as "", so the adapter's image call receives a non-null
        // string.
        return StringUtils.isEmpty(cover) ? "" : cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getDescription() {
        // The whole result comes from StringUtils.isEmptyDesc, so any handling of an empty
        // description lives there.
        return StringUtils.isEmptyDesc(description);
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getName() {
        // An empty name reads as the common_pause_no_desc string, whereas CourseDetailBean uses
        // common_pause_no for the same case.
        return StringUtils.isEmpty(name) ? ResourceUtils.getString(R.string.common_pause_no_desc) : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getComposite_avg_score() {
        // Every read passes the stored score through StringUtils.getScoreFloat instead of
        // returning it raw.
        return StringUtils.getScoreFloat(composite_avg_score);
    }

    public void setComposite_avg_score(float composite_avg_score) {
        this.composite_avg_score = composite_avg_score;
    }

    public int getStudy_person_num() {
        return study_person_num;
    }

    public void setStudy_person_num(int study_person_num) {
        this.study_person_num = study_person_num;
    }

    public int getCompleted_rate() {
        return completed_rate;
    }

    public void setCompleted_rate(int completed_rate) {
        this.completed_rate = completed_rate;
    }

    public String getIs_required() {
        // Empty reads as "1", so callers that compare against "2" treat a missing value the same
        // as "1".
        return StringUtils.isEmpty(is_required) ? "1" : is_required;
    }

    public void setIs_required(String is_required) {
        this.is_required = is_required;
    }

    public String getType() {
        // The fallback is a display string rather than a code, so MyCourseAdapter.setType matches
        // none of its codes and shows the string itself.
        return StringUtils.isEmpty(type) ? ResourceUtils.getString(R.string.common_pause_no) : type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public double getCredit() {
        return credit;
    }

    public void setCredit(double credit) {
        this.credit = credit;
    }

    public double getCourse_hour() {
        return course_hour;
    }

    public void setCourse_hour(double course_hour) {
        this.course_hour = course_hour;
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

    public String getRelease_status() {
        // Gives "" for an empty status, which lets callers call equals on the result without a
        // null check.
        return StringUtils.isEmpty(release_status) ? "" : release_status;
    }

    public void setRelease_status(String release_status) {
        this.release_status = release_status;
    }

}
