/*
 * Callback through which a module layout receives taps on its items.
 */
package com.pelvolix.mlds.business.home.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * 模块布局对外提供的监听函数
 */
public interface ModelListener {
	public void setItemClickListener(AdapterView<?> parent,View view, int position, long id);
}
