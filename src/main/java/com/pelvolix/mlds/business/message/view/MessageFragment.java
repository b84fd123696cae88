/*
 * Hosts the message tabs in a pager with no visible tab strip. Titles, fragment classes and tags
 * come from three parallel array resources resolved against this package, and BaseTabsPager gets
 * the adapter back through setAdapter. The page at index 2 opens first and receives every key
 * press.
 */
package com.pelvolix.mlds.business.message.view;

import android.view.KeyEvent;
import android.view.View;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.base.adapter.BaseFragmentPagerAdapter;
import com.pelvolix.mlds.common.base.fragment.SimpleFragment;
import com.pelvolix.mlds.common.base.model.tabfragment.SimpleFragmentPagerAdapter;
import com.pelvolix.mlds.common.base.model.tabfragment.SimpleTabBean;
import com.pelvolix.mlds.common.base.view.pager.BaseTabsPager;
import com.pelvolix.mlds.common.base.view.pager.CarchPagerListener;
import com.pelvolix.mlds.common.base.view.pager.TabsPagerCallBack;

public class MessageFragment extends SimpleFragment implements
        TabsPagerCallBack {

    private SimpleFragmentPagerAdapter tabAdapter;

    @Override
    public int getLayout() {
        return R.layout.common_pager_sliding_tab_trisp;
    }

    @Override
    protected void initEvent() {
        // The tab strip is hidden, but the pager still holds every tab.
        baseView.findViewById(R.id.tabs).setVisibility(View.GONE);
        tabAdapter = new SimpleFragmentPagerAdapter(getChildFragmentManager(),
                new SimpleTabBean(getClass().getPackage().getName(),
                        R.array.message_fragment_tabs,
                        R.array.message_fragment_class, R.array.message_fragment_tag));

        BaseTabsPager tabsPager = new BaseTabsPager(baseView, this);
        // CarchPagerListener gets all tab fragments so it can react to page changes.
        tabsPager.setOnPageChangeListener(new CarchPagerListener(
                tabAdapter.getFragments()));

        tabsPager.setCurrentItem(2);
    }

    @Override
    public BaseFragmentPagerAdapter setAdapter() {
        return tabAdapter;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The cast needs index 2 of message_fragment_class to be a MessageBFragment; that page
        // handles keys even while another tab is shown.
        MessageBFragment messageBFragment=(MessageBFragment) tabAdapter.getItem(2);
        return messageBFragment.onKeyDown(keyCode,event);
    }
}
