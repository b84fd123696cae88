/* Stand-in for the Gensee live-class SDK's VotePlayerGroup: a survey published in a live room. */
package com.gensee.vote;

import java.util.List;

public class VotePlayerGroup {
	private String m_strId;
	private String m_strText;
	private boolean m_bPublishResult;
	private boolean m_bForce;
	private List<VotePlayerQuestion> m_questions;

	public String getM_strId() {
		return m_strId;
	}

	public String getM_strText() {
		return m_strText;
	}

	public boolean isM_bPublishResult() {
		return m_bPublishResult;
	}

	public boolean isM_bForce() {
		return m_bForce;
	}

	public List<VotePlayerQuestion> getM_questions() {
		return m_questions;
	}
}
