/*
 * Shows a pull-to-refresh discussion list inside a tab. On first display it binds the layout,
 * creates an adapter over a list that the discussion controller fills, and asks the controller to
 * load it. Later calls to updateView restart the refresh rather than rebuild the view. Tapping a
 * row stores that comment's id statically, hands the controller to DisDetailActivity through a
 * static slot, and opens that screen for a result.
 */
package com.pelvolix.mlds.common.base.model.dislayout;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.gjdt.mlds.business.main.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.upanddown.UpAndDownOnScrollListener;
import com.pelvolix.mlds.business.course.view.CourseDetailActivity;
import com.pelvolix.mlds.business.doc.view.DocDetailActivity;
import com.pelvolix.mlds.business.maket.bean.CommentOprateBean;
import com.pelvolix.mlds.business.path.view.PathDetailActivity;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.view.layout.BaseTabView;
import com.pelvolix.mlds.common.utils.ActivityUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @description：讨论列表的视图层
 *
 */

public class DisView extends BaseTabView implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    /**
     * Request code used when opening DisDetailActivity, so the host can tell that screen's result
     * from others.
     */
    public static final int REQUEST_DETAIL_CODE = 2457;
    /**
     * Static, so the id of the last tapped comment outlives this view and is shared by every
     * instance; it stays null until a row is tapped.
     */
    public static String comment_id;
    private View layoutAddDis;
    private DisAdapter adapter;
    private SimpleActivity activity;
    private DisControllerImpl controller;
    private ListView mListView;
    private PullToRefreshListView rListView;
    /**
     * The same instance goes to the adapter and to the controller, so rows loaded by the
     * controller are what onItemClick reads by index.
     */
    private List<Object> list;


    @Override
    public int getLayout() {
        return R.layout.common_view_detail_dis;
    }

    @Override
    public void initEvent() {
        // Guard makes setup run once; updateView also comes here while nothing is loaded yet.
        if (!isLoadData) {
            isLoadData = true;
            layoutAddDis = baseView.findViewById(R.id.layoutAddDis);
            rListView = (PullToRefreshListView) baseView
                    .findViewById(R.id.pull_refresh_list);
            mListView = rListView.getRefreshableView();
            mListView.setOnItemClickListener(this);
            layoutAddDis.setOnClickListener(this);
            rListView.setOnScrollListener(new UpAndDownOnScrollListener(
                    new UpAndDownOnScrollListener.UPandDownScrollListener() {

                        @Override
                        public void upScroll(AbsListView view,
                                             int firstVisibleItem, int visibleItemCount,
                                             int totalItemCount) {
                            DisView.this.upScroll(view, firstVisibleItem, visibleItemCount,
                                    totalItemCount);
                        }

                        @Override
                        public void downScroll(AbsListView view,
                                               int firstVisibleItem, int visibleItemCount,
                                               int totalItemCount) {
                            DisView.this.downScroll(view, firstVisibleItem,
                                    visibleItemCount, totalItemCount);
                        }
                    }));
            // Requires the hosting context to be a SimpleActivity whose controller is a
            // SubDisControllerImpl; otherwise these casts throw ClassCastException.
            activity = (SimpleActivity) mContext;
            controller = ((SimpleActivity.SubDisControllerImpl) activity.getController())
                    .getDisControllerImpl();
            list = new ArrayList<Object>();
            adapter = new DisAdapter(activity, list);
            // The list, adapter and root view go to the controller through setUIDao, whose result
            // starts the first list request.
            controller.requestDisList(controller.setUIDao(list, adapter,
                    baseView));
        }
    }

    @Override
    public void updateView() {
        if (!isLoadData) {
            initEvent();
        } else {
            // Already set up: reset the controller's start parameters, allow pulling only from the
            // top, end any refresh still showing, then start a new one and jump back to the first
            // row.
            controller.getDisListView().setStartParams();
            rListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            rListView.onRefreshComplete();
            rListView.setRefreshing();
            mListView.setSelection(0);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Row positions run one ahead of list indexes, so position 1 reads list.get(0); the
        // element must be a DisBean and Serializable or these casts throw.
        comment_id = ((DisBean) list.get(position - 1)).getMy_id();
        Bundle bundle = new Bundle();
        bundle.putSerializable("serializeEntity",
                (Serializable) list.get(position - 1));
        CommentOprateBean bean = new CommentOprateBean();
        // Business type and id come from whichever detail activity hosts the list; any other host
        // leaves both unset in the bean.
        if (mContext instanceof CourseDetailActivity) {
            bean.setBusinessType("course_info");
            bean.setBussionId(((CourseDetailActivity) mContext).getCourseId());
        } else if (mContext instanceof DocDetailActivity) {
            bean.setBusinessType("library_doc");
            bean.setBussionId(((DocDetailActivity) mContext).getDocId());
        } else if (mContext instanceof PathDetailActivity) {
            bean.setBusinessType("study_path");
            bean.setBussionId(((PathDetailActivity) mContext).getPathId());
        }
        bundle.putSerializable("CommentOprateBean", bean);
        // The controller is placed in a static field before the activity starts, so
        // DisDetailActivity can reach this same controller.
        DisDetailActivity.SimpleDetailControllerUtils.controller = controller;
        Intent intent = new Intent(activity, DisDetailActivity.class);
        intent.putExtras(bundle);
        ActivityUtils.startActivityForResult(activity, intent, REQUEST_DETAIL_CODE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layoutAddDis:
                addDiscuss();
                break;
            default:
                break;
        }
    }

    /**
     * Empty hooks for the add-discussion tap and for up and down scrolls; subclasses override them
     * to act.
     */
    protected void addDiscuss() {
    }

    protected void upScroll(AbsListView view, int firstVisibleItem,
                            int visibleItemCount, int totalItemCount) {
    }

    protected void downScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                              int totalItemCount) {
    }
}
