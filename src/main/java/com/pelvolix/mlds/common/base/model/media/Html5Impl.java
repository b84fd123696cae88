package com.pelvolix.mlds.common.base.model.media;

/**
 * HTML5返回监听器
 */
public interface Html5Impl {

	/**
	 * HTML5视资源返回
	 * 
	 * @param html5Activity
	 */
	void playBack(Html5Activity html5Activity);


}
