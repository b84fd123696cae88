package com.pelvolix.mlds.common.constant;

/**
 * 提示页面的状态
 */
public class StatusConstants {
	/** 加载中 */
	public static final int PROMPT_LOADING = 1;
	/** 网络异常 */
	public static final int PROMPT_NETWORK_ERROR = 2;
	/** 服务异常 */
	public static final int PROMPT_SERVICE_ERROR = 3;
	/** 数据为空 */
	public static final int PROMPT_EMPTY = 4;
}
