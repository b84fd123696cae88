/*
 * Hosts the offline section's two tab pages, course and document, in a sliding tab pager.
 * initEvent builds a SimpleFragmentPagerAdapter from the package name and three array resources
 * for tab titles, fragment classes and tags, which BaseTabsPager obtains through setAdapter. Each
 * page change reports the position to the host OfflineActivity and calls its changeDelete.
 * getCourseFragment and getDocFragment cast the adapter's fragments at index 0 and 1, so the class
 * array must list the course fragment first and the doc fragment second.
 */
package com.pelvolix.mlds.business.offline.view;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.base.adapter.BaseFragmentPagerAdapter;
import com.pelvolix.mlds.common.base.fragment.SimpleFragment;
import com.pelvolix.mlds.common.base.model.tabfragment.SimpleFragmentPagerAdapter;
import com.pelvolix.mlds.common.base.model.tabfragment.SimpleTabBean;
import com.pelvolix.mlds.common.base.view.pager.BaseTabsPager;
import com.pelvolix.mlds.common.base.view.pager.SimplePagerChangelListener;
import com.pelvolix.mlds.common.base.view.pager.TabsPagerCallBack;

/**
 * 文件描述:离线下载的主页面
 * 包含两个子页面: "课程" 与 "资料"
 */

public class OfflineFragment extends SimpleFragment implements
        TabsPagerCallBack {
    private SimpleFragmentPagerAdapter tabAdapter;

    @Override
    public int getLayout() {
        return R.layout.common_pager_sliding_tab_trisp;
    }

    @Override
    protected void initEvent() {
        tabAdapter = new SimpleFragmentPagerAdapter(getChildFragmentManager(),
                new SimpleTabBean(
                        getClass().getPackage().getName(),
                        R.array.offline_fragment_tabs,
                        R.array.offline_fragment_class,
                        R.array.offline_fragment_tag));
        BaseTabsPager tabsPager = new BaseTabsPager(baseView, this);
        // Casting getActivity assumes the host is OfflineActivity; any other host throws
        // ClassCastException on the first page change.
        tabsPager.setOnPageChangeListener(new SimplePagerChangelListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                ((OfflineActivity) getActivity()).setCurrentPage(position);
                ((OfflineActivity) getActivity()).changeDelete();
            }
        });
    }

    @Override
    public BaseFragmentPagerAdapter setAdapter() {
        return tabAdapter;
    }

    /**
     * 获取课程fragment
     */
    public OfflineCourseFragment getCourseFragment() {
        // Index 0 must hold an OfflineCourseFragment, otherwise the cast throws
        // ClassCastException.
        return (OfflineCourseFragment) tabAdapter.getFragments()[0];
    }

    /**
     * 获取资料fragment
     */
    public OfflineDocFragment getDocFragment() {
        return (OfflineDocFragment) tabAdapter.getFragments()[1];
    }
}
