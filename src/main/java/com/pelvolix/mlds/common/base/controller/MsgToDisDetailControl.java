/*
 * Builds and starts a pull-to-refresh list of the replies to one course comment. The constructor
 * fills a SimpleFragmentDao with the caller's list, adapter and view, then sets the reply-list
 * URL, DisBean as the parse type and the request params. It finally hands the dao to a
 * SimpleFragmentController inside a BasePullToRefreshListView, which makes the first request. The
 * local-cache hooks are empty and isNeedSave returns false, so this list reports that nothing
 * needs saving.
 */
package com.pelvolix.mlds.common.base.controller;

import android.content.Context;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.base.dao.SimpleFragmentDao;
import com.pelvolix.mlds.common.base.model.dislayout.DisBean;
import com.pelvolix.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;
import com.pelvolix.mlds.component.listcache.LocalDateInterface;

import java.util.List;

public class MsgToDisDetailControl implements SimpleActivity.SimpleControllerImpl, LocalDateInterface{
	private SimpleFragmentDao dao;
	
	/** 
	 * 列表数据加载 */
	public MsgToDisDetailControl(Context context,String commentId,List<Object> list,
			ListAdapter listAdapter,View v) {
		// Order matters: the dao must hold both the UI targets and the request settings before
		// requestData hands it to the list view, which requests at once.
		dao = new SimpleFragmentDao();
		setUIDao(list, listAdapter, v);
		setDataDao(commentId);
		requestData(context);
	}
	
	public void setUIDao(List<Object> list,ListAdapter listAdapter,View v) {		
		dao.setList(list);
		dao.setAdapter(listAdapter);
		dao.setBaseView(v);
	}
	
	/*** 数据请求  */
	private void setDataDao(String commentId) {
		dao.setJsonBean(DisBean.class);
		dao.setRequestUrl(RequestTask.getUrl("course/comment/replyList"));
		// Starts at page 1; SimpleFragmentController later overwrites pageNumber and sid in this
		// same params map on each page request.
		dao.setParams(RequestParams.getCourseCommentList("", commentId, 1));
	}
	
	public void requestData(Context context) {
		// Mode.BOTH lets the list be pulled from both its start and its end.
		BasePullToRefreshListView baseListView=new BasePullToRefreshListView(context, 
				new SimpleFragmentController(dao, this),
				PullToRefreshBase.Mode.BOTH, this);
		baseListView.fristLoadRequest();
	}
	
	@Override
	public void findLocalData() {
		
	}
	
	@Override
	public void save(List<Object> savelist) {
		
	}

	@Override
	public boolean isNeedSave() {
		return false;
	}
	
	
}
