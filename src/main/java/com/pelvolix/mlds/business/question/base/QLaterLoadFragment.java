/*
 * Base fragment whose subclasses load their data only when requestData is called with a parameter
 * map.
 */
package com.pelvolix.mlds.business.question.base;

import com.pelvolix.mlds.common.base.fragment.SimpleFragment;

import java.util.Map;

public abstract class QLaterLoadFragment extends SimpleFragment {
	// 延迟加载，请求数据
	public abstract void requestData(Map<String, Object> params);
}
