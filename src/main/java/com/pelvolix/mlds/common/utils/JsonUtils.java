/*
 * Parses server JSON with fastjson. The envelope holds code, msg and data, and a request counts as
 * successful when code equals SUCCESS_CODE. The other methods parse strings into objects, lists or
 * single key values, or serialize a map back to JSON.
 */
package com.pelvolix.mlds.common.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * 解析服务器返回的json：{"code":"0000","msg":"","data":...}
 */
public class JsonUtils {
	/** 请求成功的返回码 */
	public static final String SUCCESS_CODE = "0000";

	/** 请求是否成功 */
	public static boolean isRequestSuccess(JSONObject json) {
		// equals is called on the constant, so a missing code gives false instead of a
		// NullPointerException.
		return SUCCESS_CODE.equals(json.getString("code"));
	}

	/** 返回的数据部分 */
	public static String getData(JSONObject json) {
		return json.getString("data");
	}

	/** 取json对象中某个key的值 */
	public static String getKeyResult(String json, String key) {
		return JSON.parseObject(json).getString(key);
	}

	/** json转成对象 */
	public static <T> T parseToObjectBean(String json, Class<T> clazz) {
		return JSON.parseObject(json, clazz);
	}

	/** json数组转成对象集合 */
	public static <T> List<T> parseToObjectList(String json, Class<T> clazz) {
		return JSON.parseArray(json, clazz);
	}

	/** 学习路径中课程的章节集合 */
	public static <T> List<T> parseToPathCourseList(String json, Class<T> clazz) {
		// Delegates unchanged to parseToObjectList.
		return parseToObjectList(json, clazz);
	}

	/** map转成json */
	public static String mapToJson(Map<?, ?> map) {
		return JSON.toJSONString(map);
	}
}
