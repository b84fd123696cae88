/*
 * A nested tab page of the expert detail screen that holds its own SimpleRadioGroup of child
 * fragments. On each tab switch it points the activity's pull-to-refresh scroll view at the
 * selected child's refresh listener and saves that listener in a static field.
 * getOnRefreshListener2 returns the saved value, so when QExpertDiscussView selects this page, the
 * outer scroll view gets whichever inner list was chosen last.
 */
package com.pelvolix.mlds.business.question.view.expert;

import android.widget.RadioGroup;

import com.gjdt.mlds.business.main.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.pelvolix.mlds.business.question.base.QDetailPullViewInteface;
import com.pelvolix.mlds.common.base.fragment.SimpleFragment;
import com.pelvolix.mlds.common.base.model.tabbottom.SimpleRadioGroup;

public class QExpertMyDisFragment extends SimpleFragment implements QDetailPullViewInteface {

    private int currentPosition;
    private SimpleRadioGroup mRadioGroup;
    private QExpertDetailActivity activity;
    /**
     * 记录当前的提问列表或者话题列表的onRefreshListener2,当切换提问和话题页面时候，切换响应的onRefreshListener2
     */
    public static PullToRefreshBase.OnRefreshListener2 currentOnRefreshListener2;

    @Override
    public int getLayout() {
        return R.layout.question_activity_detail_expert_my_item_discuss_layout;
    }

    @Override
    protected void initView() {
        mRadioGroup = (SimpleRadioGroup) baseView.findViewById(R.id.flayTabView);
    }

    @Override
    protected void initEvent() {
        // The host must be QExpertDetailActivity, since tab switches reach its pull-to-refresh
        // scroll view.
        activity = (QExpertDetailActivity) getActivity();
        //添加Radio监听
        mRadioGroup.setFragment();
        mRadioGroup.setCurrentItem(0);
        mRadioGroup.setOnMyCheckedChangeListener(new SimpleRadioGroup.OnMyCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId, int position) {
                currentPosition = position;
                // Every child fragment in the group must implement QDetailPullViewInteface, or
                // this cast fails.
                QDetailPullViewInteface f = (QDetailPullViewInteface) mRadioGroup.getFragments()[position];
                PullToRefreshBase.OnRefreshListener2 refreshListener2 = f.getOnRefreshListener2();
                if (refreshListener2 != null) {
                    activity.getPullRefreshScrollView().setOnRefreshListener(refreshListener2);
                }
                // The listener is stored even when null, so getOnRefreshListener2 then returns
                // null and QExpertDiscussView leaves the scroll view's current listener alone.
                currentOnRefreshListener2 = refreshListener2;
            }
        });
    }

    @Override
    public PullToRefreshBase.OnRefreshListener2 getOnRefreshListener2() {
        try {
            if (currentOnRefreshListener2 != null) {
                return currentOnRefreshListener2;
            }
        } catch (Exception e) {
        }
        return null;
    }
}
