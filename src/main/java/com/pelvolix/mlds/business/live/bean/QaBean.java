/*
 * Plain holder for one question and its answer: owner names, texts and ids as strings,
 * questionTime and answerTime as ints, qaOwnerId as a long and a cancel flag. It doesn't implement
 * Serializable and isn't a DataSupport model.
 */
package com.pelvolix.mlds.business.live.bean;

public class QaBean {
	/**
	 * questionTime and answerTime read 0 until set, so an unset time and a real 0 look the same;
	 * an int holds values only up to 2,147,483,647.
	 */
	private int questionTime;
	private String questionOwner;
	private String question;
	private String answerOwner;
	private String answer;
	/**
	 * questionId and answerId are strings while qaOwnerId is a long, so matching ids across them
	 * needs a conversion.
	 */
	private String questionId;
	private String answerId;
	private int answerTime;
	private long qaOwnerId;
	/**
	 * false until setCancel(true).
	 */
	private boolean cancel;

	public int getQuestionTime() {
		return questionTime;
	}

	public void setQuestionTime(int questionTime) {
		this.questionTime = questionTime;
	}

	public String getQuestionOwner() {
		return questionOwner;
	}

	public void setQuestionOwner(String questionOwner) {
		this.questionOwner = questionOwner;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public String getAnswerOwner() {
		return answerOwner;
	}

	public void setAnswerOwner(String answerOwner) {
		this.answerOwner = answerOwner;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public String getQuestionId() {
		return questionId;
	}

	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}

	public String getAnswerId() {
		return answerId;
	}

	public void setAnswerId(String answerId) {
		this.answerId = answerId;
	}

	public int getAnswerTime() {
		return answerTime;
	}

	public void setAnswerTime(int answerTime) {
		this.answerTime = answerTime;
	}

	public long getQaOwnerId() {
		return qaOwnerId;
	}

	public void setQaOwnerId(long qaOwnerId) {
		this.qaOwnerId = qaOwnerId;
	}

	public boolean isCancel() {
		return cancel;
	}

	public void setCancel(boolean cancel) {
		this.cancel = cancel;
	}
}
