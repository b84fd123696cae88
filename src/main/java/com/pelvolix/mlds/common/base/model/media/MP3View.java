/*
 * Audio-only player that reuses all of MP4View's playback logic but opens the player without
 * waiting for a drawing surface.
 */
package com.pelvolix.mlds.common.base.model.media;

import android.content.Context;

/**
 * 音频播放控件：与MP4View同样的播放接口，不需要显示画面，设置地址后立即准备播放
 */
public class MP3View extends MP4View {

	public MP3View(Context context) {
		super(context);
	}

	@Override
	boolean needSurface() {
		return false;
	}
}
