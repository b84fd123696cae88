package com.pelvolix.mlds.common.base.model.media;

import com.pelvolix.mlds.component.third.epub.EpubMainActivity;

/**
 * Epub3返回监听器
 */
public abstract interface EPUBImpl {

	/**
	 * Epub3图书返回
	 * 
	 * @param epubMainActivity
	 */
	public abstract void playBack(EpubMainActivity epubMainActivity);

}
