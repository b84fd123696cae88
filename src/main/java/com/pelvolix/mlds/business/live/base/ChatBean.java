/*
 * Plain holder for one chat line: senderName, time, text and rich as strings and senderId as a
 * long. senderId starts at 0, so an unset id can't be told from a real 0.
 */
package com.pelvolix.mlds.business.live.base;

public class ChatBean {
	private String senderName;
	private String time;
	private String text;
	private long senderId;
	private String rich;

	public String getSenderName() {
		return senderName;
	}

	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public long getSenderId() {
		return senderId;
	}

	public void setSenderId(long senderId) {
		this.senderId = senderId;
	}

	public String getRich() {
		return rich;
	}

	public void setRich(String rich) {
		this.rich = rich;
	}
}
