/*
 * MobclickAgent gets each page's display time: onResume starts the page named by
 * setMobclickAgentName() and onPause ends it. A subclass must therefore return the same name from
 * both calls.
 */
package com.pelvolix.mlds.common.base.activity;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.umeng.analytics.MobclickAgent;

/**
 * 碎片基类：统计页面的显示时长
 */
public abstract class BaseFragment extends Fragment {

	/** 该页面在友盟的key */
	public abstract String setMobclickAgentName();

	/** 碎片所在的Activity */
	public Context getContext() {
		return getActivity();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(setMobclickAgentName());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(setMobclickAgentName());
	}
}
