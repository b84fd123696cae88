/*
 * Two static map helpers: a null-or-empty check and a factory for a new, empty HashMap from String
 * to Object.
 */
package com.pelvolix.mlds.common.utils;

import java.util.HashMap;
import java.util.Map;

public class MapUtils {

	/** map是否为空 */
	public static boolean isEmpty(Map<?, ?> map) {
		return map == null || map.size() == 0;
	}

	/** 创建请求参数map */
	public static Map<String, Object> crateMap() {
		return new HashMap<String, Object>();
	}
}
