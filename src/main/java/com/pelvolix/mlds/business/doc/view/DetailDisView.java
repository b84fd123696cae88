/*
 * Adapts the shared discussion view to the document detail screen. Item clicks and adding a
 * discussion go through only when the detail bean's has_permission equals 1; otherwise a toast
 * explains why. Scrolling one way hides the activity's bottom tab bar and the other way shows it
 * again.
 */
package com.pelvolix.mlds.business.doc.view;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.base.model.dislayout.DisView;
import com.pelvolix.mlds.common.utils.ToastUtils;

/**
 * @descption 文档讨论
 */
public class DetailDisView extends DisView {

    private DocDetailActivity activity;

    @Override
    public void initEvent() {
        // The activity is captured once and before the base setup runs; the handlers below
        // dereference it, so they need a DocDetailActivity host.
        if (activity == null && mContext instanceof DocDetailActivity) {
            activity = (DocDetailActivity) mContext;
        }

        super.initEvent();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.getDetailBean().getHas_permission() == 1) {
            super.onItemClick(parent, view, position, id);
        } else {
            ToastUtils.show(activity, activity.preStr(R.string.doc_detail_discuss_nopermisson_hint));
        }
    }

    @Override
    protected void upScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // upScroll hides the bar and downScroll shows it, so the list gets more room while moving
        // in one direction.
        activity.getTabBottomView().setVisibility(View.GONE);
    }

    @Override
    protected void downScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        activity.getTabBottomView().setVisibility(View.VISIBLE);
    }

    @Override
    protected void addDiscuss() {
        // Mode 1 is DetailInputContentView.COMMOND_CONTENT, the only content type that view
        // handles.
        if (activity.getDetailBean().getHas_permission() == 1)
            activity.getInputContentView().showView(1);
        else
            ToastUtils.show(activity, activity.preStr(R.string.doc_detail_head_dis_cannot));
    }
}
