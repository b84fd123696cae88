/*
 * Receives skin package download updates: progress as a percent in compent, completion, and
 * failure.
 */
package com.pelvolix.mlds.common.base.model.skin;

/**
 * apk下载接口状态
 */
public interface LoadSkinAPKImpl {

	void loadingSkinApk(int compent);

	void completeLoadSkinApk();

	void errorLoadSkinApk();

}
