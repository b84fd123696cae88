/*
 * Receives the stored resultParams map and the response JSON string after a successful request.
 */
package com.pelvolix.mlds.common.base.request;

import java.util.Map;

/**
 * 请求结果
 */
public interface LoadRequesHandlerCallBack {
	public void onSuccess(Map<String, Object> resultParams, String json);
}
