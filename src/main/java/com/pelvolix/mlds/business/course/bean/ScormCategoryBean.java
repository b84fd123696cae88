/*
 * Holds one course's summary and status for the course detail flow. CourseDetailController copies
 * every field except the chapter list into the activity's detail bean before the detail views are
 * built. Most getters return the stored value unchanged. Name and description fall back to the
 * common_pause_no string resource when empty, and client type falls back to "2", so callers get a
 * fallback instead of an empty value for those three.
 */
package com.pelvolix.mlds.business.course.bean;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;

import java.util.List;

/**
 * 课程实体
 *
 *
 */
public class ScormCategoryBean {
    /*<item> 脚本type学习
     *<item> 文档typy 学习
     *<item> Video typy 学习
     *<item> 视频typy 学习
     *<item> 包typy 学习
     *<item> URL typy 学习
     *<item> 试题typy 考试
     *<item> 作业typy 考试
     *<item> 离线typy 离线
     */
    private String my_id; // 课程ID
    private String name; // 课程名称
    private String description; // 介绍
    private String cover; // 封面
    private int completed_rate; // 学习进度 0-100
    private String client_type; // 0: video 类型; 1: scorm; 2:doc; 3:url; 4:video;
    private String is_favourited; // 是否收藏 0：否；1：是
    private String can_abandon; // 弃学权限 0：无权限；1：有权限
    /**
     * Besides the 0 to 3 listed here, CourseDetailController treats 4 as the in-study state after
     * copying this value, and any other number falls back to the enrol view.
     */
    private int apply_status; // 报名状态 若为0，未报名；1审核通过；2待审核；3没审核通过
    private String is_scored; // 是否打分 0：未评分；1：已评分
    private String register_id; //报名的id
    /**
     * Read only when exam_id is non-empty; the controller maps "3" and any unknown value to the
     * exam button and "0", "1" or "2" to the result button.
     */
    private String exam_status; // 0:考试未及格，未说明原因；1：未答题;2:有考试未通过;3:考试通过
    private String exam_id; //考试id
    private List<DetailChapterBean> list; //章节列表

    public String getExam_status() {
        return exam_status;
    }

    public void setExam_status(String exam_status) {
        this.exam_status = exam_status;
    }

    public int getApply_status() {
        return apply_status;
    }

    public void setApply_status(int apply_status) {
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

    public List<DetailChapterBean> getList() {
        return list;
    }

    public void setList(List<DetailChapterBean> list) {
        this.list = list;
    }

    public String getMy_id() {
        return my_id;
    }

    public void setMy_id(String my_id) {
        this.my_id = my_id;
    }


    public String getName() {
        // StringUtils.isEmpty decides the fallback, so both null and empty names yield the
        // resource text; that text is then copied into the detail bean as if it were the real
        // name.
        return StringUtils.isEmpty(name)? ResourceUtils.getString(R.string.common_pause_no):name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        // Same rule as getName: a null or empty description returns the common_pause_no resource
        // text.
        return StringUtils.isEmpty(description)? ResourceUtils.getString(R.string.common_pause_no):description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getCompleted_rate() {
        return completed_rate;
    }

    public void setCompleted_rate(int completed_rate) {
        this.completed_rate = completed_rate;
    }

    public String getClient_type() {
        // An empty or missing type becomes "2", which the field comment lists as doc; the offline
        // bean applies no such default.
        return StringUtils.isEmpty(client_type)? "2":client_type;
    }

    public void setClient_type(String client_type) {
        this.client_type = client_type;
    }

    public String getRegister_id() {
        return register_id;
    }

    public void setRegister_id(String register_id) {
        this.register_id = register_id;
    }

    public String getExam_id() {
        return exam_id;
    }

    public void setExam_id(String exam_id) {
        this.exam_id = exam_id;
    }
}
