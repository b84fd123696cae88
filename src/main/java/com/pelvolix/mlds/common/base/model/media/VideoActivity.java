/*
 * Abstract MediaBaseActivity whose subclasses must supply video time, entry and study time, study
 * progress, player position and progress.
 */
package com.pelvolix.mlds.common.base.model.media;

public abstract class VideoActivity extends MediaBaseActivity {
	public abstract String getVedioTime();
	@Override
	public abstract long getInTime();
	public abstract long getStudyTime();
	public abstract float getStudyProgress();
	@Override
	public abstract int getVideoViewCurrentPosition();
	@Override
	public abstract float getProgress();
}
