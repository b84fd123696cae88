/*
 * Converts server times to dates and millisecond counts to clock text, and measures the time
 * elapsed since a server time. Parsing is delegated to TimeUtils.
 */
package com.pelvolix.mlds.common.utils;

/**
 * 时间转换
 */
public class TimeUtil {

	/** 服务器时间转成日期 yyyy-MM-dd */
	public static String strToDate(String time) {
		return StringUtils.isEmpty(time) ? "" : TimeUtils.getYearTime(TimeUtils.switchMillionTime(time));
	}

	/** 毫秒数转成 HH:mm:ss */
	public static String switchTime(String millis) {
		long seconds = 0;
		try {
			// The cast applies before the division, so the parsed double becomes a long and is
			// then divided. For example, 3725000 gives 3725 seconds, printed as 01:02:05, and
			// invalid input keeps 0, giving 00:00:00.
			seconds = (long) Double.parseDouble(millis) / 1000;
		} catch (Exception e) {
		}
		return String.format("%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
	}

	/** 当前时间比time晚了多少毫秒（time还未到时为负数） */
	public static long dayThan(String time) {
		// An unparsable time counts as 0, so the result is the whole current epoch time.
		return System.currentTimeMillis() - TimeUtils.switchMillionTime(time);
	}

	/** 考试时间 yyyy-MM-dd HH:mm */
	public static String switchExamTime(String time) {
		return TimeUtils.switchExamTime(time);
	}
}
