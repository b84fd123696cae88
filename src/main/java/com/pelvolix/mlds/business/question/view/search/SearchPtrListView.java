/*
 * A pull-to-refresh list for search pages that reuses every BasePullToRefreshListView constructor
 * and changes only initProperty. initProperty resets paging, applies the mode and the callback's
 * adapter, and sets up one prompt view per list. That prompt view is stored in the list's tag, so
 * a second wrapper around the same list reuses it instead of adding another empty view.
 */
package com.pelvolix.mlds.business.question.view.search;

import android.content.Context;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.pelvolix.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.pelvolix.mlds.common.base.view.listview.ListCallBack;
import com.pelvolix.mlds.common.base.view.prompt.BasePromptView;
import com.pelvolix.mlds.component.listcache.LocalDateInterface;

public class SearchPtrListView extends BasePullToRefreshListView {

	/**
	 * Each constructor passes its arguments straight to the base class; the chosen overload
	 * decides which of the optional empty view, local-data source and refresh hook are supplied.
	 */
	public SearchPtrListView(Context context, ListCallBack callBack, PullToRefreshBase.Mode mode) {
		super(context, callBack, mode);
	}

	public SearchPtrListView(Context context, ListCallBack callBack, PullToRefreshBase.Mode mode,
                             int customLayoutColor, String customLayoutTag) {
		super(context, callBack, mode, customLayoutColor, customLayoutTag);
	}

	public SearchPtrListView(Context context, ListCallBack callBack, PullToRefreshBase.Mode mode,
                             View emptyLayoutView) {
		super(context, callBack, mode, emptyLayoutView);
	}

	public SearchPtrListView(Context context, ListCallBack callBack, PullToRefreshBase.Mode mode,
                             LocalDateInterface localDateInterface) {
		super(context, callBack, mode, localDateInterface);
	}

	public SearchPtrListView(Context context, ListCallBack callBack, PullToRefreshBase.Mode mode,
                             LocalDateInterface localDateInterface, View emptyLayoutView) {
		super(context, callBack, mode, localDateInterface, emptyLayoutView);
	}

	public SearchPtrListView(Context context, ListCallBack callBack, PullToRefreshBase.Mode mode,
                             LocalDateInterface localDateInterface,final AfterRefreshInter afterRefreshInter) {
		super(context, callBack, mode, localDateInterface, afterRefreshInter);
	}

	public SearchPtrListView(Context context, ListCallBack callBack, PullToRefreshBase.Mode mode,
                             LocalDateInterface localDateInterface,final AfterRefreshInter afterRefreshInter,
                             View emptyLayoutView) {
		super(context, callBack, mode, localDateInterface, afterRefreshInter,emptyLayoutView);
	}

	public SearchPtrListView(Context context, ListCallBack callBack) {
		super(context, callBack);
	}
	public SearchPtrListView(Context context, ListCallBack callBack,PullToRefreshBase.Mode mode,
                             boolean isAutoParse) {
		super(context, callBack,mode,isAutoParse);
	}

	@Override
	protected void initProperty(PullToRefreshBase.Mode mode) {
		// Paging starts from the first page again: the last-page flag is cleared and the page
		// defaults are reset.
		isLastPage = false;
		mPullRefreshListView.setMode(mode);
		isStartRefresh = true;// 记录第一次启动的标识
		setPageDefaultParams();
		// The adapter comes from the callback, so callBack must already return it when this runs.
		mPullRefreshListView.setAdapter(callBack.getAdapter());
		// A null tag means no prompt view yet. One is created, set as the empty view and stored in
		// the tag. A non-null tag is read back as a BasePromptView, so nothing else may be stored
		// in this list's tag.
		if (mPullRefreshListView.getTag() == null) {
			promptView = new BasePromptView(context, this);
			mPullRefreshListView.setEmptyView(promptView.getPromptView());
			mPullRefreshListView.setTag(promptView);// 设置TAG提示父View不重复创建
		} else {
			promptView = (BasePromptView) mPullRefreshListView.getTag();
		}
		// A color of 0 means no custom color, so the prompt layout keeps its own background.
		if (customLayoutColor != 0) {
			promptView.getLayoutPrompt().setBackgroundColor(customLayoutColor);
		}
		// Refresh listeners are attached last, after the mode, adapter and empty view are in
		// place.
		refreshListener2();
	}
}
