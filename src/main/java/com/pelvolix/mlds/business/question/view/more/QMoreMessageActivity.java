/*
 * Hosts a tabbed pager of question messages, built like the attention screen from string-array
 * resources and reusing its layout, and opens on the first tab. On every resume it asks the first
 * two tab fragments to refresh themselves, if the network is up.
 */
package com.pelvolix.mlds.business.question.view.more;

import android.view.View;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.adapter.BaseFragmentPagerAdapter;
import com.pelvolix.mlds.common.base.model.tabfragment.SimpleFragmentPagerAdapter;
import com.pelvolix.mlds.common.base.model.tabfragment.SimpleTabBean;
import com.pelvolix.mlds.common.base.view.pager.BaseTabsPager;
import com.pelvolix.mlds.common.base.view.pager.CarchPagerListener;
import com.pelvolix.mlds.common.base.view.pager.TabsPagerCallBack;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;

public class QMoreMessageActivity extends SimpleActivity implements TabsPagerCallBack {

    private SimpleFragmentPagerAdapter tabAdapter;

    @Override
    protected void initEvent() {
        findViewById(R.id.common_activity_backImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.finishActivity(mContext);
            }
        });

        ((TextView) findViewById(R.id.common_activity_title_textview))
                .setText(preStr(R.string.question_activity_more_message_title));

        // tabAdapter is assigned before BaseTabsPager is created with this activity as its
        // TabsPagerCallBack, whose setAdapter returns it.
        tabAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(),
                new SimpleTabBean(preStr(R.string.question_model_more_package_path),
                        R.array.question_model_more_message_tab,
                        R.array.question_model_more_message_class,
                        R.array.question_model_more_message_tag));

        BaseTabsPager tabsPager = new BaseTabsPager(baseView, this);
        tabsPager.setOnPageChangeListener(new CarchPagerListener(tabAdapter.getFragments()));
        tabsPager.setCurrentItem(0);
    }

    @Override
    public SimpleControllerImpl getController() {
        return null;
    }

    @Override
    public int getLayout() {
        return R.layout.question_activity_qmore_attention_layout;
    }

    @Override
    public BaseFragmentPagerAdapter setAdapter() {
        return tabAdapter;
    }

    @Override
    protected void onResume() {
        super.onResume();
        inTimeRefresh();
    }

    /**
     * With no network nothing is refreshed. Otherwise each fragment refreshes only if it has the
     * expected type at its index: a QMessageAtMeFragment at 0 and a QMessageMeAtFragment at 1. Any
     * exception, such as from a null tabAdapter or fewer than two fragments, is caught and printed
     * so the resume carries on.
     */
    public void inTimeRefresh() {
        if (PhoneUtils.isNetworkOk(mContext)) {
            try {
                if (tabAdapter.getFragments()[0] instanceof QMessageAtMeFragment) {
                    ((QMessageAtMeFragment) tabAdapter.getFragments()[0]).inTimeRefresh();
                }
                if (tabAdapter.getFragments()[1] instanceof QMessageMeAtFragment) {
                    ((QMessageMeAtFragment) tabAdapter.getFragments()[1]).inTimeRefresh();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
