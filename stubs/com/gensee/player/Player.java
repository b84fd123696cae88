/*
 * Stand-in for the Gensee live-class SDK's Player. The Gensee service is not here, so a join fails as the
 * SDK's does when it cannot connect (onJoin with 8, connect failed); nothing is ever joined, so no room
 * event, chat, question or survey is delivered and sending returns false.
 */
package com.gensee.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.gensee.entity.InitParam;
import com.gensee.entity.UserInfo;
import com.gensee.view.GSDocViewGx;
import com.gensee.view.GSVideoView;
import com.gensee.vote.OnVoteListener;
import com.gensee.vote.VotePlayerGroup;

public class Player {
	/** onJoin: 连接失败 */
	private static final int JOIN_CONNECT_FAILED = 8;

	public void join(Context context, InitParam initParam, final OnPlayListener listener) {
		// initParam is not read; onJoin is posted to the main thread, never run inside join.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onJoin(JOIN_CONNECT_FAILED);
			}
		});
	}

	public void leave() {
	}

	public void release(Context context) {
	}

	public void setOnChatListener(OnChatListener listener) {
	}

	public void setOnQaListener(OnQaListener listener) {
	}

	public void setOnVoteListener(OnVoteListener listener) {
	}

	public void setGSVideoView(GSVideoView videoView) {
	}

	public void setGSDocViewGx(GSDocViewGx docView) {
	}

	/** 未加入房间时没有自己的用户信息 */
	public UserInfo getSelfInfo() {
		return null;
	}

	/** callers pass null as the task callback */
	public boolean chatToPublic(String text, String rich, Object onTaskRet) {
		return false;
	}

	public boolean question(String questionId, String question) {
		return false;
	}

	public boolean voteSubmit(VotePlayerGroup voteGroup) {
		return false;
	}
}
