/*
 * Groups a list of BannerBean and a list of HomeRegionBean into one object that is not itself a
 * DataSupport model. The getters return the stored lists themselves, so changes made through them
 * show up here.
 */
package com.pelvolix.mlds.business.home.bean;

import java.util.List;

public class HomeLoadLayoutBean {
	/**
	 * Both lists stay null until set.
	 */
	private List<BannerBean> banner_list;
	private List<HomeRegionBean> region_list;

	public List<BannerBean> getBanner_list() {
		return banner_list;
	}

	public void setBanner_list(List<BannerBean> banner_list) {
		this.banner_list = banner_list;
	}

	public List<HomeRegionBean> getRegion_list() {
		return region_list;
	}

	public void setRegion_list(List<HomeRegionBean> region_list) {
		this.region_list = region_list;
	}
}
