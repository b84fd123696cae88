/* Stand-in for the Gensee live-class SDK's OnChatListener: the chat events a Player reports. */
package com.gensee.player;

public interface OnChatListener {
	void onChatWithPerson(long userId, String sendName, int senderRole, String text, String rich, int onChatID);

	void onChatWithPublic(long userId, String sendName, int senderRole, String text, String rich, int onChatID);

	void onMute(boolean isMute);

	void onRoomMute(boolean isMute);

	void onReconnection();
}
