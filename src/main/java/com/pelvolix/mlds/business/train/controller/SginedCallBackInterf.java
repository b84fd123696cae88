/*
 * Callback run after signing up, given the request's two callback tags.
 */
package com.pelvolix.mlds.business.train.controller;

public interface SginedCallBackInterf {
	public void sgined(int taskCallbackTag,Object otherCallbackTag);
}
