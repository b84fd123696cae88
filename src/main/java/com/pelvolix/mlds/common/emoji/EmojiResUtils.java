/*
 * Builds emoji descriptors from two pairs of parallel name and drawable tables: a general set and
 * a live-chat set. build pairs the i-th name with the i-th drawable, wraps the name in 【】 as the
 * text token, and derives a numbered image name and its .gif file name. toMap then keys those
 * beans by getNameStr. Each call creates new lists and maps.
 */
package com.pelvolix.mlds.common.emoji;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.live.bean.ExpressionBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 表情资源：文字中以【名称】表示，显示为对应的图片；PC端用pcImgName的图片
 */
public class EmojiResUtils {

	/** 学习圈、问答等输入用的表情 */
	private static final String[] NAMES = { "微笑", "撇嘴", "色", "发呆", "得意", "流泪", "害羞", "闭嘴", "睡", "大哭", "尴尬", "发怒" };
	/**
	 * Must match NAMES in length and order, since build reads both with the same index.
	 */
	private static final int[] IMAGES = { R.drawable.emoji_1, R.drawable.emoji_2, R.drawable.emoji_3,
			R.drawable.emoji_4, R.drawable.emoji_5, R.drawable.emoji_6, R.drawable.emoji_7, R.drawable.emoji_8,
			R.drawable.emoji_9, R.drawable.emoji_10, R.drawable.emoji_11, R.drawable.emoji_12 };

	/** 直播聊天用的表情 */
	private static final String[] LIVE_NAMES = { "鼓掌", "赞同", "反对", "值得思考", "鲜花", "凋谢" };
	/**
	 * Must match LIVE_NAMES in length and order for the same reason.
	 */
	private static final int[] LIVE_IMAGES = { R.drawable.live_emoji_1, R.drawable.live_emoji_2,
			R.drawable.live_emoji_3, R.drawable.live_emoji_4, R.drawable.live_emoji_5, R.drawable.live_emoji_6 };

	public static List<ExpressionBean> initMmojiResBeanList() {
		return build(NAMES, IMAGES, "emoji_");
	}

	public static List<ExpressionBean> initMmojiResBeanList2() {
		return build(LIVE_NAMES, LIVE_IMAGES, "live_emoji_");
	}

	/** 以【名称】为键 */
	public static Map<String, ExpressionBean> initMmojiResBeanMap() {
		return toMap(initMmojiResBeanList());
	}

	public static Map<String, ExpressionBean> initMmojiResBeanMap2() {
		return toMap(initMmojiResBeanList2());
	}

	private static List<ExpressionBean> build(String[] names, int[] images, String imgPrefix) {
		List<ExpressionBean> list = new ArrayList<ExpressionBean>();
		for (int i = 0; i < names.length; i++) {
			// Numbering is 1-based: index 0 with prefix emoji_ gives emoji_1 and emoji_1.gif.
			String imgName = imgPrefix + (i + 1);
			list.add(new ExpressionBean(i, images[i], "【" + names[i] + "】", imgName, imgName + ".gif"));
		}
		return list;
	}

	private static Map<String, ExpressionBean> toMap(List<ExpressionBean> list) {
		// LinkedHashMap keeps table order; a repeated key would map to the later bean.
		Map<String, ExpressionBean> map = new LinkedHashMap<String, ExpressionBean>();
		for (ExpressionBean bean : list) {
			map.put(bean.getNameStr(), bean);
		}
		return map;
	}
}
