/* Stand-in for the Gensee live-class SDK's StringUtil. */
package com.gensee.utils;

public class StringUtil {
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
