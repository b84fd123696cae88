/*
 * Groups the results of a combined search by kind: courses, questions, documents, communities and
 * training classes. Each kind is one SearchListBean rather than a bare list. The per-kind
 * controllers each receive one of these beans and read the rows to display through its getList. A
 * kind that was never set stays null.
 */
package com.pelvolix.mlds.business.search.bean;

/**
 * 系统搜索：全部 列表
 */
public class SearchAllListBean {

	private SearchListBean course_list;//课 
	private SearchListBean question_list;//问题
	private SearchListBean doc_list;//文档
	private SearchListBean community_list;//社群
	private SearchListBean train_list;//培训班
	public SearchListBean getCourse_list() {
		return course_list;
	}
	public void setCourse_list(SearchListBean course_list) {
		this.course_list = course_list;
	}
	public SearchListBean getTrain_list() {
		return train_list;
	}
	public void setTrain_list(SearchListBean train_list) {
		this.train_list = train_list;
	}
	public SearchListBean getDoc_list() {
		return doc_list;
	}
	public void setDoc_list(SearchListBean doc_list) {
		this.doc_list = doc_list;
	}
	public SearchListBean getQuestion_list() {
		return question_list;
	}
	public void setQuestion_list(SearchListBean question_list) {
		this.question_list = question_list;
	}
	public SearchListBean getCommunity_list() {
		return community_list;
	}
	public void setCommunity_list(SearchListBean community_list) {
		this.community_list = community_list;
	}
}
