/*
 * Holds a chapter's title and startTime as strings; LiveChaptersAdapter shows both exactly as
 * stored.
 */
package com.pelvolix.mlds.business.live.bean;

public class ChapterInfo {
	private String title;
	private String startTime;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
}
