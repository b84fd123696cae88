/*
 * Callback that receives a chosen topic bean so the implementer can request that topic's list.
 */
package com.pelvolix.mlds.business.question.base;

import com.pelvolix.mlds.business.question.bean.QTopicBean;

public interface QChooseTopicInteface {
	void requestTopicList(QTopicBean bean);
}
