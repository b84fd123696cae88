/* Stand-in for the Gensee live-class SDK's OnVoteListener: the survey events a Player reports. */
package com.gensee.vote;

public interface OnVoteListener {
	void onVotePublish(VotePlayerGroup voteGroup);

	void onVotePublishResult(VotePlayerGroup voteGroup);

	void onVotePostUrl(String url, long timestamp);

	void onVoteSubmitRet(int code);
}
