/*
 * Holds version, url and description strings for an update check, with plain accessors; it does
 * not compare versions itself.
 */
package com.pelvolix.mlds.business.main.bean;

public class CheckUpdataBean {
	private String version;
	private String url;
	private String description;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
