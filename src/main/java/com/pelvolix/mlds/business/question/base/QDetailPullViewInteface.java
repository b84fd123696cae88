/*
 * Supplies the two-way pull-to-refresh listener that a detail list view attaches.
 */
package com.pelvolix.mlds.business.question.base;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public interface QDetailPullViewInteface {
	PullToRefreshBase.OnRefreshListener2 getOnRefreshListener2();
}
