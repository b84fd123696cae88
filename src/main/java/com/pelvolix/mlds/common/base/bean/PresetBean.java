/*
 * Wraps a single content string, null until set, with a getter and a setter.
 */
package com.pelvolix.mlds.common.base.bean;

public class PresetBean {
	private String content;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
