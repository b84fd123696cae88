/*
 * Declares what a discussion screen's controller must add to SimpleActivity.SimpleControllerImpl.
 * It exposes the pull-to-refresh list, loads discussions and replies through a SimpleFragmentDao,
 * sends a reply to a caller-supplied Handler, and builds the dao from a list, adapter and empty
 * view.
 */
package com.pelvolix.mlds.common.base.model.dislayout;

import android.os.Handler;
import android.view.View;

import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.base.dao.SimpleFragmentDao;
import com.pelvolix.mlds.common.base.view.listview.BasePullToRefreshListView;

import java.util.List;

/**
 * 讨论接口
 *
 */
public interface DisControllerImpl extends SimpleActivity.SimpleControllerImpl{

	BasePullToRefreshListView getDisListView();
	
	void refreshDis();
	

	//获取讨论
	void requestDisList(SimpleFragmentDao fragmentDao);
	//获取回复列表
	void requestReplayDisList(SimpleFragmentDao fragmentDao);
	//提交回复
	void requestSendDisReplay(String disId,String remark, Handler handler);


	SimpleFragmentDao setUIDao(List<Object> list, ListAdapter adapter, View emptyView);
}
