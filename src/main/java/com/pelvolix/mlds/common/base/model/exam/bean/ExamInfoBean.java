/*
 * Carries the data for one exam session: remaining time, the paper, exam details, the logged-in
 * user, a paper pool id, and a status code with messages. Three getters substitute a default
 * whenever StringUtils.isEmpty reports their field empty, so those readers need no emptiness check
 * of their own.
 */
package com.pelvolix.mlds.common.base.model.exam.bean;

import com.pelvolix.mlds.common.utils.StringUtils;

public class ExamInfoBean {

	/**
	 * 剩余时间
	 */
	private int surplusTime;
	/**
	 * 试卷
	 */
	private ExamInfoPagerBean paper;
	/**
	 * 考试相信信息
	 */
	private ExamInfoDtoBean examInfoDto;

	/**
	 * 当前登录用戶
	 */
	private String userId;

	/**
	 * 当前登录用户姓名
	 */
	private String userName;

	private String paperPoolId;

	/**
	 * Raw status code; unlike msg, getCode applies no default.
	 */
	private String code;

	private String msg;
	/**
	 * 错误
	 */
	private String errorMsg;
	/**
	 * 手动组卷，自动组卷
	 */
	private String paperType;

	public int getSurplusTime() {
		return surplusTime;
	}

	public void setSurplusTime(int surplusTime) {
		this.surplusTime = surplusTime;
	}

	public ExamInfoPagerBean getPaper() {
		return paper;
	}

	public void setPaper(ExamInfoPagerBean paper) {
		this.paper = paper;
	}

	public ExamInfoDtoBean getExamInfoDto() {
		return examInfoDto;
	}

	public void setExamInfoDto(ExamInfoDtoBean examInfoDto) {
		this.examInfoDto = examInfoDto;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPaperPoolId() {
		return paperPoolId;
	}

	public void setPaperPoolId(String paperPoolId) {
		this.paperPoolId = paperPoolId;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMsg() {
		// Falls back to "success" when msg counts as empty, so a response carrying no message
		// reads as a success message.
		return StringUtils.isEmpty(msg) ? "success" : msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getErrorMsg() {
		// Returns "" in place of whatever StringUtils.isEmpty counts as empty, so the result can
		// be shown or concatenated directly.
		return StringUtils.isEmpty(errorMsg) ? "" : errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public String getPaperType() {
		// Defaults to "0" when empty, so an unset paperType compares equal to "0".
		return StringUtils.isEmpty(paperType) ? "0" : paperType;
	}

	public void setPaperType(String paperType) {
		this.paperType = paperType;
	}

}
