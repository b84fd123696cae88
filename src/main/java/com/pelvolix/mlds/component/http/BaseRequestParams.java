/*
 * Supplies the shared building blocks that the other parameter classes extend. sidParams seeds a
 * fresh map with the sid of the last stored UserBean, and the paging and key helpers add entries
 * on top of it.
 */
package com.pelvolix.mlds.component.http;

import com.pelvolix.mlds.common.base.bean.UserBean;
import com.pelvolix.mlds.common.utils.MapUtils;
import com.pelvolix.mlds.common.utils.StringUtils;

import java.util.Map;

import org.litepal.crud.DataSupport;

public class BaseRequestParams {

    public static Map<String, Object> pageParams(int pageNumber) {
        Map<String, Object> params = sidParams();
        params.put("pageNumber", pageNumber);
        params.put("pageSize", 10);
        // city_id is always sent, as an empty string.
        params.put("city_id", "");
        return params;
    }

    public static Map<String, Object> pageParams(int pageNumber, int pageSize) {
        Map<String, Object> params = sidParams();
        params.put("pageNumber", pageNumber);
        params.put("pageSize", pageSize);
        params.put("city_id", "");
        return params;
    }

    public static Map<String, Object> sidParams() {
        Map<String, Object> params = MapUtils.crateMap();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        return params;
    }

    public static Map<String, Object> keyParams(String key, String value) {
        Map<String, Object> params = sidParams();
        // An empty key adds nothing, and the value itself is stored without any check.
        if (!StringUtils.isEmpty(key)) {
            params.put(key, value);
        }
        return params;
    }

    public static Map<String, Object> keyParams(Map<String, Object> params, String key, String value) {
        // An empty incoming map is replaced by a new sid map, so the caller's map is modified only
        // when it already had entries.
        if (MapUtils.isEmpty(params)) {
            params = sidParams();
        }
        if (!StringUtils.isEmpty(key)) {
            params.put(key, value);
        }
        return params;
    }
}
