/*
 * Builds HashMaps that carry a request tag, positions or an object through to a callback, and
 * reads the int values back. Each overload builds on a smaller one, so a map holding childPos also
 * holds tag and pos.
 */
package com.pelvolix.mlds.common.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求回调时带回的参数：tag 请求标记，pos/childPos 位置，obj 对象
 */
public class MapParamsUtils {
	public static final String TAG = "tag";
	public static final String POS = "pos";
	public static final String CHILD_POS = "childPos";
	public static final String OBJ = "obj";

	public static Map<String, Object> callbackTag(int tag) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put(TAG, tag);
		return map;
	}

	public static Map<String, Object> callbackTag(int tag, int pos) {
		Map<String, Object> map = callbackTag(tag);
		map.put(POS, pos);
		return map;
	}

	public static Map<String, Object> callbackTag(int tag, int pos, int childPos) {
		Map<String, Object> map = callbackTag(tag, pos);
		map.put(CHILD_POS, childPos);
		return map;
	}

	public static Map<String, Object> callbackTag(int tag, Object obj) {
		Map<String, Object> map = callbackTag(tag);
		map.put(OBJ, obj);
		return map;
	}

	public static Map<String, Object> callbackObj(Object obj) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put(OBJ, obj);
		return map;
	}

	public static int getTag(Map<String, Object> map) {
		return getInt(map, TAG);
	}

	public static int getPos(Map<String, Object> map) {
		return getInt(map, POS);
	}

	public static int getChildPos(Map<String, Object> map) {
		return getInt(map, CHILD_POS);
	}

	/**
	 * A null map, a missing key or a non-Integer value all give -1, e.g. a map from callbackObj
	 * gives getTag -1. A stored -1 therefore looks the same as an absent value.
	 */
	private static int getInt(Map<String, Object> map, String key) {
		if (map == null || !(map.get(key) instanceof Integer)) {
			return -1;
		}
		return (Integer) map.get(key);
	}
}
