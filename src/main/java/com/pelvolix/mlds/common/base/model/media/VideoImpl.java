/*
 * Callback whose single method receives a VideoActivity instance.
 */
package com.pelvolix.mlds.common.base.model.media;

/**
 * VideoActivity播放回调
 */

public interface VideoImpl {
	void playBack(VideoActivity videoact);
}
