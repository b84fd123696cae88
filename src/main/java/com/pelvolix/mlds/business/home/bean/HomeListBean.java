/*
 * Holds the lists that make up the home page content, one per section, each with plain get and set
 * accessors. No field has a default, so any list that is never set stays null, and callers should
 * check for null before iterating.
 */
package com.pelvolix.mlds.business.home.bean;

import java.util.List;

public class HomeListBean {

	private List<BannerBean> bannerList;// 首页banner列表
	private List<HomeTopicBean> specialList;// 经典专题
	private List<HomeCourseBean> courseList;// 经典课程
	private List<HomeDocBean> docList;// 个人文档
	private List<HomeTrainBean> trainList;// 个人网络培训
	private List<HomeLecturerBean> lecturerList;// 讲师列表
	private List<HomeObliBean> obliList;

	/**
	 * Getters hand back the stored list itself, not a copy, so changes a caller makes to it also
	 * show in this bean.
	 */
	public List<BannerBean> getBannerList() {
		return bannerList;
	}

	public void setBannerList(List<BannerBean> bannerList) {
		this.bannerList = bannerList;
	}

	public List<HomeTopicBean> getSpecialList() {
		return specialList;
	}

	public void setSpecialList(List<HomeTopicBean> specialList) {
		this.specialList = specialList;
	}

	public List<HomeCourseBean> getCourseList() {
		return courseList;
	}

	public void setCourseList(List<HomeCourseBean> courseList) {
		this.courseList = courseList;
	}

	public List<HomeDocBean> getDocList() {
		return docList;
	}

	public void setDocList(List<HomeDocBean> docList) {
		this.docList = docList;
	}

	public List<HomeTrainBean> getTrainList() {
		return trainList;
	}

	public void setTrainList(List<HomeTrainBean> trainList) {
		this.trainList = trainList;
	}

	

	public List<HomeLecturerBean> getLecturerList() {
		return lecturerList;
	}

	public void setLecturerList(List<HomeLecturerBean> lecturerList) {
		this.lecturerList = lecturerList;
	}

	public List<HomeObliBean> getObliList() {
		return obliList;
			}

	/**
	 * Replaces the stored reference, and passing null clears the section.
	 */
	public void setObliList(List<HomeObliBean> obliList) {
		this.obliList = obliList;
	}
}
