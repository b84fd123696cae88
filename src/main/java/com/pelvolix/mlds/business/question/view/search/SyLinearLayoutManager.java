/*
 * Only forwards the context to LinearLayoutManager's one-argument constructor, so layout follows
 * that class's defaults.
 */
package com.pelvolix.mlds.business.question.view.search;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 放在滚动布局里的列表用的布局管理器：列表按全部内容的高度显示
 * （RecyclerView 把每一项都放进自己的行/列里，内容多高列表就多高）
 */
public class SyLinearLayoutManager extends LinearLayoutManager {

	public SyLinearLayoutManager(Context context) {
		super(context);
	}
}
