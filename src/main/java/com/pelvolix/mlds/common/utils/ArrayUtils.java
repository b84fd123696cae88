/*
 * Null-safe emptiness check: a null array and a zero-length array both count as empty.
 */
package com.pelvolix.mlds.common.utils;

public class ArrayUtils {

	/** 数组是否为空 */
	public static <T> boolean isEmpty(T[] array) {
		return array == null || array.length == 0;
	}
}
