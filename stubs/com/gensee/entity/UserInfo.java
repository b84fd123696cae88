/* Stand-in for the Gensee live-class SDK's UserInfo: a user of a live room as the service reports it. */
package com.gensee.entity;

public class UserInfo {
	private long userId;
	private String name;

	public long getUserId() {
		return userId;
	}

	public String getName() {
		return name;
	}
}
