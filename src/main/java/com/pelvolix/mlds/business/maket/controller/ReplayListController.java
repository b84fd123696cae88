/*
 * Provides the reply-list part of the discussion controller contract on the product details
 * screen. requestReplayDisList sets up a dao for the reply-list endpoint and binds the
 * ListScrollView in the dao's base view to a SimpleFragmentController built from that dao.
 * refreshDis then reloads the view, and requestSendDisReplay posts a new reply and leaves the
 * result to the caller's handler.
 */
package com.pelvolix.mlds.business.maket.controller;

import android.os.Handler;
import android.view.View;

import com.pelvolix.mlds.business.main.R;
import com.pelvolix.mlds.business.maket.view.goodsDetails.GoodsDetailsActivity;
import com.pelvolix.mlds.business.maket.view.goodsDetails.GoodsDetailsFragment;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.base.controller.SimpleFragmentController;
import com.pelvolix.mlds.common.base.dao.SimpleFragmentDao;
import com.pelvolix.mlds.common.base.model.dislayout.DisBean;
import com.pelvolix.mlds.common.base.model.dislayout.DisControllerImpl;
import com.pelvolix.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.pelvolix.mlds.common.base.view.scrollview.ListScrollView;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;

import java.util.List;

/**
 * 回复列表控制器
 */
public class ReplayListController implements DisControllerImpl {
    private GoodsDetailsActivity activity; // 商品深度页面

    public ReplayListController(GoodsDetailsActivity activity) {
        this.activity = activity;
    }

    /**
     * Never assigned here, so getDisListView returns null.
     */
    private BasePullToRefreshListView disListView;
    /**
     * Set only by requestReplayDisList, so refreshDis must not be called before it.
     */
    private ListScrollView disReplayListView;

    @Override
    public SimpleFragmentDao setUIDao(List<Object> list, ListAdapter adapter, View baseView) {
        // A new dao on every call that bundles the given list, adapter and base view.
        SimpleFragmentDao dao = new SimpleFragmentDao();
        dao.setList(list);
        dao.setAdapter(adapter);
        dao.setBaseView(baseView);
        return dao;
    }

    @Override
    public BasePullToRefreshListView getDisListView() {
        return disListView;
    }

    @Override
    public void refreshDis() {
        disReplayListView.reshListView();
    }

    /**
     * Left empty; this controller loads replies through requestReplayDisList instead.
     */
    @Override
    public void requestDisList(SimpleFragmentDao dao) {
    }

    @Override
    public void requestReplayDisList(SimpleFragmentDao dao) {
        dao.setJsonBean(DisBean.class);
        dao.setRequestUrl(RequestTask.getUrl("mall/replyList"));
        // comment_id is read from the static field when this runs, with null as the first argument
        // and page 1.
        dao.setParams(RequestParams.get_gd_Replay_List(null, GoodsDetailsFragment.comment_id, 1));

        // The base view must contain a ListScrollView with this id, or the cast and the following
        // call fail.
        disReplayListView = (ListScrollView) dao.getBaseView().findViewById(R.id.ListScrollView);
        disReplayListView.setListCallBack(new SimpleFragmentController(dao));
    }

    @Override
    public void requestSendDisReplay(String comment_id, String content, Handler sendDisReplayHandler) {
        // All progress, success and failure messages for the post go to the caller's
        // sendDisReplayHandler.
        RequestTask.task(RequestTask.getUrl("mall/commentReply"), RequestParams.getDocCommentReplay(comment_id, content), sendDisReplayHandler);
    }
}
