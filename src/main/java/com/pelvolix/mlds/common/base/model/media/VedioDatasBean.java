/*
 * Pairs a MediaPlayBean with the isCarchLoad flag and holds no logic; until set, the bean is null
 * and the flag is false.
 */
package com.pelvolix.mlds.common.base.model.media;

/**
 * 记录视频的时长播放状态
 */
public class VedioDatasBean {

	/**
	 * 记录视频当前播放的进度时间
	 */
	private MediaPlayBean mediaPlayBean;
	
	/**
	 * 记录是否已经缓存
	 */
	private boolean isCarchLoad;

	public MediaPlayBean getMediaPlayBean() {
		return mediaPlayBean;
	}

	public void setMediaPlayBean(MediaPlayBean mediaPlayBean) {
		this.mediaPlayBean = mediaPlayBean;
	}

	public boolean isCarchLoad() {
		return isCarchLoad;
	}

	public void setCarchLoad(boolean isCarchLoad) {
		this.isCarchLoad = isCarchLoad;
	}

}
