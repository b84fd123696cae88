package com.pelvolix.mlds.business.path.bean;

import java.util.ArrayList;

/**
 * 学习路径课程及其章节列表
 */
public class PathDetailCourseBean {
	public String my_id;// 课程MyId
	public String name;// 课程名称
	public String scorm_type;// 课程类型（'webtv_no', 'pc_no', 'phone_no', 'lms', 'iphone_no', 'microlearning','gp'）
	/**
	 * Starts empty, so a course with no chapters gives an empty list unless it is replaced with
	 * null.
	 */
	public ArrayList<PathDetailChapterBean> itemlist=new ArrayList<PathDetailChapterBean>();
}
