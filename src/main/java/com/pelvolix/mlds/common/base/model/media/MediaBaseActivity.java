package com.pelvolix.mlds.common.base.model.media;

import com.pelvolix.mlds.common.base.activity.BaseActivity;

/**
 * 播放/阅读页面的基类：学习进度回调从这些方法读取播放信息
 */
public abstract class MediaBaseActivity extends BaseActivity {

	/** 播放的课件信息 */
	public abstract MediaPlayBean getMediaPlayBean();

	/** 进入页面的时间（秒） */
	public abstract long getInTime();

	/** 当前播放位置（视频为秒，文档为页） */
	public abstract int getVideoViewCurrentPosition();

	/** 播放进度 0~1 */
	public abstract float getProgress();
}
