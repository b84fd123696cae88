/*
 * Holds a course as used in offline mode, with the same status flags as ScormCategoryBean. The id
 * and cover use their own field names, and the chapters are typed as OfflineCourseChapterBean.
 * Apply status is kept as a string here while the online bean uses an int, so values cannot pass
 * between the two without conversion. Name and description getters fall back to the
 * common_pause_no resource when empty; every other getter returns the raw field, null included.
 */
package com.pelvolix.mlds.business.course.bean;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.offline.bean.OfflineCourseChapterBean;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;

import java.util.List;

public class ScormCategoryOfflineBean {

    //exam_status对应老接口： 0:不需要考试；1：有考试不合格；2:搜索离线数据不需要此字段默认考试合格;3:搜索离线数据不需要此字段默认考试合格
    private String exam_status; // 是否需要考试,0:否，1：是
    /**
     * Stored as text, so comparisons against these codes must use string equality rather than the
     * numeric check CourseDetailController applies to the online value.
     */
    private String apply_status; // 报名状态 若为0，未报名；1审核通过；2待审核；3没审核通过
    private String is_scored; // 是否打分 0：未评分；1：已评分
    private String is_favourited; // 是否收藏 0：否；1：是
    private String can_abandon; // 弃学权限 0：无权限；1：有权限
    private List<OfflineCourseChapterBean> list; // 课程章节
    private String course_id; // 课程ID
    private String name; // 课程名称
    private String description; // 介绍
    private String cover_url; // 封面图片地址
    private int completed_rate; // 离线时，后台给的是learning_percentage， 学习进度 0-100
    private String client_type; // "0: video 类型; 1: scorm; 2:doc; 3:url; 4:video;"


    public String getExam_status() {
        return exam_status;
    }

    public void setExam_status(String exam_status) {
        this.exam_status = exam_status;
    }

    public String getApply_status() {
        return apply_status;
    }

    public void setApply_status(String apply_status) {
        this.apply_status = apply_status;
    }

    public String getIs_scored() {
        return is_scored;
    }

    public void setIs_scored(String is_scored) {
        this.is_scored = is_scored;
    }

    public String getIs_favourited() {
        return is_favourited;
    }

    public void setIs_favourited(String is_favourited) {
        this.is_favourited = is_favourited;
    }

    public String getCan_abandon() {
        return can_abandon;
    }

    public void setCan_abandon(String can_abandon) {
        this.can_abandon = can_abandon;
    }

    public List<OfflineCourseChapterBean> getList() {
        return list;
    }

    public void setList(List<OfflineCourseChapterBean> list) {
        this.list = list;
    }

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public String getName() {
        // Same fallback as the online bean: a null or empty name gives the resource text instead.
        return StringUtils.isEmpty(name) ? ResourceUtils.getString(R.string.common_pause_no) : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        // A null or empty description likewise returns the common_pause_no resource text.
        return StringUtils.isEmpty(description) ? ResourceUtils.getString(R.string.common_pause_no) : description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public int getCompleted_rate() {
        return completed_rate;
    }

    public void setCompleted_rate(int completed_rate) {
        this.completed_rate = completed_rate;
    }

    public String getClient_type() {
        // Unlike ScormCategoryBean, no default is applied, so a missing client type reaches
        // callers as null or empty.
        return client_type;
    }

    public void setClient_type(String client_type) {
        this.client_type = client_type;
    }
}
