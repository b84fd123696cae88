/*
 * Base for single-layout fragments: it inflates the subclass's layout, lets the subclass set up
 * views and then events, and offers helpers that set text on views found in the host activity.
 */
package com.pelvolix.mlds.common.base.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvolix.mlds.common.utils.ResourceUtils;

public abstract class SimpleFragment extends RefreshCarchFragment {

	protected View baseView;
	
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		
		// The super result is discarded; the layout is inflated without a parent, and initView
		// runs before initEvent so the event wiring can see the views.
		baseView = LayoutInflater.from(getActivity()).inflate(getLayout(),
				null);
		initView();
		initEvent();
		return baseView;
	}
	
	/**该页面在友盟的key*/
	@Override
	public String setMobclickAgentName() {
		return "MainScreen";
	}
	
	private String fragTag;
	
	public String getFragTag() {
		// Never returns null, so callers can call equals on the result directly; an unset tag
		// reads as an empty string.
		return fragTag==null?"":fragTag;
	}

	public void setFragTag(String fragTag) {
		this.fragTag = fragTag;
	}

	/** 获取布局函数 */
	public abstract int getLayout();

	/** 初始化视图 */
	protected void initView() {
	}

	/** 初始化事件 */
	protected abstract void initEvent();

	/**
	 * Searches the host activity's view tree, not baseView, so the id must be reachable from the
	 * activity.
	 */
	public TextView getTextView(int id){
		return  (TextView) getActivity().findViewById(id);
	}
	
	public String preStr(int id){
		return ResourceUtils.getString(id);
	}
	
	public void setText(int id , String str){
		getTextView(id).setText(str);
	}
	
	public void setText(int id,int strid,String str){
		// Every literal %s in the resource is replaced, so a resource reading "%s items" with str
		// "5" shows "5 items".
		getTextView(id).setText(preStr(strid).replace("%s", str));
	}
	
	@Override
	public void refreshCarchData() {
	}
}
