/*
 * Callback that receives the send button's click from EmojiLayoutView.
 */
package com.pelvolix.mlds.common.emoji;

import android.view.View;

public interface IEmojiSendOnClickListener {
	public void emojiOnClick(View view);
}
