/*
 * Record stored through LitePal: extending DataSupport maps each private field to a table column,
 * so renaming or retyping a field changes the stored schema. Answers are kept as one JSON string
 * beside exam, user and org identifiers.
 */
package com.pelvolix.mlds.common.base.model.exam.bean;

import org.litepal.crud.DataSupport;

//缓存我的答案Bean
public class CarchMyAnswerBean extends DataSupport {

	private String exam_id;
	private String answerJson;
	/**
	 * Kept as a String, so any time comparison needs parsing by the caller.
	 */
	private String canUsedTime;
	private String orgName;
	private String user_id;

	public String getExam_id() {
		return exam_id;
	}

	public void setExam_id(String exam_id) {
		this.exam_id = exam_id;
	}

	public String getAnswerJson() {
		return answerJson;
	}

	public void setAnswerJson(String answerJson) {
		this.answerJson = answerJson;
	}

	public String getCanUsedTime() {
		return canUsedTime;
	}

	public void setCanUsedTime(String canUsedTime) {
		this.canUsedTime = canUsedTime;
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
