/*
 * Parses server times into epoch milliseconds and formats them back with fixed patterns. A server
 * time is either a digit-only millisecond count or a date string. getSystemTimeFormatForQuestion
 * adds relative labels for times within the last day.
 */
package com.pelvolix.mlds.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式转换。服务器的时间格式为 yyyy-MM-dd HH:mm:ss（可能带毫秒）或毫秒数
 */
public class TimeUtils {
	public static final String SERVER_PATTERN = "yyyy-MM-dd HH:mm:ss";

	/** 服务器时间转成毫秒数，无法解析时为0 */
	public static long switchMillionTime(String time) {
		if (StringUtils.isEmpty(time)) {
			return 0;
		}
		String str = time.trim();
		// Digit-only strings are taken as epoch milliseconds, and a digit string too long for a
		// long throws NumberFormatException.
		if (str.matches("\\d+")) {
			return Long.parseLong(str);
		}
		// Patterns are tried from longest to shortest, and parse reads only a leading match. Text
		// with seconds and a trailing millisecond part matches the first pattern and ignores the
		// rest, while a date-only string matches only the third.
		String[] patterns = { SERVER_PATTERN, "yyyy-MM-dd HH:mm", "yyyy-MM-dd" };
		for (String pattern : patterns) {
			try {
				return new SimpleDateFormat(pattern, Locale.getDefault()).parse(str).getTime();
			} catch (ParseException e) {
			}
		}
		return 0;
	}

	private static String format(long time, String pattern) {
		// A new SimpleDateFormat on each call keeps calls from sharing one formatter, which is not
		// thread-safe.
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
	}

	/** yyyy-MM-dd HH:mm */
	public static String getTime(long time) {
		return format(time, "yyyy-MM-dd HH:mm");
	}

	/** yyyy-MM-dd */
	public static String getYearTime(long time) {
		return format(time, "yyyy-MM-dd");
	}

	/** 服务器时间转成 yyyy-MM-dd HH:mm */
	public static String getTimeHour(String time) {
		return StringUtils.isEmpty(time) ? "" : getTime(switchMillionTime(time));
	}

	/** 考试时间 yyyy-MM-dd HH:mm */
	public static String switchExamTime(String time) {
		return getTimeHour(time);
	}

	/** 商城评论时间 */
	public static String mallCommentTime(String time) {
		return getSystemTimeFormatForQuestion(time, "yyyy-MM-dd HH:mm");
	}

	/** 刚刚、n分钟前、n小时前，更早的按pattern显示 */
	public static String getSystemTimeFormatForQuestion(String time, String pattern) {
		if (StringUtils.isEmpty(time)) {
			return "";
		}
		long millis = switchMillionTime(time);
		long diff = System.currentTimeMillis() - millis;
		// Under a minute gives 刚刚, under an hour gives whole minutes (e.g. 150000 ms gives 2分钟前),
		// and under a day gives whole hours. Future and older times fall through to the pattern.
		if (diff >= 0 && diff < 60 * 1000L) {
			return "刚刚";
		} else if (diff >= 0 && diff < 60 * 60 * 1000L) {
			return diff / (60 * 1000L) + "分钟前";
		} else if (diff >= 0 && diff < 24 * 60 * 60 * 1000L) {
			return diff / (60 * 60 * 1000L) + "小时前";
		}
		return format(millis, pattern);
	}
}
