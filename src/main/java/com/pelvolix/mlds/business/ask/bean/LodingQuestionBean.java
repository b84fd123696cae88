/*
 * Serializable result that carries a list of AskTagBean tags and a score kept as a string.
 */
package com.pelvolix.mlds.business.ask.bean;

import java.io.Serializable;
import java.util.List;

public class LodingQuestionBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<AskTagBean> list;
	private String score;

	public List<AskTagBean> getList() {
		return list;
	}

	public void setList(List<AskTagBean> list) {
		this.list = list;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}
}
