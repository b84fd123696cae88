/*
 * Builds the discussion tab area of the expert detail screen as a RelativeLayout. The constructor
 * inflates one of two layouts, chosen by whether the static QExpertDetailActivity.detailBean
 * reports check_myself equal to "1". It then finds the tab group and three underline views and
 * wires tab switching. Choosing a tab highlights its underline and points the host activity's
 * pull-to-refresh scroll view at the refresh listener of that tab's fragment. The context must be
 * a QExpertDetailActivity, and detailBean and its check_myself value must be non-null before this
 * view is inflated.
 */
package com.pelvolix.mlds.business.question.view.expert;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.gjdt.mlds.business.main.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.pelvolix.mlds.business.question.base.QDetailPullViewInteface;
import com.pelvolix.mlds.common.base.model.skin.view.SkinView;
import com.pelvolix.mlds.common.base.model.tabbottom.SimpleRadioGroup;

public class QExpertDiscussView extends RelativeLayout {

    private SkinView tabLineView1; //view下面的蓝色区域
    private SkinView tabLineView2; //view下面的蓝色区域
    private SkinView tabLineView3; //view下面的蓝色区域

    private SimpleRadioGroup mRadioGroup; //view的容器

    private QExpertDetailActivity activity;

    public QExpertDiscussView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The cast throws ClassCastException if this view is inflated in any other activity; the
        // reference is kept so tab switches can reach the activity's pull-to-refresh scroll view.
        activity = (QExpertDetailActivity) context;
        // A value of "1" selects the "my discuss" layout and anything else the general one; both
        // must contain flayTabView and tabLineView1 to tabLineView3, because initView looks them
        // up without checking.
        if (QExpertDetailActivity.detailBean.getCheck_myself().equals("1")) {
            LayoutInflater.from(context).inflate(R.layout.question_activity_detail_expert_my_discuss_layout, this, true);
        } else {
            LayoutInflater.from(context).inflate(R.layout.question_activity_detail_expert_discuss_layout, this, true);
        }
        // initView must run first, since initEvent calls methods on mRadioGroup, which is null
        // until initView finds it.
        initView();
        initEvent();
    }

    private void initEvent() {
        //点击切换view
        mRadioGroup.setFragment();
        mRadioGroup.setCurrentItem(0);
        mRadioGroup.setOnMyCheckedChangeListener(new SimpleRadioGroup.OnMyCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId, int position) {
                setTabLineView(position);
                // The fragments array is indexed by tab position, and every fragment in it must
                // implement QDetailPullViewInteface or this cast fails.
                QDetailPullViewInteface f = (QDetailPullViewInteface) mRadioGroup.getFragments()[position];
                PullToRefreshBase.OnRefreshListener2 refreshListener2 = f.getOnRefreshListener2();
                // A null listener leaves whatever listener the scroll view already had in place.
                if (refreshListener2 != null) {
                    activity.getPullRefreshScrollView().setOnRefreshListener(refreshListener2);
                }
            }
        });
    }

    private void setTabLineView(int position) {
        // The chosen underline gets skin key "tab_menu_pre_color" and the other two get
        // "new_my_bgroud"; for example, position 1 highlights tabLineView2 only, and any position
        // outside 0 to 2 changes nothing.
        switch (position) {
            case 0:
                tabLineView1.setSkinBackGroudColor("tab_menu_pre_color");
                tabLineView2.setSkinBackGroudColor("new_my_bgroud");
                tabLineView3.setSkinBackGroudColor("new_my_bgroud");
                break;
            case 1:
                tabLineView2.setSkinBackGroudColor("tab_menu_pre_color");
                tabLineView1.setSkinBackGroudColor("new_my_bgroud");
                tabLineView3.setSkinBackGroudColor("new_my_bgroud");
                break;
            case 2:
                tabLineView3.setSkinBackGroudColor("tab_menu_pre_color");
                tabLineView1.setSkinBackGroudColor("new_my_bgroud");
                tabLineView2.setSkinBackGroudColor("new_my_bgroud");
                break;

            default:
                break;
        }
    }

    private void initView() {
        mRadioGroup = (SimpleRadioGroup) findViewById(R.id.flayTabView);
        tabLineView1 = (SkinView) findViewById(R.id.tabLineView1);
        tabLineView2 = (SkinView) findViewById(R.id.tabLineView2);
        tabLineView3 = (SkinView) findViewById(R.id.tabLineView3);
    }

    //刷新
    public void refreshView() {

    }

    public SimpleRadioGroup getmRadioGroup() {
        return mRadioGroup;
    }
}
