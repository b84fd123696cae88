/*
 * Carries the combined search result as separate lists, one per content kind: activities, courses,
 * documents, experts, news articles, learning paths, questions, subjects and topics. Six of the
 * lists share NewSearchTypeBean as their entry type, while experts, questions and topics use beans
 * from the question module, so code that walks every list cannot treat them all alike. There is no
 * logic beyond getter and setter pairs. A list that was never set stays null, so callers must
 * check before iterating. Each setter stores the caller's list itself, and each getter hands back
 * that same object.
 */
package com.pelvolix.mlds.business.search.bean;

import com.pelvolix.mlds.business.question.bean.QExpertBean;
import com.pelvolix.mlds.business.question.bean.QQuestionBean;
import com.pelvolix.mlds.business.question.bean.QTopicBean;

import java.util.ArrayList;

/**
 * 系统搜索：全部 列表
 */
public class NewSearchAllListBean {

    /**
     * The six NewSearchTypeBean lists hold entries that are read through the same accessors, such
     * as getMy_id, getName and getCover, whatever the kind.
     */
    private ArrayList<NewSearchTypeBean> activity_list;//活动
    private ArrayList<NewSearchTypeBean> course_list;//课程
    private ArrayList<NewSearchTypeBean> doc_list;//文档
    /**
     * Entries here are QExpertBean, not NewSearchTypeBean, so a loop over the NewSearchTypeBean
     * lists will not reach the experts.
     */
    private ArrayList<QExpertBean> expert_list;//专家
    private ArrayList<NewSearchTypeBean> news_list;//新闻（文章）
    private ArrayList<NewSearchTypeBean> path_list;//学习地图
    /**
     * Entries here are QQuestionBean, which differs from the element type of the neighbouring
     * lists.
     */
    private ArrayList<QQuestionBean> question_list;//问题
    private ArrayList<NewSearchTypeBean> subject_list;//学科
    /**
     * Entries here are QTopicBean, which differs from the element type of the neighbouring lists.
     */
    private ArrayList<QTopicBean> topic_list;//主题

    public ArrayList<NewSearchTypeBean> getActivity_list() {
        return activity_list;
    }
    public void setActivity_list(ArrayList<NewSearchTypeBean> activity_list) {
        this.activity_list = activity_list;
    }
    public ArrayList<NewSearchTypeBean> getDoc_list() {
        return doc_list;
    }
    public void setDoc_list(ArrayList<NewSearchTypeBean> doc_list) {
        this.doc_list = doc_list;
    }
    public ArrayList<NewSearchTypeBean> getCourse_list() {
        return course_list;
    }
    public void setCourse_list(ArrayList<NewSearchTypeBean> course_list) {
        this.course_list = course_list;
    }
    public ArrayList<QExpertBean> getExpert_list() {
        return expert_list;
    }
    public void setExpert_list(ArrayList<QExpertBean> expert_list) {
        this.expert_list = expert_list;
    }
    public ArrayList<NewSearchTypeBean> getNews_list() {
        return news_list;
    }
    public void setNews_list(ArrayList<NewSearchTypeBean> news_list) {
        this.news_list = news_list;
    }
    public ArrayList<NewSearchTypeBean> getPath_list() {
        return path_list;
    }
    public void setPath_list(ArrayList<NewSearchTypeBean> path_list) {
        this.path_list = path_list;
    }
    public ArrayList<QQuestionBean> getQuestion_list() {
        return question_list;
    }
    public void setQuestion_list(ArrayList<QQuestionBean> question_list) {
        this.question_list = question_list;
    }
    public ArrayList<NewSearchTypeBean> getSubject_list() {
        return subject_list;
    }
    public void setSubject_list(ArrayList<NewSearchTypeBean> subject_list) {
        this.subject_list = subject_list;
    }
    public ArrayList<QTopicBean> getTopic_list() {
        return topic_list;
    }
    public void setTopic_list(ArrayList<QTopicBean> topic_list) {
        this.topic_list = topic_list;
    }
}
