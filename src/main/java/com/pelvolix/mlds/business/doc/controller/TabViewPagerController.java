/*
 * Backs the comment area of the document detail screen as its DisControllerImpl. requestDisList
 * fills a dao for the top-level comment list and builds a pull-to-refresh list view that loads it.
 * requestReplayDisList points a dao at one comment's replies and attaches it to the ListScrollView
 * inside the dao's view. refreshDis reloads that reply list, and requestSendDisReplay posts a
 * reply.
 */
package com.pelvolix.mlds.business.doc.controller;

import android.os.Handler;
import android.view.View;

import com.gensee.rtmpresourcelib.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.pelvolix.mlds.business.doc.view.DocDetailActivity;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.base.controller.SimpleFragmentController;
import com.pelvolix.mlds.common.base.dao.SimpleFragmentDao;
import com.pelvolix.mlds.common.base.model.dislayout.DisBean;
import com.pelvolix.mlds.common.base.model.dislayout.DisControllerImpl;
import com.pelvolix.mlds.common.base.model.dislayout.DisView;
import com.pelvolix.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.pelvolix.mlds.common.base.view.scrollview.ListScrollView;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;

import java.util.List;

public class TabViewPagerController implements DisControllerImpl {

	private DocDetailActivity activity;
	/**
	 * Stays null until requestDisList has run.
	 */
	private BasePullToRefreshListView disListView;
	/**
	 * Stays null until requestReplayDisList has run, so refreshDis must not be called before that.
	 */
	private ListScrollView disReplayListView;
	
	public TabViewPagerController(DocDetailActivity activity){
		this.activity = activity;
	}
	@Override
	public SimpleFragmentDao setUIDao(List<Object> list,ListAdapter mAdapter,View mView){
		SimpleFragmentDao dao = new SimpleFragmentDao();
		dao.setList(list);
		dao.setAdapter(mAdapter);
		dao.setBaseView(mView);
		return dao;
	}
	@Override
	public BasePullToRefreshListView getDisListView(){
		return disListView;
	}
	
	@Override
	public void refreshDis(){
		disReplayListView.reshListView();
	}
	
	@Override
	public void requestDisList(SimpleFragmentDao dao){
		dao.setJsonBean(DisBean.class);
		dao.setRequestUrl(RequestTask.getUrl("doc/comment/commentList"));
		// Needs the activity's detail bean to be loaded already, because the document id comes
		// from it. Paging starts at 1.
		dao.setParams(RequestParams.get_Doc_Dis_List(activity.getDetailBean().getMy_id(), 1));
		// The list uses a white background and the given view class name.
		disListView = new BasePullToRefreshListView(activity, new SimpleFragmentController(dao), PullToRefreshBase.Mode.BOTH, ResourceUtils.getColor(R.color.white),"com.pelvolix.mlds.business.doc.view.DetailDisView");
		disListView.otherLoadRequest();
	}
	
	@Override
	public void requestReplayDisList(SimpleFragmentDao dao){
		dao.setJsonBean(DisBean.class);
		dao.setRequestUrl(RequestTask.getUrl("doc/comment/commentDetail"));
		// Reads the static DisView.comment_id at the moment of the call, so it must already hold
		// the comment whose replies are wanted.
		dao.setParams(RequestParams.get_Doc_Dis_Replay_List(activity.getDetailBean().getMy_id(),DisView.comment_id,1));
		// The dao's base view must contain a view with this id, or the cast or the next call
		// fails.
		disReplayListView = (ListScrollView) dao.getBaseView().findViewById(com.pelvolix.mlds.business.main.R.id.ListScrollView);
		disReplayListView.setListCallBack(new SimpleFragmentController(dao));
	}
	
	@Override
	public void requestSendDisReplay(String comment_id,String content,Handler sendDisReplayHandler){
		// A reply is keyed by the comment id only, not by the document.
		RequestTask.task(RequestTask.getUrl("doc/comment/reply"), RequestParams.getDocCommentReplay(comment_id, content), sendDisReplayHandler);
	}
}
