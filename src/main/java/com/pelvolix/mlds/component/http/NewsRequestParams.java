/*
 * Builds the news-detail request: the sid map from sidParams plus the item id.
 */
package com.pelvolix.mlds.component.http;

import java.util.Map;

public class NewsRequestParams extends BaseRequestParams {

    //---获取资讯详情
    public static Map<String, Object> newsDetail(String id) {
        Map<String, Object> params = sidParams();
        params.put("id", id);
        return params;
    }
}
