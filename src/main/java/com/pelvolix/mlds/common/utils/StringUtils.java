/*
 * Provides null-safe string checks and display formatting for counts, descriptions, quotes and
 * HTML entities. It also applies coloured spans to TextViews and validates input with regular
 * expressions. Several helpers read strings or colours through ResourceUtils, and superLongString
 * shows a toast.
 */
package com.pelvolix.mlds.common.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;

import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtils {

	/** 是否为空 */
	public static boolean isEmpty(CharSequence str) {
		return str == null || str.length() == 0;
	}

	/** 两个字符串是否相等（null安全） */
	public static boolean isEquals(String actual, String expected) {
		// The == test covers two nulls and the same instance before equals is called.
		return actual == expected || (actual != null && actual.equals(expected));
	}

	/** 简介为空时显示“暂无简介” */
	public static String isEmptyDesc(String desc) {
		// A null or empty description shows the resource text instead.
		return isEmpty(desc) ? ResourceUtils.getString(R.string.common_pause_no_desc) : desc;
	}

	/** 数量显示，过万以“万”为单位 */
	public static String displayNum(String num) {
		if (isEmpty(num)) {
			return "0";
		}
		try {
			// Counts of 10000 or more show one decimal of ten-thousands, e.g. 12345 becomes 1.2万.
			// Non-numeric input is returned unchanged and an empty value gives 0.
			long n = Long.parseLong(num.trim());
			if (n >= 10000) {
				return String.format("%.1f万", n / 10000.0);
			}
			return String.valueOf(n);
		} catch (NumberFormatException e) {
			return num;
		}
	}

	/**
	 * 把str中的“%”换成value，value显示为colorId的颜色
	 * 
	 * @param start “%”在str中的开始位置
	 * @param end “%”在str中的结束位置
	 */
	public static void recommenMoreSetText(String str, String value, TextView textView, int start, int end, int colorId) {
		// Every % is replaced, but only one span is applied.
		String text = str.replace("%", value);
		SpannableStringBuilder style = new SpannableStringBuilder(text);
		// The span ends at end - 1 + value.length, capped at the text length. For example, str
		// "a%b" with value "12", start 1 and end 2 gives text "a12b" and colours "12" from 1 to 3.
		int spanEnd = Math.min(text.length(), end - 1 + value.length());
		if (start < spanEnd) {
			style.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(colorId)), start, spanEnd,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		textView.setText(style);
	}

	/** 显示str，其中的part部分显示为colorId的颜色 */
	public static void showPartCharColor(TextView textView, String str, String part, int colorId) {
		SpannableStringBuilder style = new SpannableStringBuilder(str);
		// Only the first occurrence of part is coloured, and an empty or absent part leaves the
		// text plain.
		int start = isEmpty(part) ? -1 : str.indexOf(part);
		if (start >= 0) {
			style.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(colorId)), start, start + part.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		textView.setText(style);
	}

	/** 英文引号换成中文引号 */
	public static String changeYinHao(String str) {
		if (isEmpty(str)) {
			return str;
		}
		// All straight quotes map to the left curly forms “ and ‘.
		return str.replace("\"", "“").replace("'", "‘");
	}

	/** 内容长度超过max时提示，返回true */
	public static boolean superLongString(Context context, int length, int max) {
		if (length > max) {
			ToastUtils.show(context, "内容不能超过" + max + "个字");
			return true;
		}
		return false;
	}

	/** 是否为邮箱 */
	public static boolean isEmail(String email) {
		// Requires a local part of word characters, dots, plus or minus signs, then a domain with
		// at least one more dot-separated label.
		return !isEmpty(email) && Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", email);
	}

	/** 是否为手机号 */
	public static boolean isMobileExact(String mobile) {
		// Accepts exactly 11 digits, starting with 1 and with a second digit from 3 to 9.
		return !isEmpty(mobile) && Pattern.matches("^1[3-9]\\d{9}$", mobile);
	}

	/** 替换内容中的html转义字符和换行 */
	public static String replaceContent(String content) {
		if (isEmpty(content)) {
			return "";
		}
		// &amp; is replaced last, so an escaped entity such as &amp;lt; becomes &lt; instead of <.
		return content.replace("<br/>", "\n").replace("<br>", "\n").replace("&nbsp;", " ")
				.replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
	}

	/** 评分保留一位小数 */
	public static float getScoreFloat(float score) {
		// Rounds to one decimal, e.g. 4.26 gives round(42.6) = 43, then 4.3.
		return Math.round(score * 10) / 10f;
	}
}
