/* Stand-in for DeepShare's DSInappDataListener: receives the in-app data a share link carried, or why it failed. */
package com.melnevan.deepshare.listeners;

import org.json.JSONObject;

public interface DSInappDataListener {
	void onInappDataReturned(JSONObject params);

	void onFailed(String reason);
}
