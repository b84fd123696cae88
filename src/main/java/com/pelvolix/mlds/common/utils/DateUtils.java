/*
 * Formats dates as strings, either the current time in the server pattern from TimeUtils or a
 * server time parsed by TimeUtils.switchMillionTime and reformatted with the caller's pattern.
 */
package com.pelvolix.mlds.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期字符串
 */
public class DateUtils {

	/** 当前时间 yyyy-MM-dd HH:mm:ss */
	public static String getCurrentDate() {
		return new SimpleDateFormat(TimeUtils.SERVER_PATTERN, Locale.getDefault()).format(new Date());
	}

	/** 服务器时间按pattern格式显示 */
	public static String dateStrToStr(String date, String pattern) {
		// An empty or unparsable date becomes 0 milliseconds, so it formats as the epoch instant
		// in the device time zone instead of failing.
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(TimeUtils.switchMillionTime(date)));
	}
}
