/*
 * Plain mutable holder of three strings: content, create_time and my_id. Every field starts null
 * and nothing is checked, so create_time is kept exactly as given and never parsed here.
 */
package com.pelvolix.mlds.business.course.bean;

public class DetailNoteBean {
	private String content;
	private String create_time;
	private String my_id;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getMy_id() {
		return my_id;
	}

	public void setMy_id(String my_id) {
		this.my_id = my_id;
	}
}
