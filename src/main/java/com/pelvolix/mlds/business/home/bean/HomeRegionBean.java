/*
 * LitePal model for one region: content_code, display_mode_code, region_name, url, orgName and
 * user_id as strings, plus nav_list, a list of HomeNavBean that are themselves DataSupport models.
 */
package com.pelvolix.mlds.business.home.bean;

import java.util.List;
import org.litepal.crud.DataSupport;

public class HomeRegionBean extends DataSupport {
	private String content_code;
	private String display_mode_code;
	private String region_name;
	/**
	 * The getter hands back this very list, not a copy, so adding to the returned list changes the
	 * region; null until set.
	 */
	private List<HomeNavBean> nav_list;
	private String url;
	/**
	 * orgName is camel case while its neighbours use underscores, so code that maps data onto
	 * fields by name must use orgName exactly.
	 */
	private String orgName;
	private String user_id;

	public String getContent_code() {
		return content_code;
	}

	public void setContent_code(String content_code) {
		this.content_code = content_code;
	}

	public String getDisplay_mode_code() {
		return display_mode_code;
	}

	public void setDisplay_mode_code(String display_mode_code) {
		this.display_mode_code = display_mode_code;
	}

	public String getRegion_name() {
		return region_name;
	}

	public void setRegion_name(String region_name) {
		this.region_name = region_name;
	}

	public List<HomeNavBean> getNav_list() {
		return nav_list;
	}

	public void setNav_list(List<HomeNavBean> nav_list) {
		this.nav_list = nav_list;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
}
