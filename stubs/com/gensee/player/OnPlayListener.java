/* Stand-in for the Gensee live-class SDK's OnPlayListener: the room events a Player reports. */
package com.gensee.player;

import com.gensee.entity.UserInfo;

/**
 * The room events a Player reports; the stub Player only ever calls onJoin, with 8.
 */
public interface OnPlayListener {
	void onJoin(int result);

	void onUserJoin(UserInfo userInfo);

	void onUserLeave(UserInfo userInfo);

	void onUserUpdate(UserInfo userInfo);

	void onRosterTotal(int total);

	void onReconnecting();

	void onLeave(int reason);

	void onCaching(boolean isCaching);

	void onDocSwitch(int docType, String docName);

	void onVideoBegin();

	void onVideoEnd();

	void onVideoSize(int width, int height, boolean isAs);

	void onAudioLevel(int level);

	void onPublish(boolean isPlaying);

	void onSubject(String subject);

	void onPageSize(int pos, int width, int height);

	void onPublicMsg(long userId, String msg);

	void onLiveText(String language, String text);

	void onRollcall(int timeout);

	void onLottery(int cmd, String info);

	void onFileShare(int cmd, String fileName, String fileUrl);

	void onFileShareDl(int ret, String fileUrl, String fileSavePath);

	void onInvite(int type, boolean isOpen);

	void onMicNotify(int notify);

	void onErr(int errCode);
}
