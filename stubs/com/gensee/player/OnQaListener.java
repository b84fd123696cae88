/* Stand-in for the Gensee live-class SDK's OnQaListener: the question-and-answer events a Player reports. */
package com.gensee.player;

public interface OnQaListener {
	void onQa(String questionId, String question, String questionOwner, String answerId, String answer,
			String answerOwner, int questionTime, int answerTime, long qaOwnerId, boolean isCancel);

	void onQaMute(boolean isMute);
}
