package com.pelvolix.mlds.common.constant;

import com.pelvolix.mlds.component.db.preferences.PreferencesDB;

/**
 * 第三方分享用到的常量
 */
public class ThirdContants {

	/**
	 * 分享出去的页面地址
	 * 
	 * @param type 1课程 2学习路径 3文档 4培训班 5调查问卷 7考试 9直播 ...
	 * @param id 分享对象的id
	 */
	public static String getUrl(String type, String id) {
		return PreferencesDB.getInstance().getMlds() + "/share/index?type=" + type + "&id=" + id;
	}
}
