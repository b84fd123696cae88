/*
 * Process-wide static slots for the current exam's paper, results, main info, per-type question
 * maps and a question-score JSON string. Any code can overwrite them, and values persist until
 * reassigned.
 */
package com.pelvolix.mlds.common.base.model.exam.bean;

public class ExamCarchData {
	/** 试卷基本内容 */
	public static ExamRightAnswerPagerBean pagerBean;
	/** 试卷成绩等信息 */
	public static ExamRightAnswerResult resultBean;
	/** 试卷成绩等信息 */
	public static ExamRightAnswerDtoBean dtoBean;

	/** 获取基本考试信息 */
	public static ExamMainInfoBean mainInfoBean;

	/** 单选类型 */
	public static ExamTypeMapBean singleBean;

	/** 多选类型 */
	public static ExamTypeMapBean multiBean;

	/** 判断类型 */
	public static ExamTypeMapBean judgeBean;

	/** 问答类型 */
	public static ExamTypeMapBean questionBean;
	
	/**试卷缓存JSON*/
	public static String questionScoreMap;
	
	
}
