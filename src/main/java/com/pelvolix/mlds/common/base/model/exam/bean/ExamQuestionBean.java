/*
 * Holds one exam question with its options, its score and the user's answer state. Views change
 * the answered flag and the answer fields as the user works through the paper.
 */
package com.pelvolix.mlds.common.base.model.exam.bean;

import java.util.List;

public class ExamQuestionBean {
	private List<ExamOptionBean> options;
	private String content;
	private String score;
	/**
	 * answer is a list of Integers, null until set.
	 */
	private List<Integer> answer;
	private String my_id;
	/**
	 * selectOption holds a single option and is null until one is chosen.
	 */
	private ExamOptionBean selectOption;
	/**
	 * answered is false by default; ExamQuestionView sets it from whether the typed text is
	 * non-empty.
	 */
	private boolean answered;
	/**
	 * index is the number shown for the question in ExamResultView's grid, separate from its
	 * position in any list.
	 */
	private int index;
	private String typeId;
	/**
	 * Holds a typed answer: ExamQuestionView sets it to an empty string when answering starts,
	 * then to the current text on each edit.
	 */
	private String questionContent;

	public List<ExamOptionBean> getOptions() {
		return options;
	}

	public void setOptions(List<ExamOptionBean> options) {
		this.options = options;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public List<Integer> getAnswer() {
		return answer;
	}

	public void setAnswer(List<Integer> answer) {
		this.answer = answer;
	}

	public String getMy_id() {
		return my_id;
	}

	public void setMy_id(String my_id) {
		this.my_id = my_id;
	}

	public ExamOptionBean getSelectOption() {
		return selectOption;
	}

	public void setSelectOption(ExamOptionBean selectOption) {
		this.selectOption = selectOption;
	}

	public boolean isAnswered() {
		return answered;
	}

	public void setAnswered(boolean answered) {
		this.answered = answered;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public String getQuestionContent() {
		return questionContent;
	}

	public void setQuestionContent(String questionContent) {
		this.questionContent = questionContent;
	}
}
