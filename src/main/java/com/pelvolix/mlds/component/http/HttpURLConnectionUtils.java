/*
 * Supplies Referer-based header data for connection and media-playback requests. Each value is
 * taken from ZXYApplication and applied only when it is non-empty.
 */
package com.pelvolix.mlds.component.http;

import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.common.utils.StringUtils;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

public class HttpURLConnectionUtils {
    public static void addHeader(HttpURLConnection urlConnection) {
        if (!StringUtils.isEmpty(ZXYApplication.getReferer2()))
            // 添加Referer地址
            urlConnection.addRequestProperty("Referer", ZXYApplication.getReferer2());
    }

    /**
     * Returns null when no referer is set, so callers must handle null. Otherwise it returns a
     * one-entry map whose key is "headers" and whose value is the referer.
     */
    public static Map<String, String> addHeaderMediaPlay() {
        Map<String, String> headerMap = null;
        if (!StringUtils.isEmpty(ZXYApplication.getReferer())) {
            headerMap = new HashMap<>();
            headerMap.put("headers", ZXYApplication.getReferer());
        }
        return headerMap;
    }
}
