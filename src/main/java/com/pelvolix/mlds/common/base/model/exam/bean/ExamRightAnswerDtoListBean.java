/*
 * One row of a per-question-type result breakdown: the type code and name, counts of right, partly
 * right, wrong, unanswered and unjudged questions, and the score earned for that type.
 */
package com.pelvolix.mlds.common.base.model.exam.bean;

public class ExamRightAnswerDtoListBean {

	private String questionType;

	private String questionTypeName;

	/**
	 * The five counts are independent ints; nothing here makes them add up to the number of
	 * questions of this type.
	 */
	private int rightNum;

	private int partRightNum;

	private int errorNum;

	private int notAnswerNum;

	private int notJudge;

	/**
	 * A double, unlike the int counts, so fractional points such as 2.5 are kept.
	 */
	private double score;

	public String getQuestionType() {
		return questionType;
	}

	public void setQuestionType(String questionType) {
		this.questionType = questionType;
	}

	public String getQuestionTypeName() {
		return questionTypeName;
	}

	public void setQuestionTypeName(String questionTypeName) {
		this.questionTypeName = questionTypeName;
	}

	public int getRightNum() {
		return rightNum;
	}

	public void setRightNum(int rightNum) {
		this.rightNum = rightNum;
	}

	public int getPartRightNum() {
		return partRightNum;
	}

	public void setPartRightNum(int partRightNum) {
		this.partRightNum = partRightNum;
	}

	public int getErrorNum() {
		return errorNum;
	}

	public void setErrorNum(int errorNum) {
		this.errorNum = errorNum;
	}

	public int getNotAnswerNum() {
		return notAnswerNum;
	}

	public void setNotAnswerNum(int notAnswerNum) {
		this.notAnswerNum = notAnswerNum;
	}

	public int getNotJudge() {
		return notJudge;
	}

	public void setNotJudge(int notJudge) {
		this.notJudge = notJudge;
	}

	public double getScore() {
		return score;
	}

	public void setScore(double score) {
		this.score = score;
	}



}
