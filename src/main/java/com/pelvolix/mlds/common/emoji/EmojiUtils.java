/*
 * Converts expression markers in text into HTML img tags, using two lookup tables that are loaded
 * once when the class initializes. It also removes a whole trailing 【】 marker when text is
 * deleted.
 */
package com.pelvolix.mlds.common.emoji;

import com.pelvolix.mlds.business.live.bean.ExpressionBean;
import com.pelvolix.mlds.common.utils.StringUtils;

import java.util.Map;

public class EmojiUtils {

	/** 存放表情的全部map **/
	public static Map<String, ExpressionBean> map = EmojiResUtils.initMmojiResBeanMap();
	public static Map<String, ExpressionBean> map2 = EmojiResUtils.initMmojiResBeanMap2();
	/** 匹配【】表情使用,
	 * @param s 
	 * @return**/
	public static String convertTag(String s) {
		String temp = s;
		if(StringUtils.isEmpty(temp)){
			return s;
		}
		// A key is replaced only if the text contains that bean's name; replaceAll treats the key
		// as a regular expression.
		for (String key : map.keySet()) {
			if (temp.contains(map.get(key).getNameStr())) {
			temp = temp.replaceAll(key,"<img src='" + map.get(key).getImgInt() + "'/>");
			}
		}
		return temp;
	}
	
	/** 匹配直播表情使用,
	 * @param s 
	 * @return**/
	public static String convertTag2(String s) {
		String temp = s;
		if(StringUtils.isEmpty(temp)){
			return s;
		}
		for (String key : map2.keySet()) {
			// Every key of map2 is replaced, without a containment check.
			temp = temp.replaceAll(key+"","<img src='" + map2.get(key).getImgInt() + "'/>");
		}
		return temp;
	}

	/**
	 * 每次删表情 都要删整个整个表情 
	 * @param s
	 * @return
	 */
	public static String deletTag(String s) {
		// Example: if "【a】" is a key, "hi【a】" becomes "hi"; if the tail is not a key, or the text
		// does not end with 】, nothing is removed.
		int count = s.length();
		if (count == 0) {
			return s;
		}
		String lastsubString = s.substring(count - 1, count);
		if (lastsubString.equals("】")) {
			int index = s.lastIndexOf("【");
			if (index < 0) {
				return s;
			}
			String laststring = s.substring(index,count);
			if (map.containsKey(laststring)) {
				int i = s.lastIndexOf("【");
				String at =s.substring(0, i);
				s = at;
			}
		}
		return s;
	}
}
