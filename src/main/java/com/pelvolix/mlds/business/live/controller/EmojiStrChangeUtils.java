/*
 * Scans chat text one character at a time for tokens that start with 【 and end with 】, and turns
 * them into HTML. changeImageUrl wraps every token in an img tag whose src is the token itself.
 * changeRichText swaps tokens found in the emoji map for PC emotion images and wraps the whole
 * result in a styled SPAN.
 */
package com.pelvolix.mlds.business.live.controller;

import com.pelvolix.mlds.business.live.bean.ExpressionBean;
import com.pelvolix.mlds.common.emoji.EmojiResUtils;
import com.pelvolix.mlds.common.utils.MapUtils;

import java.util.Map;

public class EmojiStrChangeUtils{

	// Wraps each 【...】 token in an <img> tag
	public static String changeImageUrl(String str){
		char[] b = str.toCharArray();
		String prefix = "【";
		String suffix = "】";
		StringBuffer temp = new StringBuffer("");
		StringBuffer re = new StringBuffer("");
		// temp collects the current token, while characters outside a token go straight to re. A 【
		// inside an open token is appended instead of starting over, so a【b【c】 becomes a followed
		// by one img whose src is 【b【c】.
		for(int i=0; i<b.length; i++){
			if(String.valueOf(b[i]).equals(prefix)){
				if(temp.indexOf(prefix) == -1){
					temp = new StringBuffer(prefix);
				}else{
					temp.append(String.valueOf(b[i]));
				}
			}else{
				if(temp.indexOf(prefix) != -1){// inside a token
					temp.append(String.valueOf(b[i]));
					if(String.valueOf(b[i]).equals(suffix)){
						re.append("<img src='"+temp+"'/>");
						temp = new StringBuffer("");
					}else if(i == b.length-1){
						re.append("<img src='"+temp+"'/>");
						temp = new StringBuffer("");
					}
				}else{
					re.append(String.valueOf(b[i]));
				}
			}

		}

		return ""+re.toString();
	}

	// Replaces known 【...】 emoji tokens with PC emotion images inside a styled SPAN
	public static String changeRichText(String str){
		Map<String,ExpressionBean> map = EmojiResUtils.initMmojiResBeanMap();
		char[] b = str.toCharArray();
		String prefix = "【";
		String suffix = "】";
		StringBuffer temp = new StringBuffer("");
		StringBuffer re = new StringBuffer("<SPAN style ='FONT-STYLE: normal; COLOR: #000000; FONT-SIZE: 10pt; FONT-WEIGHT: normal'>");
		for(int i=0; i<b.length; i++){
			if(String.valueOf(b[i]).equals(prefix)){
				if(temp.indexOf(prefix) == -1){
					temp = new StringBuffer(prefix);
				}else{
					temp.append(String.valueOf(b[i]));
				}
			}else{
				if(temp.indexOf(prefix) != -1){// inside a token
					temp.append(String.valueOf(b[i]));
					if(String.valueOf(b[i]).equals(suffix)){
						// Map keys include both brackets. If the map has an entry for 【x】 whose
						// pcImgName is p, then 【x】 becomes an IMG with src emotion\p. An unknown
						// closed token is copied as plain text.
						if(map.containsKey(temp.toString())){
							re.append("<IMG src='emotion\\"+map.get(temp.toString()).getPcImgName()+"' custom='false' />");
						}else{
							re.append(temp);
						}
						temp = new StringBuffer("");
					}else if(i == b.length-1){
						if(!MapUtils.isEmpty(map)){
							if(map.containsKey(temp.toString())){
								re.append("<IMG src='emotion\\"+map.get(temp.toString()).getPcImgName()+"' custom='false' />");
							}
						}
						temp = new StringBuffer("");
					}
				}else{
					re.append(String.valueOf(b[i]));
				}
			}

		}
		re.append("</SPAN>");


		return ""+re.toString();
	}
}
