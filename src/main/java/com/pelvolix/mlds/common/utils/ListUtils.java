/*
 * Reports whether a list is null or has no elements.
 */
package com.pelvolix.mlds.common.utils;

import java.util.List;

public class ListUtils {

	/** 集合是否为空 */
	public static boolean isEmpty(List<?> list) {
		return list == null || list.size() == 0;
	}
}
