/*
 * Classifies a media URL by its file suffix into one of the type constants, testing HTML, MP4,
 * MP3, FLV, PDF and EPUB suffixes in that order. Only all-lowercase or all-uppercase suffixes
 * match, so ".Mp4" or a URL ending in a query string falls through. A null URL is treated as
 * empty.
 */
package com.pelvolix.mlds.common.base.model.media;

import com.pelvolix.mlds.common.utils.StringUtils;

/**
 * 判断音频或视频类型
 * 1.先根据url后缀(html,mp4,mp3,flv,pdf,epub)判断
 * 2.后缀无法判断时，根据传入的类型判断，jsp视为html
 */

public class MediaTypeJudge {
	public static final String MP4 = "mp4";
	public static final String MP3 = "mp3";
	public static final String FLV = "f";
	public static final String PDF = "p";
	public static final String HTML = "h";
	public static final String EPUB = "epub";
	public static final String UFO = "";

	public static String getUrlType(String url, String... typeFrom) {
		String tp = UFO;
		url = StringUtils.isEmpty(url) ? "" : url;
		if (url.endsWith(".html") || url.endsWith(".HTML") || url.endsWith(".htm") || url.endsWith(".HTM")) {
			tp = HTML;
		} else if (url.endsWith(".mp4") || url.endsWith(".MP4")) {
			tp = MP4;
		} else if (url.endsWith(".mp3") || url.endsWith(".MP3")) {
			tp = MP3;
		} else if (url.endsWith(".flv") || url.endsWith(".FLV")) {
			tp = FLV;
		} else if (url.endsWith(".pdf") || url.endsWith(".PDF")) {
			tp = PDF;
		}else if (url.endsWith(".epub") || url.endsWith(".EPUB")) {
			tp = EPUB;
		} else if (typeFrom != null && typeFrom.length > 0) {
			if (!StringUtils.isEmpty(typeFrom[0])) {
				String t = typeFrom[0];
				if (t.equalsIgnoreCase("jsp"))
					tp = HTML;
			}
		}
		return tp;
	}
}
