/*
 * Builds the parameter maps for the activity banner and the paged activity list. Each starts from
 * the sid of the last stored UserBean row, read through LitePal.
 */
package com.pelvolix.mlds.component.http;

import com.pelvolix.mlds.common.base.bean.UserBean;

import java.util.HashMap;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class ActiveRequestParams {
    public static Map<String, Object> getActiveBanner() {
        Map<String, Object> params = new HashMap<>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        return params;
    }

    public static Map<String, Object> getActiveList(String type, int pageNumber) {
        Map<String, Object> params = new HashMap<>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        // Page size is fixed at 10, so only the page number and type vary per call.
        params.put("pageSize", 10);
        params.put("pageNumber", pageNumber);
        params.put("type", type);
        return params;
    }
}
