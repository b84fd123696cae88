/*
 * Shows a two-tab pager whose pages are child fragments. onCreateView inflates the sliding-tab
 * layout and builds the adapter with titles from a string array. It then passes itself to
 * BaseTabsPager as the TabsPagerCallBack, which gets that adapter through setAdapter. The adapter
 * creates each page the first time it is asked for it and stores it in the shared fragments array.
 * That same array was handed to the CarchPagerListener attached for page changes.
 */
package com.pelvolix.mlds.business.train.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.train.base.BaseTrainFragment;
import com.pelvolix.mlds.common.base.activity.BaseFragment;
import com.pelvolix.mlds.common.base.adapter.BaseFragmentPagerAdapter;
import com.pelvolix.mlds.common.base.fragment.RefreshCarchFragment;
import com.pelvolix.mlds.common.base.view.pager.BaseTabsPager;
import com.pelvolix.mlds.common.base.view.pager.CarchPagerListener;
import com.pelvolix.mlds.common.base.view.pager.TabsPagerCallBack;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;

@SuppressLint("InflateParams")
public class PublicClassTabFragment extends BaseFragment implements TabsPagerCallBack {
    private View baseView;
    private String[] tabTitles;
    private TabsFragmentAdapter adapter;
    private PublicClassDoingFragment publicClassDoingFragment;
    private PublicClassBackFragment publicClassBackFragment;
    private RefreshCarchFragment[] fragments ;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        baseView = InflaterUtils.inflater(inflater, R.layout.common_pager_sliding_tab_trisp);
        // initView runs before BaseTabsPager is built, so that setAdapter returns a created
        // adapter rather than null when the pager asks for it.
        initView();
        // One slot per tab. Each slot stays null until getItem first creates that page, and the
        // array must exist before the adapter is asked for any item because getItem writes into
        // it.
        fragments = new RefreshCarchFragment[2];
        // The listener gets the array itself, so pages stored in it later by getItem are in the
        // same array the listener holds.
        new BaseTabsPager(baseView, this).setOnPageChangeListener(new CarchPagerListener(fragments));
        return baseView;
    }

    private void initView() {
        tabTitles = ResourceUtils.getStringArray(R.array.train_open_class_pager_tabs);
        adapter = new TabsFragmentAdapter(getChildFragmentManager(), tabTitles);
    }

    @Override
    public String setMobclickAgentName() {
        return "MainScreen";
    }

    @Override
    public BaseFragmentPagerAdapter setAdapter() {
        return adapter;
    }

    public class TabsFragmentAdapter extends BaseFragmentPagerAdapter {
        public TabsFragmentAdapter(FragmentManager fm, String[] titles) {
            super(fm, titles);
        }

        @Override
        public Fragment getItem(int position) {
            BaseTrainFragment fragment = null;
            // Position 0 maps to the doing page and 1 to the back page; any other position returns
            // null. Each page is created once and cached in its field, so later calls return the
            // same instance and write the array slot only on first creation.
            switch (position) {
                case 0:
                    if (publicClassDoingFragment == null) {
                        publicClassDoingFragment = new PublicClassDoingFragment();
                        fragments[position] =  publicClassDoingFragment ;
                    }
                    fragment = publicClassDoingFragment;
                    break;
                case 1:
                    if (publicClassBackFragment == null) {
                        publicClassBackFragment = new PublicClassBackFragment();
                        fragments[position] = publicClassBackFragment ;
                    }
                    fragment = publicClassBackFragment;
                    break;
            }
            return fragment;
        }
    }
}
