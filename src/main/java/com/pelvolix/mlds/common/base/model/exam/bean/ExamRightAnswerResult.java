/*
 * Result of one exam attempt: total, objective and subjective scores as doubles, the raw answer
 * JSON, and a nested content block whose score and status maps are still strings.
 */
package com.pelvolix.mlds.common.base.model.exam.bean;

public class ExamRightAnswerResult {
	/** 成绩 */
	private double score;
	/** 客观题得分 */
	private double objectScore;
	/** 主观题得分 **/
	private double subjectScore;
	/** JSON串(数据结构并不规则，此处暂不做处理) */
	private String answerJson;

	/**
	 * Nested bean that stays null when never set, so guard before calling its getters.
	 */
	private ExamContentJsonBean contentJson;


	public double getScore() {
		return score;
	}

	public void setScore(double score) {
		this.score = score;
	}

	public double getObjectScore() {
		return objectScore;
	}

	public void setObjectScore(double objectScore) {
		this.objectScore = objectScore;
	}

	public double getSubjectScore() {
		return subjectScore;
	}

	public void setSubjectScore(double subjectScore) {
		this.subjectScore = subjectScore;
	}

	public String getAnswerJson() {
		return answerJson;
	}

	public void setAnswerJson(String answerJson) {
		this.answerJson = answerJson;
	}

	public ExamContentJsonBean getContentJson() {
		return contentJson;
	}

	public void setContentJson(ExamContentJsonBean contentJson) {
		this.contentJson = contentJson;
	}


}
