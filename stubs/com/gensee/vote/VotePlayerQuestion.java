/* Stand-in for the Gensee live-class SDK's VotePlayerQuestion: one question of a survey ("single", "multi" or "text"). */
package com.gensee.vote;

import java.util.List;

public class VotePlayerQuestion {
	private String m_strType;
	private String m_strText;
	private String m_strAnwser;
	private int m_nScore;
	private int total;
	private List<VotePlayerAnswer> m_answers;

	public String getM_strType() {
		return m_strType;
	}

	public String getM_strText() {
		return m_strText;
	}

	public void setM_strAnwser(String m_strAnwser) {
		this.m_strAnwser = m_strAnwser;
	}

	public int getM_nScore() {
		return m_nScore;
	}

	public int getTotal() {
		return total;
	}

	public List<VotePlayerAnswer> getM_answers() {
		return m_answers;
	}
}
