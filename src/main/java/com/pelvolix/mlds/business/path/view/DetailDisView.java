/*
 * Path discussion tab that reuses DisView's list behaviour but blocks opening an item or adding a
 * discussion until the user has applied to the path. Instead it shows a toast, built by putting
 * one string resource into the %s slot of another.
 */
package com.pelvolix.mlds.business.path.view;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.base.model.dislayout.DisView;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

public class DetailDisView extends DisView {

    private PathDetailActivity activity;

    @Override
    public void initEvent() {
        // The activity is resolved only when the context is a PathDetailActivity, and this is done
        // before the base setup, which may use it.
        if (activity == null && mContext instanceof PathDetailActivity) {
            activity = (PathDetailActivity) mContext;

        }
        super.initEvent();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (activity.getDetailBean().getApply_status().equalsIgnoreCase("0")) {
            ToastUtils.show(activity, ResourceUtils.getString(R.string.path_detail_head_study_nostart).replace("%s",ResourceUtils.getString(R.string.course_detail_head_study_nostart_hint1)));
        } else {
            super.onItemClick(parent, view, position, id);

        }
    }

    /**
     * The scroll hooks of the base class are overridden with empty bodies, so scrolling triggers
     * nothing in this tab.
     */
    @Override
    protected void upScroll(AbsListView view, int firstVisibleItem,
                            int visibleItemCount, int totalItemCount) {

    }

    @Override
    protected void downScroll(AbsListView view, int firstVisibleItem,
                              int visibleItemCount, int totalItemCount) {

    }

    @Override

    protected void addDiscuss() {
        if (activity.getDetailBean().getApply_status().equalsIgnoreCase("0")) {
            ToastUtils.show(activity, ResourceUtils.getString(R.string.path_detail_head_study_nostart).replace("%s",ResourceUtils.getString(R.string.course_detail_head_study_nostart_hint1)));
        } else {
            // Applied users get the activity's input view opened in mode 1 for writing a
            // discussion.
            activity.getInputContentView().showView(1);
        }
    }

}
