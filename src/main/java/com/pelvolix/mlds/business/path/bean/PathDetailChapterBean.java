package com.pelvolix.mlds.business.path.bean;

/**
 * 学习路径课程章节
 */
public class PathDetailChapterBean {

	/**
	 * These fields have no defaults, so any of them may be null.
	 */
	public String item_id;// 章节id
	public String title;// 章节名
	public String item_type;// 章节类型（1题目，2文件，3章节）
	public String lesson_status;// 章节状态（passed,incompleted或检测题的成绩）

}
