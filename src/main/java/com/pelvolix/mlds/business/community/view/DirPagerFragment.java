/*
 * A placeholder page that inflates the shared empty layout and does nothing when asked to refresh.
 */
package com.pelvolix.mlds.business.community.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.base.fragment.RefreshCarchFragment;
import com.pelvolix.mlds.common.utils.InflaterUtils;

/**
 * 目录
 *
 */
public class DirPagerFragment extends RefreshCarchFragment {

    private View baseView;

    @Override
    @SuppressLint("InflateParams")
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated before super.onCreateView is called, and this view, not the super
        // result, is returned.
        baseView = InflaterUtils.inflater(inflater,R.layout.common_fragment_empty);
        super.onCreateView(inflater, container, savedInstanceState);
        return baseView;
    }

    /**
     * This method has no body, so a refresh request leaves the empty layout unchanged.
     */
    @Override
    public void refreshCarchData() {

    }

    @Override
    public String setMobclickAgentName() {
        return "MainScreen";
    }
}
