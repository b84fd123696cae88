/*
 * Sends GET and POST requests through one shared AsyncHttpClient, first turning a parameter map
 * into RequestParams. httpParams posts RequestParams that are already built, such as ones carrying
 * files. Results reach the given handler asynchronously.
 */
package com.pelvolix.mlds.common.utils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.Map;

/**
 * 网络请求（android-async-http）
 */
public class HttpUtils {
	/**
	 * A single client serves every call, so any setting changed on it applies to all requests.
	 */
	private static AsyncHttpClient client = new AsyncHttpClient();

	/** POST，参数为map */
	public static void post(String url, Map<String, Object> params, AsyncHttpResponseHandler responseHandler) {
		client.post(url, toRequestParams(params), responseHandler);
	}

	/** GET，参数为map */
	public static void get(String url, Map<String, Object> params, AsyncHttpResponseHandler responseHandler) {
		client.get(url, toRequestParams(params), responseHandler);
	}

	/** POST，参数为RequestParams（可带文件） */
	public static void httpParams(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
		client.post(url, params, responseHandler);
	}

	private static RequestParams toRequestParams(Map<String, Object> params) {
		RequestParams requestParams = new RequestParams();
		if (params != null) {
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				// A null value is sent as an empty string and every other value as String.valueOf,
				// e.g. an Integer 5 is sent as "5".
				requestParams.put(entry.getKey(), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
			}
		}
		return requestParams;
	}
}
