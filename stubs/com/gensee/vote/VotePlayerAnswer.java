/* Stand-in for the Gensee live-class SDK's VotePlayerAnswer: one option of a survey question. */
package com.gensee.vote;

public class VotePlayerAnswer {
	private String m_strText;
	private int total;
	private boolean m_bCorrect;

	public String getM_strText() {
		return m_strText;
	}

	public int getTotal() {
		return total;
	}

	public void setM_bCorrect(boolean m_bCorrect) {
		this.m_bCorrect = m_bCorrect;
	}
}
